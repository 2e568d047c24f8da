package sun.porting.utils;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Image source for a one-bit-per-pixel bitmap: each row starts on a new int, 32 pixels per int,
 * the leftmost pixel in the high bit. A set bit is pixel 1, a clear bit pixel 0.
 */
public class BitmapImageSource extends MemoryImageSource
{
	public BitmapImageSource(int width, int height, int[] bits, ColorModel cm) {
		// The translated pixels are one byte each with no row padding, so the offset is 0 and the
		// scan is width.
		super(width, height, cm, translatePixels(bits, width, height), 0, width);
	}

	/**
	 * A two-colour model: pixel 1 is the foreground, pixel 0 the background.
	 */
	public static ColorModel makeColorModel(Color fg, Color bg) {
		// Index 0 is the background and index 1 the foreground, matching a clear and a set bit.
		byte[] r = { (byte)bg.getRed(), (byte)fg.getRed() };
		byte[] g = { (byte)bg.getGreen(), (byte)fg.getGreen() };
		byte[] b = { (byte)bg.getBlue(), (byte)fg.getBlue() };
		return new IndexColorModel(1, 2, r, g, b);
	}

	/**
	 * Expands the bitmap to one byte (0 or 1) per pixel.
	 */
	public static byte[] translatePixels(int[] bits, int width, int height) {
		// Rows are padded to whole ints: width 33 takes 2 ints per row, width 32 one.
		int intsPerRow = (width + 31) / 32;
		byte[] pixels = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int word = bits[y * intsPerRow + x / 32];
				// x 0 reads bit 31 of the row's first int, and x 33 reads bit 30 of the second.
				pixels[y * width + x] = (byte)((word >>> (31 - x % 32)) & 1);
			}
		}
		return pixels;
	}
}

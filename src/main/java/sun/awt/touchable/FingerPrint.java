/*
 * Supplies a 64x64 one-bit cursor image, built from a fixed bit table and a two-color model of
 * blue and white, with its hot spot at (32, 30). The same table also yields the raw pixel bytes
 * through getPixels.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Point;

import sun.porting.toolkit.SettableCursor;
import sun.porting.utils.BitmapImageSource;

/***************************************************
 * Finger Print Class for Cursor:
 * 64x64 bitmap, one bit per pixel, 32 pixels per int. **/
public class FingerPrint extends BitmapImageSource
										implements SettableCursor
{
	/**
	 * Each 64-pixel row takes two 32-bit ints, so the 64 rows need 128 ints; changing the size
	 * means changing this table and the 64s below together.
	 */
	private static int[] data = new int[] {
				0x00000000, 0x00000000, 0x00000000, 0x00000000,
				0x00000000, 0x00000000, 0x00000000, 0x00000000,
				0x000007FF, 0x80000000, 0x00001C00, 0x7A000000,
				0x00000000, 0x01DE0000, 0x00001DDB, 0xF0020000,
				0x0011E000, 0x07600000, 0x00260030, 0x00380000,
				0x00141D80, 0xFC07F000, 0x0067D00F, 0x801BE000,
				0x00558030, 0x3D400000, 0x00807800, 0xE0007000,
				0x01000F55, 0x8D000000, 0x00300C00, 0x00BA0000,
				0x000FE000, 0x0003FC00, 0x01802D75, 0x5BF60000,
				0x00F68000, 0x0000E300, 0x00000000, 0x01001F00,
				0x00000000, 0xDA580000, 0x02A8D5BE, 0x000EBA00,
				0x04000000, 0x02200000, 0x0000001B, 0xC0A00100,
				0x035B7FE0, 0x18360040, 0x0C000007, 0xC000B000,
				0x080052C8, 0x3300182C, 0x01818019, 0xC8000C00,
				0x271304D2, 0x288A02DC, 0x04001C24, 0x95830044,
				0x000000A5, 0x55205804, 0x1C95A804, 0x940202C0,
				0x00000112, 0x20800030, 0x00D404E1, 0xC826003E,
				0x0D81202C, 0x09809780, 0x09000696, 0x10100030,
				0x00001083, 0x90200BF8, 0x00FA8008, 0xE020E030,
				0x03000080, 0x00880000, 0x06003646, 0x80835300,
				0x00014010, 0x0BC00084, 0x06401808, 0xE100005E,
				0x0000B218, 0x00D68000, 0x001D0620, 0xCD002FF0,
				0x0001A801, 0x5004001C, 0x01240062, 0x0011000C,
				0x03000002, 0x00000000, 0x0000002A, 0x3C9D2AD8,
				0x00627240, 0x20000008, 0x00000000, 0x81AF7C0C,
				0x0080000C, 0x00000000, 0x00AA4920, 0x002DA000,
				0x00000000, 0x01C01400, 0x0040002B, 0x4C0003F8,
				0x002DA540, 0x00000000, 0x00000000, 0x00700000,
				0x00000012, 0xA41B804C, 0x00649480, 0x000056C0,
				0x0000000E, 0x87400000, 0x00135400, 0x8036556E,
				0x00000500, 0x10000000, 0x000000FE, 0x42A16000,
				0x000A8503, 0x40040DDE, 0x0010000A, 0x00000000
				};
	public FingerPrint() {
		super(64,64,data,makeColorModel(Color.blue, Color.white));
	}
	public Point getHotSpot() {
		// Returns a new Point each call, so a caller that changes it cannot move the hot spot for
		// others.
		return new Point(32, 30);
	}
	
	/**
	 * Works from the same table and size as the image, so the bytes match the cursor shape.
	 */
	public static byte[] getPixels() {
		return translatePixels(data,64,64);
	}
}

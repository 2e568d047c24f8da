/*
 * Stand-in for the old runtime's sun.awt.image.Image: the base of gfW's images, built on
 * JDK 17's ToolkitImage so that JDK 17's ImageRepresentation serves it. An image comes from an
 * ImageProducer, or is an offscreen image of a given size for a component, blank in the
 * component's background.
 */
package sun.awt.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.util.Arrays;

public class Image extends ToolkitImage {

    private Component target;
    private boolean offscreen;

    public Image(ImageProducer producer) {
        super(producer);
    }

    /**
     * An offscreen image of w by h for the target; its pixels start in the target's background.
     */
    public Image(Component target, int w, int h) {
        super(blank(target, w, h));
        this.target = target;
        offscreen = true;
        setDimensions(w, h);
    }

    private static ImageProducer blank(Component target, int w, int h) {
        int[] pixels = new int[Math.max(0, w * h)];
        Arrays.fill(pixels, background(target).getRGB());
        return new MemoryImageSource(w, h, pixels, 0, w);
    }

    private static Color background(Component target) {
        Color c = (target == null) ? null : target.getBackground();
        return (c == null) ? Color.white : c;
    }

    /**
     * For an offscreen image the representation is produced at once, so it holds its pixels
     * before anything draws into it.
     */
    public synchronized ImageRepresentation getImageRep() {
        ImageRepresentation ir = super.getImageRep();
        if (offscreen) {
            ir.reconstruct(ImageObserver.ALLBITS);
        }
        return ir;
    }

    protected Color getBackground() {
        return background(target);
    }

    /** Gives a new graphics on this image the target's foreground and font. */
    protected void initGraphics(Graphics g) {
        if (target == null) {
            return;
        }
        Color fg = target.getForeground();
        Font font = target.getFont();
        if (fg != null) {
            g.setColor(fg);
        }
        if (font != null) {
            g.setFont(font);
        }
    }
}

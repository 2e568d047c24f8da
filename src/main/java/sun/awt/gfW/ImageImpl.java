package sun.awt.gfW;

import java.awt.Graphics;
import java.awt.image.ImageProducer;

import sun.awt.image.Image;
import sun.awt.image.ImageRepresentation;

/**
 * Implementing the Image class.
 */

class ImageImpl extends Image {

	public ImageImpl(ImageProducer ip) {
		super(ip);
	}

	protected ImageRepresentation makeImageRep() {
		// The representation takes its width and height from the producer.
		return new ImageRepresentation(this, java.awt.image.ColorModel.getRGBdefault(), false);
	}

	/**
	 * Images built from a producer are read-only; only drawable images support getGraphics.
	 */
	public Graphics getGraphics() {
		throw new RuntimeException("This image can't be drawn into");
	}

	public ImageRepresentation getImageRep() {
		return super.getImageRep();
	}

}

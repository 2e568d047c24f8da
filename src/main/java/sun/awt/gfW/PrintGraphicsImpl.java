package sun.awt.gfW;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;

import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GeometryProvider;

/**
 * This is the implementation of PrintGraphics, derived from GraphicsImpl.
 */

public class PrintGraphicsImpl extends GraphicsImpl implements PrintGraphics {

	private PrintJobImpl pjob;

	/**
	 * Create a new PrintGraphicsImpl with the given target and PrintJob.
	 */
	public PrintGraphicsImpl(Drawable target, GeometryProvider geom,
			GraphicsSystem system, PrintJobImpl job) {

		super(target, geom, system);
		pjob = job;
	}

	protected PrintGraphicsImpl(GraphicsImpl src, PrintJobImpl job) {
		super(src);
		pjob = job;
	}

	/**
	 * Return the PrintJob in which this Graphics rendered.
	 */
	public PrintJob getPrintJob() {
		return pjob.getPrintJob();
	}

	/**
	 * Creates a copy of this PrintGraphics.
	 */
	public Graphics create() {
		// The copy shares the same print job, so disposing any copy flushes a page of that job.
		GraphicsImpl graphics = new PrintGraphicsImpl(this, pjob);
		graphics.foreground = foreground;
		graphics.font = font;
		return graphics;
	}

	/**
	 * Set the current job for this Graphics.
	 */
	public void setJob(PrintJobImpl job) {
		pjob = job;
	}

	/**
	 * Dispose of all associated resources, and flush the PrintJob page.
	 */
	public void dispose() {
		// Disposing flushes the current page; pjob must be set before dispose, or this throws.
		super.dispose();
		pjob.flushPage();
	}
}

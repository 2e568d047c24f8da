/*
 * Uses a white Frame sized to the printer resolution as the print surface. initImpl must run
 * first: it shows the frame to get a peer and wraps the frame's graphics in a PrintGraphicsImpl.
 * getGraphics hands out copies of that graphics, flushPage sends the peer's native handle to the
 * job, and end releases the native job and the frame. A pData of 0 means no job is active.
 */
package sun.awt.gfW;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;

import sun.awt.otk.FrameModel;

/**
 * Print job rendered through a Frame.
 */

public class PrintJobImpl extends Frame {
	private PrintJob owner;
	private int pData;
	PrintGraphicsImpl graphics;

	public PrintJobImpl() {
		super();
	}

	public PrintJobImpl(String title) {
		super(title);
	}

	public void initImpl(int printerXres, int printerYres, PrintJob owner, int pData)
	{
		// Do what Frame.show() does, or else we get no peer
		this.setSize(printerXres, printerYres);
		this.setBackground(Color.white);
		this.setVisible(true);

		this.owner = owner;
		this.pData = pData;
		// Calls Frame's getGraphics directly, because the override in this class would return null
		// while graphics is still unset.
		graphics = new PrintGraphicsImpl((GraphicsImpl)super.getGraphics(), this);
	}

	public synchronized Graphics getGraphics() {
		if (graphics == null) {
			return null;
		}
		return graphics.create();
	}

	public void end() {
		if (pData != 0) {
			nEnd(pData);
			dispose();
			graphics = null;
			pData = 0;
		}
	}

	protected PrintJob getPrintJob() {
		return owner;
	}

	protected void flushPage() {
		if (pData != 0) {
			FrameModel fp = (FrameModel)sun.awt.AWTAccessor.getComponentAccessor().getPeer(this);
			nFlushPage(pData, fp.getVgiData());
		}
	}

	private native void newPage(int pData);
	private native void nEnd(int pData);
	private native void nFlushPage(int pData, int sHandle);
}

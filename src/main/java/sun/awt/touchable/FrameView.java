/*
 * Shows an AWT Frame as a top-level window whose kind follows the frame type. At construction it
 * fills the whole root area and links the screen drawing surface to the frame; later setBounds
 * calls are ignored. Hiding runs under this view's monitor, releases any grab, hides the surface
 * and calls notifyAll for threads waiting on this view.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import sun.awt.gfW.ScreenImpl;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ObjectToolkit;
import sun.porting.windowsystem.Window;
import sun.porting.windowsystem.WindowFactory;

class FrameView extends TouchableContainerView
{
	protected int		m_FrameType;
	/**
	 * Lets a repeated hide do nothing; set on show and cleared on hide.
	 */
	private volatile boolean frameVisible;

	public FrameView(ComponentModel model, ObjectToolkit toolkit, ColorPolicy colorPolicy, int frameType)
	{
		this(model, toolkit, colorPolicy, BasicView.NULL_BOUNDS, frameType, 0);
	}

	public FrameView(ComponentModel model, ObjectToolkit toolkit, ColorPolicy colorPolicy, Rectangle bounds, int frameType, int wAtts)
	{
		// Frame type 1 maps to an applet window, type 2 to a viewer window, and any other type to a
		// frame window.
		super(model, toolkit, null, colorPolicy, bounds,
		      (frameType == 1 ?
			WindowFactory.TOP_LEVEL_APPLET :
			(frameType == 2 ?
				WindowFactory.TOP_LEVEL_VIEWER :
				WindowFactory.TOP_LEVEL_FRAME)),
		      wAtts);
		m_FrameType = frameType;

		Dimension rs = getToolkit().getRootSize();
		// Calls the superclass directly, because this class's setBounds does nothing.
		super.setBounds(0, 0, rs.width, rs.height);

		Frame frame = (Frame)model.getTarget();

		((ScreenImpl)(win.getDrawingSurface())).setFrame(frame);
	}

	/**
	 * Ignored so that the frame keeps the root size set in the constructor.
	 */
	public void setBounds(int x, int y, int width, int height) {}

	public void setVisible(boolean show)
	{
		if (show)
		{
			super.setVisible(true);
			frameVisible = true;
		}
		else
		{
			synchronized (this)
			{
				Window cw = getContainerWindow();

				if (frameVisible)
				{
					if (cw != null)
						cw.releaseGrab();

					Sounds.play(Sounds.UNSWISH);

					super.setVisible(false);
					frameVisible = false;

					if (cw != null)
						cw.getDrawingSurface().setVisible(false);

					notifyAll();
				}
			}
		}
	}

	public void dispose() {
		Window cw = getContainerWindow();
		Window parent = cw.getParent();
		// The drawing surface is disposed unless the parent window shares it.
		if (parent == null || (parent.getDrawingSurface() != cw.getDrawingSurface())) {
			cw.getDrawingSurface().dispose();
		}
		super.dispose();
	}
}

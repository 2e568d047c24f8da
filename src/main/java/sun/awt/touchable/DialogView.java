/*
 * Shows an AWT Dialog as a top-level dialog window, painting a border in the grouping color inside
 * the insets and clipping later drawing to the area within them. Showing raises the window,
 * requests focus, starts a ModalThread with the model's modal flag, plays a sound and joins that
 * thread. modalShow, which takes the same flag, sets the title, grabs input and, for a modal
 * dialog, polls until the target is hidden. Hiding takes the same monitor, releases the grab and
 * clears dialogVisible, which gates painting.
 */
package sun.awt.touchable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.DialogModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Subject;
import sun.porting.graphicssystem.Drawable;
import sun.porting.windowsystem.Window;
import sun.porting.windowsystem.WindowFactory;
import sun.porting.windowsystem.WindowSystem;

class		DialogView
		extends TouchableContainerView
{
	/**
	 * Set true in modalShow and false on hide; while false, paintView draws nothing and a hide
	 * request does nothing.
	 */
	private volatile boolean	dialogVisible;

	public		DialogView(DialogModel theModel, ObjectToolkit theToolkit, ColorPolicy theColorPolicy)
	{
		this(theModel, theToolkit, theColorPolicy, BasicView.DIALOG_BOUNDS);
	}

	public		DialogView(DialogModel theModel, ObjectToolkit theToolkit, ColorPolicy theColorPolicy, Rectangle bnds)
	{
		// The window is a top-level dialog window, modal when the model is.
		super(	theModel,
			theToolkit,
			((TouchableToolkit)theToolkit).getParentView(theModel.getTarget()),
			theColorPolicy,
			bnds,
			WindowFactory.TOP_LEVEL_DIALOG+(theModel.isModal() ? WindowFactory.TOP_LEVEL_MODAL : 0),
			0);

		// Insets are set before setBounds, so getGraphics and later layout already see the border.
		theModel.setInsets(
			this,
			DrawUtils.DIALOG_INSETS.top,
			DrawUtils.DIALOG_INSETS.left,
			DrawUtils.DIALOG_INSETS.bottom,
			DrawUtils.DIALOG_INSETS.right);

		// If bounds are specified then we should pass them on now

		setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
	}

	public void	setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
	}

	/**
	 * For bounds 200x100 and insets top 20, left 5, bottom 5, right 5, the clip is (5, 20, 190,
	 * 75).
	 */
	public Graphics	getGraphics()
	{
		Rectangle	bounds = getBounds();
		Insets	ins = ((DialogModel)getModel()).getInsets();
		Graphics gr = super.getGraphics();

		// The clip keeps drawing inside the border on every side.
		gr.setClip(
			ins.left,
			ins.top,
			bounds.width - ins.left - ins.right,
			bounds.height - ins.top - ins.bottom);

		return gr;
	}

	protected void	paintView(Model anyModel, Graphics gr)
	{
		if (!dialogVisible)
			return;

		Rectangle	bounds = getBounds();
		Insets	ins = ((DialogModel)anyModel).getInsets();
		// Uses the superclass graphics, not this class's clipped one, because the border lies
		// inside the insets and would otherwise be clipped away.
		Graphics g = super.getGraphics();

		g.setColor(((GroupingColorPolicy)getColorPolicy()).getGroupingColor());
		// Fills four strips of border thickness along the left, top, right and bottom edges.
		g.fillRect(0, 0, DrawUtils.DIALOG_BORDER_THICK, bounds.height);
		g.fillRect(0, 0, bounds.width, DrawUtils.DIALOG_BORDER_THICK);
		g.fillRect(bounds.width - DrawUtils.DIALOG_BORDER_THICK, 0, DrawUtils.DIALOG_BORDER_THICK, bounds.height);
		g.fillRect(0, bounds.height - DrawUtils.DIALOG_BORDER_THICK, bounds.width, bounds.height);

		g.dispose();
	}

	public void	setVisible(boolean show)
	{
		// The caller blocks in join until the ModalThread ends; an interrupt is only printed, and
		// the method then returns.
		Dialog dialog = (Dialog)((ComponentModel)getModel()).getTarget();

		if (show)
		{
			// So we have modal or non-modal dialog to show

			super.setVisible(true);

			boolean	isPrimeDialog = ((DialogModel)getModel()).isModal();

			((DialogModel)getModel()).toFront();
			requestFocus();

			Thread showThread = new ModalThread(this, isPrimeDialog);

			try
			{
				showThread.start();
				Sounds.play(Sounds.SWISH);

				showThread.join();
			}
			catch (InterruptedException ie)
			{
				System.err.println("Interrupted -- "+ie);
				ie.printStackTrace();
			}
		}
		else
			synchronized (this)
			{

			Window cw = getContainerWindow();

			// Hides only a dialog that modalShow marked visible and that still has a window; the
			// drawing surface is hidden only when the dialog has a parent.
			if (dialogVisible & cw != null)
			{
				cw.releaseGrab();

				Sounds.play(Sounds.UNSWISH);

				super.setVisible(false);

				dialogVisible = false;

				if (dialog.getParent() != null)
					cw.getDrawingSurface().setVisible(false);
			}
			}
	}

	synchronized void	modalShow(boolean isPrimeDialog)
	{
		Dialog		dialog = (Dialog)((ComponentModel)getModel()).getTarget();
		sun.awt.aw.Window	cw = (sun.awt.aw.Window)getContainerWindow();
		Component cc = ((DialogModel)getModel()).getTarget();
		Rectangle	cbounds = getBounds();
		BasicView  pview = (BasicView)((TouchableToolkit)getToolkit()).getParentView(cc);
		String		title = dialog.getTitle();

		cw.getDrawingSurface().setTitle(title);

		Component pat = dialog.getParent();

		// dialogVisible is set before showing, so the first paint already draws the border.
		cw.grabInput(2);
		dialogVisible = true;

		super.setVisible(true);

		// The last style argument is 0 for a non-empty title and 1 for a null or empty one.
		if (	title != null
			&&	!title.equals(""))
			cw.getDrawingSurface().setBoundsWindow(dialog.getBounds(), Drawable.DIALOG_STYLE, 0);
		else
			cw.getDrawingSurface().setBoundsWindow(dialog.getBounds(), Drawable.DIALOG_STYLE, 1);

		requestFocus();

		// A non-modal dialog returns at once; only a modal one waits here.
		if (!isPrimeDialog)
			return;

		{
			while (cc.isVisible())
			{
				try
				{
					// wait releases this monitor, so the synchronized hide branch of setVisible
					// can run while this loop polls every 10 ms.
					wait(10L);
				}
				catch (InterruptedException ie)
				{
				System.err.println("Interrupted -- "+ie);
ie.printStackTrace();
				}
			}
		}
	}


	public void	requestFocus()
	{
		sun.awt.aw.Window	cw = (sun.awt.aw.Window)getContainerWindow();
		sun.awt.aw.Window	tlw = (sun.awt.aw.Window)WindowSystem.getDefaultWindowSystem().getFocusWindow();

		// Asks for focus only when no window has it or the focused window's top level is another
		// window.
		if (	tlw == null
			||	cw != tlw.findTopLevelWindow())
			super.requestFocus();
	}

	public void	updateDependent(Subject source, Object anyDescriptor)
	{
		super.updateDependent(source, anyDescriptor);

		// For low-level processed events we should emulate
		// their delivering in the form of Low Level Java AWT Events
		//
		// We will emulate here "TAB" pressing

		if (	isFocusTraversable()
			&&	anyDescriptor instanceof FocusEvent)
		{
			FocusEvent fe = (FocusEvent)anyDescriptor;

			// Sleeps 100 ms on the calling thread, swallowing any interrupt, then dispatches a TAB
			// press and release, both with time 0 and no modifiers, to the dialog.
			if (fe.getID() == FocusEvent.FOCUS_GAINED)
			{
				try
				{
					Thread.currentThread().sleep(100L);
				}
				catch (InterruptedException ie)
				{
				}

				Dialog dialog = (Dialog)((ComponentModel)getModel()).getTarget();

				dialog.dispatchEvent(
					new KeyEvent(
						dialog,
						KeyEvent.KEY_PRESSED,
						0,
						0,
						KeyEvent.VK_TAB,
						' '));
				dialog.dispatchEvent(
					new KeyEvent(
						dialog,
						KeyEvent.KEY_RELEASED,
						0,
						0,
						KeyEvent.VK_TAB,
						' '));
			}
		}
	}

	public void	dispose()
	{
		if (win != null)
		{
			Window	parent = win.getParent();
			Drawable	drw = win.getDrawingSurface();

			// Disposes the drawing surface only when the window has no parent or does not share
			// its parent's surface.
			if (parent != null)
			{
				if (parent.getDrawingSurface() != drw)
				{
					if (drw != null)
						drw.dispose();
				}
			}
			else
				if (drw != null)
					drw.dispose();
		}

		super.dispose();
	}
}

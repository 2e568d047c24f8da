package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.FileDialog;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.FileDialogModel;
import sun.awt.otk.ObjectToolkit;

public class
		FileDialogView
			extends DialogView
{
	/**
	 * Only the first show packs the dialog, so a size the user sets later is not reset. The packed
	 * size is bounded by the screen; the layout then gives the parts their minimum sizes.
	 */
	boolean isFirstShow = true;

	public		FileDialogView(FileDialogModel model, ObjectToolkit tk, ColorPolicy cp)
	{
		super(model, tk, cp);

		// This replaces the dialog insets set by the DialogView constructor with a uniform
		// padding.
		model.setInsets(
			this,
			DrawUtils.INTER_ELEM_PAD * 4,
			DrawUtils.INTER_ELEM_PAD * 4,
			DrawUtils.INTER_ELEM_PAD * 4,
			DrawUtils.INTER_ELEM_PAD * 4);
	}

	public void	setVisible(boolean show)
	{
		ComponentModel componentModel = ((FileDialogModel)getModel());

		if (show && isFirstShow)
		{
			FileDialog fd = (FileDialog)componentModel.getTarget();

			isFirstShow = false;

			fd.pack();
			Dimension scr = getToolkit().getScreenSize();
			fd.setSize(Math.min(fd.getWidth(), scr.width), Math.min(fd.getHeight(), scr.height));
			fd.validate();
		}

		super.setVisible(show);
	}
}

/*
 * Keeps a file list's entries unchanged while its FileList is in hidden mode: add and removeAll do
 * nothing then, and otherwise pass to ListMultiViewModel.
 */
package sun.awt.touchable;

import sun.awt.otk.FileList;
import sun.awt.otk.ObjectToolkit;

class		FileListModel
		extends ListMultiViewModel
{
	public		FileListModel(FileList anyTarget, ObjectToolkit anyToolKit)
	{
		super(anyTarget, anyToolKit);
	}
	
	public synchronized void
			add(String name, int index)
				{
					if (!((FileList)getTarget()).isHiddenMode())
						super.add(name, index);
				}
	
	public synchronized void
			removeAll()
				{
					if (!((FileList)getTarget()).isHiddenMode())
						super.removeAll();
				}
}

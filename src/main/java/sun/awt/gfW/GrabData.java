/*
 * Pairs a window with a grab mode; equality compares only the window, by identity.
 */
package sun.awt.gfW;

import sun.awt.aw.Window;

class 
GrabData {
	Window 				win;
	int 				mode;

	GrabData(Window win, int mode) {
		this.win = win;
		this.mode = mode;
	}

	public boolean equals(Object obj) { 
		if (win != ((GrabData)obj).win) return false;
		return true;
	}

}

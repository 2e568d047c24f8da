package sun.porting.windowsystem;

public interface WindowFactory
{
   /* child window */
	public final int CHILD_WINDOW    = 0;
	/**
	 * Top-level types occupy the low byte selected by TOP_LEVEL_MASK; each value must stay at or
	 * below 0xff.
	 */
	public final int TOP_LEVEL_FRAME    = 1;
	public final int TOP_LEVEL_DIALOG    = 2;
	/* frameless top-level window*/
	public final int TOP_LEVEL_FRAMELESS    = 3;
	public final int TOP_LEVEL_MENU    = 4;
	public final int TOP_LEVEL_APPLET    = 5;
	public final int TOP_LEVEL_VIEWER    = 6;

	/**
	 * The type argument may combine one top-level type with modifier bits, e.g. TOP_LEVEL_DIALOG |
	 * TOP_LEVEL_MODAL = 0x102, and masking with 0xff recovers 2.
	 */
	final static int TOP_LEVEL_MASK = 0xff;
	final static int TOP_LEVEL_MODAL = 0x100;
	final static int TOP_LEVEL_GHOST = 0x200;

   /**
    * Creates a window at x, y inside parent; may throw IllegalArgumentException for an
    * unacceptable position or size.
    */
   Window makeWindow(Window parent, int x, int y, int width,
	int height) throws IllegalArgumentException;

	/*
	 * creates a window with a given type and dimensions.
	 * @return the identifier of the window
	 */
	Window makeTopLevelWindow(int type, int xpos, int ypos,
								int width, int height, int flags) throws IllegalArgumentException;
}

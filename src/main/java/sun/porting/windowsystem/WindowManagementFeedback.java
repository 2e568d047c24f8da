package sun.porting.windowsystem;

/**
 * Rubberband feedback drawn over the screen in default-screen coordinates. Calls are expected in
 * the order startFeedback, then any number of moveFeedback, then endFeedback; calling them out of
 * that order may raise IllegalStateException for the window's current state. Because a later
 * startFeedback may cancel an earlier operation on systems permitting concurrent rubberbands, a
 * caller cannot assume its feedback survives until its own endFeedback.
 */
public interface WindowManagementFeedback
{
	/**
     * Allows the low-level window system to start a rubberband state.
	 *
	 * In systems with exclusive rubberband operations, this call, if
	 * successful, grants the caller an exclusive right to use the
	 * overlay. In systems that permit several rubberband operations
	 * concurrently, the second caller cancels the previous
	 * operation and is granted the right to perform his request.
	 *
     * The x, y, width and height parameters, if given, describe the
	 * references for th rubberband operation.
	 *
	 * All values are to be interpreted within the coordinate system
	 * of the default screen.
	 *
     * @exception IllegalStateException if the State of the Window is
     *            not consistent with this method
     * @exception IllegalArgumentException if any argument is set
     *            inconsistently.
	 */
	public void startFeedback(Window w, int x, int y, int width, int height) throws IllegalStateException, IllegalArgumentException;

	/**
     * Allows the low-level window system to display a rubberband state.
	 *
	 * This method performs several action at the same time. It removes
	 * the previous display and adds the new one to the screen.
	 *
     * The x, y, width and height parameters describe the current status of
	 * the rubberband operation.
	 *
	 * All values are to be interpreted within the coordinate system
	 * of the default screen.
	 *
     * @exception IllegalStateException if the State of the Window is
     *            not consistent with this method
     * @exception IllegalArgumentException if any argument is set
     *            inconsistently.
	 */
	public void moveFeedback(Window w, int x, int y, int width, int height) throws IllegalStateException, IllegalArgumentException;

	/**
     * Allows the low-level window system to reset a rubberband state.
	 *
	 * This call removes any previously displayed rubberband data from
	 * the screen.
	 *
     * The x, y, width and height parameters, if given, describe the
	 * references for th rubberband operation.
	 *
	 * All values are to be interpreted within the coordinate system
	 * of the default screen.
	 *
     * @exception IllegalStateException if the State of the Window is
     *            not consistent with this method
     * @exception IllegalArgumentException if any argument is set
     *            inconsistently.
	 */
	public void endFeedback(Window w, int x, int y, int width, int height) throws IllegalStateException, IllegalArgumentException;
}

package sun.awt.otk;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * A text pane showing its whole text on one line, as a text field does. It has no scrollbars
 * and scrolls only sideways.
 */
public abstract class SingleLineTextPane extends TextPaneImpl {

    public SingleLineTextPane(BasicView view,
			      TextComponentModel model,
			      ObjectToolkit tk,
			      ColorPolicy colors,
			      Insets insets,
			      int leftPad,
			      int rightPad) {
	super(view, model, tk, colors, insets, leftPad, rightPad);
	// The data lays its text out as one line however wide (a width of 0 gives no lines).
	data.setLineWidth(Integer.MAX_VALUE);
    }

    /**
     * Any range of lines is the one line, so the whole pane is painted.
     */
    public void paintLines(Graphics g, int from, int to) {
	// from and to are ignored; any range repaints everything.
	paintComponent(g);
    }

    /**
     * There are no scrollbars to resize.
     */
    protected void resizeScrollbars() {
    }

    /**
     * Going to a position scrolls sideways until it shows.
     */
    protected void scrollAbsolute(int newPosition, boolean updateScrollBars) {
	// updateScrollBars is passed on unchanged.
	scrollTo(newPosition, updateScrollBars);
    }
}

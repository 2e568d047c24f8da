/*
 * Paints a multi-line text pane in a touchscreen style, with the color policy cast to
 * TextPaneColorPolicy for every color. paintComponent fills the background and draws an optional
 * affordance bar. It then clamps the window of visible lines (topLine through lastLineInWindow)
 * and paints those lines, plus optional half lines above and below. paintLine draws one line's
 * background, selection or cursor, and state-dependent underline, then hands the text to
 * paintString, which expands tabs. The layout rectangles (topHalfRect, textRect, bottomHalfRect),
 * the selection offsets and the horizontal offset movedRight are fields shared by all of these
 * painters. After line painting, scrolling and half-line updates, the focus frame is redrawn
 * through the model's topmost TouchableView.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.RandomSelectionTextPane;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.View;

/**
 * Touchscreen-specific TouchableMultiLinePane.
 */
public class TouchableMultiLinePane extends RandomSelectionTextPane { 
    
    //
    // Data memebers
    //
    protected boolean showAffordance;
    
    //
    // Construction
    //
    public TouchableMultiLinePane(BasicView view,
				  TextComponentModel model,
				  ObjectToolkit tk,
				  ColorPolicy colorPolicy,
				  Insets insets,
				  int lines,
				  int columns)
    {
	// Same as the full constructor with the affordance bar turned off.
	this(view, model, tk, colorPolicy, insets, lines, columns, false);
    }
    
    public TouchableMultiLinePane(BasicView view,
				  TextComponentModel model,
				  ObjectToolkit tk,
				  ColorPolicy colorPolicy,
				  Insets insets,
				  int lines,
				  int columns,
				  boolean showAffordance)
    {
	// The assignments below replace values the superclass constructor may already have set, so
	// they must come after super().
	super(view, model, tk, colorPolicy, insets, lines, columns);
	
 	this.showAffordance = showAffordance;
 	
	// we might double overwrites configuration which were set
	// in super's constructor... but this is rather ok
	tabChar = 'n';
	// The width of tabChar ('n') is the unit for tab stops in paintString and for column width in
	// getMinimumSize.
	tabWidth = DrawUtils.DEFAULT_TAB_WIDTH;
	defaultTextWidthChar = 'n';

	// With partial scrolling off, getScrollIncrement defers to the superclass, and paintComponent
	// skips the top half line while showTopHalfLine stays false.
	partialScrolling = false;
	
	// no top half line without partial scrolling
	showTopHalfLine = false;

	// The bottom half line is enabled only when the text fills the window: for example, 8 lines in
	// an 8-line window turns it on, while 5 lines leaves it as the superclass set it.
	if(data.getNumberOfLines() >= linesInWindow()) {
	    showBottomHalfLine = true;
	}

	return;
    } // constructor

    //
    // Public methods
    //
    public Dimension getMinimumSize(int rows, int columns) {

	// Width is insets plus pads plus columns times the width of 'n': insets 2+2, pads 3+3, 'n' 7
	// pixels wide and 10 columns give 80. Height is vertical insets plus rows minimum-height text
	// lines.
	FontMetrics metrics = view.getMetrics();

	int width = insets.left + insets.right + 
	    leftPad + rightPad + 
	    metrics.charWidth(defaultTextWidthChar)*columns;

	int height = insets.top + insets.bottom + 
	    DrawUtils.minimumTextHeight(metrics)*rows;

	return new Dimension(width, height);

    } // getMinimumSize

    public void paintComponent(Graphics g) {

	Color oldColor = g.getColor();
	
	// paint background
	g.setColor(getBgColor());
	
	// The fill starts at the top half rectangle pulled back by the insets and spans all three
	// rectangles plus the top and bottom insets, so the inset margins are cleared too.
	g.fillRect(topHalfRect.x - insets.left,
		   topHalfRect.y - insets.top,
		   topHalfRect.width + insets.left,
		   topHalfRect.height + textRect.height + bottomHalfRect.height
		   + insets.top + insets.bottom);
	
	// this is how we handle horizontal movements
	if(view instanceof ScrollableTextAreaView) {
	    // The horizontal offset is refreshed from the scroll view before any line is painted, so
	    // the selection and text x positions below use the current scroll position.
	    movedRight = ((ScrollableTextAreaView)view).getHorizontalScrollPos();
	}

	// The affordance bar is drawn only for editable panes, in a color chosen by the selected state
	// and whether the model is enabled.
	if(showAffordance && editable) {
	    g.setColor(((TextPaneColorPolicy)getColorPolicy()).
		       getAffordance(selected,
				     ((ComponentModel)view.getModel()).
				     isEnabled()));
	    // The bar runs at x for TEXT_AFFORDANCE_W pixels, shortened by TEXT_AFFORDANCE_V_PAD at
	    // both top and bottom.
	    g.fillRect(x,
		       topHalfRect.y - insets.top + DrawUtils.TEXT_AFFORDANCE_V_PAD,
		       DrawUtils.TEXT_AFFORDANCE_W,
		       topHalfRect.height + textRect.height 
		       + bottomHalfRect.height
		       + insets.bottom + insets.top
		       - 2*DrawUtils.TEXT_AFFORDANCE_V_PAD);
	}

	// now we have to set the paint region 
	// according to parent's insets
	g.clipRect(insets.left, insets.top,
		   width - insets.left - insets.right,
		   height - insets.top - insets.bottom);

 	// now paint all lines
 	int linesInWindow = linesInWindow();

	// Clip height and width stay within the insets; what follows computes which document lines are
	// visible.
	int numberOfLines = data.getNumberOfLines();
	// With 20 lines, topLine 5 and a window of 8, the last visible line is min(19, 12) = 12.
	int lastLineInWindow = Math.min(numberOfLines - 1, topLine + linesInWindow - 1);
 	if(((numberOfLines - topLine) < linesInWindow) && (topLine != 0)) {
 	    topLine = Math.max(0, numberOfLines - linesInWindow);
 	    lastLineInWindow = Math.min(numberOfLines - 1, topLine + linesInWindow - 1);
 	}
 	
	// The line above the window is passed; paintTopHalfLine only clears the area when that index
	// is negative.
	if(partialScrolling && showTopHalfLine) {
	    
	    // paint topHalfLine
	    paintTopHalfLine(topLine - 1);

	}

 	// paintLines also redraws the focus frame once the lines are painted.
 	paintLines(g, topLine, lastLineInWindow);
 	
	// The half line is the first line below the window; paintBottomHalfLine draws no text if that
	// index is past the end.
	if(showBottomHalfLine) {
	    
	    // paint bottomHalfLine
	    paintBottomHalfLine(topLine + linesInWindow);

	}

	// The caller's color is restored because the painting above changes it several times.
	g.setColor(oldColor);
	
    } // paintComponent

    /**
     * Finds the model's default view and asks it to draw its focus frame. Nothing happens if that
     * view is null or is not a TouchableView.
     */
    private void drawFocus() {

	// Try to draw focus frame if possible...
	
	// we have to get out the topmost view which is a
	// TouchableView and draw focus frame again...

	View topView = ((ComponentModel)view.getModel()).getDefaultView();
    
	if(topView != null) {
	    
	    if(topView instanceof TouchableView) {
		// delegate drawFocus to the topmost view
	
		((TouchableView)topView).drawFocus();
	    }
	}

    } // drawFocus

    public void paintLines(Graphics g, int topLine, int lastLineInWindow) {

	// The focus frame is drawn after the lines so that freshly painted text cannot cover it.
	super.paintLines(g, topLine, lastLineInWindow);

	drawFocus();

    } // paintLines

    protected void scrollAbsolute(int delta, boolean consumed) {
	// The focus frame is redrawn after every scroll.
	super.scrollAbsolute(delta, consumed);
	
	drawFocus();
	
    } //scrollAbsolute

    protected void scrollTo(int distance, boolean down) {
	// The focus frame is redrawn after the superclass scroll, for the same reason as in
	// scrollAbsolute.
	super.scrollTo(distance, down);

	drawFocus();
	
    } //scrollTo

    protected void updateHalfLines() {

	// Updating the half lines can repaint over the frame, so the frame is drawn again afterward.
	super.updateHalfLines();
	
	drawFocus();
	
    } // updateHalfLines

    public synchronized void setEditable(boolean editable) {
	super.setEditable(editable);

	// The no-argument paintComponent is used only when the pane has a nonzero size; a pane with no
	// size yet is not painted.
	if(this.width > 0 && this.height > 0) {
	    paintComponent();
	}

    } // setEditable

    //
    // Protected helpers
    //
    protected int getLineHeight(FontMetrics metrics) {

	// Null metrics give a zero height; getBaseline returns 0 in the same case.
	if(metrics == null) {
	    return 0;
	}
	
	// A line is never shorter than DrawUtils' minimum text height, even for small fonts.
	return Math.max(metrics.getHeight(), DrawUtils.minimumTextHeight(metrics));

    } // getLineHeight

    protected int getBaseline(FontMetrics metrics) {

	if(metrics == null) {
	    return 0;
	}
	
	// touchscreen: readjust baseline placement
	return DrawUtils.getBaseLine(metrics, getLineHeight(metrics));

    } // getBaseline

    protected int getScrollIncrement(FontMetrics metrics) {

	// A partial scroll moves half a line, so a 20-pixel line height scrolls by 10.
	if(partialScrolling) {
	    return getLineHeight(metrics)/2;
	}else {
	    return super.getScrollIncrement(metrics);
	}

    } // getScrollIncrement

    /**
     * Paints one line of text. top is the line's top y and baseline its text baseline. start is
     * the document offset of the line's first character, so selStart and selEnd are made
     * line-relative by subtracting start.
     */
    protected void paintLine(Graphics g, 
			     FontMetrics metrics, 
			     Font font, 
			     Color fgnd,
			     Color bgnd,
			     int top, 
			     int baseline, 
			     boolean cursor,
			     int start, 
			     String str)
    {
	boolean isEnabled = model.isEnabled();

	if(metrics == null) {
	    // Missing metrics paint nothing, not even the background.
	    return;
	}

	// check if we have a non-empty clip area
	Rectangle clip = g.getClipBounds();
	// An empty clip means the line is entirely outside the visible area.
	if(clip.isEmpty()) {
	    // we do not really have to paint anything...
	    return;
	}

	// The underline sits TEXT_FLOAT pixels below the baseline.
	int underlineY = baseline + DrawUtils.TEXT_FLOAT;

	//
	// Careful, we are removing half lines
	//
	if(partialScrolling || showBottomHalfLine) {
	    // When half lines may be visible, the clip covers everything from the top half rectangle
	    // down to the bottom of the bottom half rectangle. Otherwise it covers only the text
	    // rectangle, widened left by the left inset.
	    g.clipRect(topHalfRect.x,
		       topHalfRect.y,
		       textRect.width,
		       (bottomHalfRect.y + bottomHalfRect.height - topHalfRect.y));

	}else {
	    g.clipRect(textRect.x - insets.left, textRect.y,
		       textRect.width + insets.left,
		       textRect.height);
	}

	// Now handle paintline
	int width = textRect.width;
	int height = getLineHeight(metrics);
	int strHeight = metrics.getHeight();
	// The top of the glyph box, used for every selection and cursor rectangle.
	int strTop = baseline - metrics.getAscent() - metrics.getLeading();
	int left = textRect.x + leftPad;
	int right = left + width;
	str = strip(str);
	int strLen = str.length();
	// Selection edges in pixels, shifted left by the horizontal scroll offset.
	int selBegin = pos2x(metrics, selStart - start, str) - movedRight;
	int selEndX = pos2x(metrics, selEnd - start, str) - movedRight;
	int paintStart = 0;
	int paintEnd = 0;
	
	ComponentModel componentModel = (ComponentModel)view.getModel();
	TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	Color selCol = policy.getBackground(componentModel,
					    isEnabled,
					    true,
					    false);

	// A disabled pane gets no background or selection fill here, only the underline and the text.
	if(isEnabled) {
	    // The selection starts left of and ends right of the visible text, so the whole string is
	    // highlighted and the row background is not cleared first.
	    if((selected) && (selBegin < left) && (selEndX > right)) {
		// selection covers the whole line
		g.setColor(selCol);
		paintStart = start;
		paintEnd = start + strLen;
		g.fillRect(selBegin, strTop,
			   pos2x(metrics, strLen, str) - movedRight - selBegin, strHeight);
		
	    }else {
		// Otherwise the row is cleared to the background color across the text width for one line
		// height.
		g.setColor(bgnd);
		g.fillRect(textRect.x, top,
			   textRect.width, height);
		
		// The selection starts inside the visible span.
		if((selected) && (selBegin >= left) && (selBegin <= right)) {
		    g.setColor(selCol);
		    // The selection runs past the right edge, so it is highlighted to the edge and the
		    // selected text runs from selStart to the end of the line.
		    if(selEndX > right) {
			paintStart = selStart;
			paintEnd = start + strLen;
			g.fillRect(selBegin, strTop,
				   (width + left) - selBegin, strHeight);
		    }else {
			// An empty selection shows as a 1-pixel-wide cursor at selBegin, drawn only when the
			// cursor flag and the selected state are both set.
			if(selStart == selEnd) { // selection is empty
			    if(cursor && selected) {
				paintStart = 0;
				paintEnd = 0;
				// draw the cursor
				g.fillRect(selBegin, strTop, 1, strHeight);
			    }
			}else {
			    // The selection lies wholly inside the visible span.
			    paintStart = selStart;
			    paintEnd = selEnd;
			    g.fillRect(selBegin, strTop,
				       selEndX - selBegin, strHeight);
			}
		    }
		}else if((selected) && (selEndX >= left) && (selEndX <= right)) {
		    // The selection starts before the left edge but ends inside it, so the highlight runs
		    // from the left edge to selEndX.
		    g.setColor(selCol);
		    paintStart = start;
		    paintEnd = selEnd;
		    g.fillRect(left, strTop,
			       selEndX - left, strHeight);
		}
	    }
	}

	int linex = textRect.x;
	int lineWidth = textRect.width;

	// draw underlineGroup
	g.setColor(policy.getUnderline(selected,isEnabled));
	// Underline rules: enabled and editable panes get a solid line when selected and a dotted one
	// otherwise; disabled editable panes get a solid line; non-editable panes get none.
	if(isEnabled) {
	    if(editable) {
		if(this.selected) {
		    DrawUtils.drawSolidLine(g, linex, underlineY,
					    lineWidth);
		}else {
		    DrawUtils.drawDottedLine(g, tk, linex, underlineY,
					     lineWidth);
		}
	    }
	}else {
	    if(editable) {
		DrawUtils.drawSolidLine(g, linex, underlineY,
					lineWidth);
	    }
	}

	// the string is painted after the underlineGroup
	paintString(g, metrics, font,
		    left - movedRight, baseline, str, 
		    paintStart - start, paintEnd - start,
		    fgnd, bgnd);

    } // paintLine

    /**
     * Draws str in runs split at tab characters, moving each run to the next tab stop. selBegin
     * and selEnd arrive line-relative.
     */
    protected void paintString(Graphics g,
			       FontMetrics metrics,
			       Font font,
			       int left,
			       int baseline,
			       String str,
			       int selBegin,
			       int selEnd,
			       Color unselFgnd,
			       Color bgnd)
    {
	// Indexed by character value, used to look up the width of tabChar.
	int widths[] = metrics.getWidths();
	boolean isEnabled = model.isEnabled();
	// let's calculate x position
	int startchar = 0;
	int lineX = 0;
	int textLeft = textRect.x + leftPad;
	
	char strChars[];
	// With an echo character set, every character, tabs included, is replaced, so echoed text is
	// never split at tabs.
	if(model.echoCharIsSet()) {
	    char echoChar = model.getEchoChar();
	    strChars = new char[str.length()];
	    for(int i = 0; i < strChars.length; i++) {
		strChars[i] = echoChar;
	    }
	}else {
	    strChars = str.toCharArray();
	}
	
	ComponentModel componentModel = (ComponentModel)view.getModel();
	TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	Color selfgnd = policy.getForeground(componentModel,
					     true,   // selected
					     true,   // enabled
					     false); // pressed
	Color unselfgnd = policy.getForeground(componentModel,
					       false,  // selected
					       true,   // enabled
					       false); // pressed
	Color disfgnd   = policy.getForeground(componentModel,
					       false,  // selected
					       false,  // enabled
					       false); // pressed
	
	// Each tab ends a run: the run before it is painted, then lineX jumps to the next stop.
	for(int i = 0; i < strChars.length; i++) {
	    if(strChars[i] == '\t') {
		
		DrawUtils.paintString(g,font,metrics,selBegin,selEnd,
		    strChars, startchar, i - startchar,
		    lineX + textLeft - movedRight, baseline,
		    isEnabled,
		    unselfgnd,disfgnd,selfgnd);
		// advance to the next tab stop
		lineX =
		    ((metrics.charsWidth(strChars, startchar, i - startchar)
		      + lineX)/widths[tabChar]/tabWidth + 1)*tabWidth*widths[tabChar];
		startchar = i + 1;
	    }
	}
	// The text after the last tab, or the whole string if it has no tabs; an empty string paints
	// nothing.
	if(startchar < strChars.length) {
	    
	    DrawUtils.paintString(g,font,metrics,selBegin,selEnd,
		strChars, startchar, strChars.length - startchar,
		lineX + textLeft - movedRight, baseline,
		isEnabled,
		unselfgnd,disfgnd,selfgnd);
	}

	return;

    } // paintString

    /**
     * Uses its own Graphics from the view and always disposes of it in finally. It clears the top
     * half area plus the top inset, and draws text only for a non-negative line.
     */
    protected void paintTopHalfLine(int line) {

	Graphics g = null;
	try {
	    g = view.getGraphics();
	    Font font = view.getFont();
	    FontMetrics metrics = g.getFontMetrics(font);
	    
	    Color bgnd = getBgColor();
	    g.setColor(bgnd);
	    g.fillRect(topHalfRect.x, topHalfRect.y - insets.top,
		       topHalfRect.width, topHalfRect.height + insets.top);

	    if(line >= 0) { // partial scroll
	    
		g.setClip(topHalfRect.x, topHalfRect.y, 
			  topHalfRect.width, topHalfRect.height);

		// The baseline is raised by one scroll increment, so only the lower part of the previous
		// line shows inside the half rectangle.
		paintLine(g, metrics, font,
			  getFgColor(), // fnd
			  bgnd, // bgnd
			  topHalfRect.y,  //top position
			  topHalfRect.y + getBaseline(metrics)
			  - getScrollIncrement(metrics), // baseline
			  false, // cursor
			  data.getLineStart(line),
			  data.getLineAsStringFromNumber(line)); 
	    }
	} finally {
	    if(g != null) g.dispose();
	}

    } // paintTopHalfLine

    /**
     * Clears the bottom half area plus the bottom inset, then draws the line at the half
     * rectangle's top, so only its upper part shows.
     */
    protected void paintBottomHalfLine(int line) {
	
	Graphics g = null;
	try {
	    g = view.getGraphics();
	    Font font = view.getFont();
	    FontMetrics metrics = g.getFontMetrics(font);
	    
	    // calculate correct coordinate which respects insets.bottom
	    Color bgnd = getBgColor();
	    g.setColor(bgnd);
	    g.fillRect(bottomHalfRect.x, bottomHalfRect.y,
	    	       bottomHalfRect.width, bottomHalfRect.height 
		       + insets.bottom);

	    // The line is drawn only if it exists; otherwise the area is just cleared.
	    if((line >= 0) && (line < data.getNumberOfLines())) {
		// modify clip
		g.clipRect(bottomHalfRect.x, bottomHalfRect.y,
			   bottomHalfRect.width, bottomHalfRect.height);
		paintLine(g, metrics, font,
			  getFgColor(), // fnd
			  bgnd, // bgnd
			  bottomHalfRect.y,  //top position
			  bottomHalfRect.y + getBaseline(metrics), // baseline
			  false, // cursor
			  data.getLineStart(line),
			  data.getLineAsStringFromNumber(line)); 
	    }
	} finally {
	    if(g != null) g.dispose();
	}

    } // paintBottomHalfLine
    
    /**
     * The foreground for unselected, enabled, unpressed text, used for the half lines.
     */
    protected Color getFgColor() {
	ComponentModel componentModel = (ComponentModel)view.getModel();
	TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	return policy.getForeground(componentModel,
				    false, // non selected
				    true, // enabled
				    false); // nonPressed

    } // getFgColor

    /**
     * The background for the unselected, enabled, unpressed state; paintComponent and the half
     * lines use it whatever the model's enabled state.
     */
    protected Color getBgColor() {
	ComponentModel componentModel = (ComponentModel)view.getModel();
	TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	return policy.getBackground(componentModel,
				    false, // non selected
				    true, // enabled
				    false); // nonPressed

    } // getBgColor

} // TouchableMultiLinePane class

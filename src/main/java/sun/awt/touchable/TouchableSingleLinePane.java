/*
 * Paints a single-line touchscreen text field. paintComponent fills the background inside a
 * 1-pixel border, using the background for the model's enabled state. It draws an optional
 * affordance bar, clips to the insets and paints the whole text as one line. paintLine follows the
 * same selection, cursor and underline rules as the multi-line pane, with 1-pixel vertical
 * offsets. paintString swaps in echo characters, marks text too wide for the view with a
 * continuation shape at the right edge, and draws the text clipped to the padded area. Horizontal
 * scrolling adds to the shared movedRight offset and repaints.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.ObservableModel;
import sun.awt.otk.SingleLineTextPane;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.View;

/**
 * Touchscreen-specific TouchableSingleLinePane.
 */
public class TouchableSingleLinePane extends SingleLineTextPane {
    
    //
    // Data members
    //
    protected boolean showAffordance;
        
    //
    // Construction
    //
    public TouchableSingleLinePane(BasicView view,
				   TextComponentModel model,
				   ObjectToolkit tk,
				   ColorPolicy policy,
				   Insets insets,
				   int lines,
				   int columns)
    {
	// Same as the full constructor with the affordance bar turned off.
	this(view, model, tk, policy, insets, lines, columns, false);
	
    } // TouchableSingleLinePane constructor
    
    public TouchableSingleLinePane(BasicView view,
				   TextComponentModel model,
				   ObjectToolkit tk,
				   ColorPolicy policy,
				   Insets insets,
				   int lines,
				   int columns,
				   boolean showAffordance)
    {
	// tabChar and defaultTextWidthChar are set after super() and replace whatever it assigned.
	super(view, model, tk, policy, insets, lines, columns);
	
 	this.showAffordance = showAffordance;

	// we might double overwrites configuration which were set
	// in super's constructor... but this is rather ok
	tabChar = 'n';
	tabWidth = DrawUtils.DEFAULT_TAB_WIDTH;
	defaultTextWidthChar = 'n';

    } // TouchableSingleLinePane constructor

    //
    // Public methods
    //
    public Dimension getMinimumSize(int rows, int columns) {

	// Width follows the multi-line rule: insets, pads, and columns times the width of 'n'. Height
	// ignores rows and insets and is one minimum text line.
	FontMetrics metrics = view.getMetrics();

	int width = insets.left + insets.right + 
	    leftPad + rightPad + 
	    metrics.charWidth(defaultTextWidthChar)*columns;

	return new Dimension(width, DrawUtils.minimumTextHeight(metrics));

    } // getMinimumSize

    public void paintComponent(Graphics g) {

	Color oldColor = g.getColor();
	// set bgnd color
	
        ComponentModel componentModel = (ComponentModel)view.getModel();
        boolean enabled = componentModel.isEnabled();
        TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	g.setColor(policy.getBackground(componentModel,
					false,   // selected
					enabled, // enabled
					false)); // pressed

	// Leaves a 1-pixel border on every side: a 100 by 30 pane is filled 98 by 28, starting at
	// (x+1, y+1).
	g.fillRect(x + 1, y + 1, width - 2, height - 2);
	
	// The affordance bar is also kept off the border, starting 1 pixel in and inset vertically by
	// TEXT_AFFORDANCE_V_PAD.
	if(showAffordance && editable) {
	    g.setColor(policy.getAffordance(selected,
					    enabled));
	    g.fillRect(x + 1,
		       y + DrawUtils.TEXT_AFFORDANCE_V_PAD + 1,
		       DrawUtils.TEXT_AFFORDANCE_W - 1,
		       height - 2*DrawUtils.TEXT_AFFORDANCE_V_PAD - 1);
	}

	// now we have to set the paint region 
	// according to parent's insets
	g.clipRect(insets.left, insets.top,
		   width - insets.left - insets.right,
		   height - insets.top - insets.bottom);

	Rectangle clip = g.getClipBounds();

	// If the insets leave no visible area, no text is painted.
	if(!clip.isEmpty()) {
 	    // The whole text is passed with the flag set to true.
 	    paintLine(g, data.getTextString(), true);
	}
	
	g.setColor(oldColor);

    }  // paintComponent

    public synchronized void setEditable(boolean editable) {
	super.setEditable(editable);

	// Repaints only when the field has a nonzero size.
	if(this.width > 0 && this.height > 0) {
	    paintComponent();
	}

    } // setEditable

    //
    // Protected helpers
    //
    protected int getLineHeight(FontMetrics metrics) {
	// metrics must not be null here; there is no zero fallback as in the multi-line pane.
	return Math.max(metrics.getHeight(), DrawUtils.minimumTextHeight(metrics));
    }

    protected int getBaseline(FontMetrics metrics) {
	// touchscreen: readjust baseline placement
	return DrawUtils.getBaseLine(metrics, getLineHeight(metrics));

    } // getBaseline

    /**
     * Same case analysis as the multi-line paintLine, but the background starts at x=1 and
     * selection rectangles sit 1 pixel lower.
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

	// The clip is one pixel shorter than the text rectangle.
	g.clipRect(textRect.x,
 		   textRect.y,
 		   textRect.width,
 		   // remove -1 pixel for baseline correction
 		   textRect.height - 1);
	
	// Now handle paintline
	int width = textRect.width;
	int height = getLineHeight(metrics);
	int strHeight = metrics.getHeight();
	int strTop = baseline - metrics.getAscent() - metrics.getLeading();
	int left = textRect.x + leftPad;
	int right = left + width;
	str = strip(str);
	int strLen = str.length();
	// Selection edges are line-relative pixels shifted by the horizontal offset.
	int selBegin = pos2x(metrics, selStart - start, str) - movedRight;
	int selEndX = pos2x(metrics, selEnd - start, str) - movedRight;
	int paintStart = 0;
	int paintEnd = 0;
	
        ObservableModel componentModel = (ComponentModel)view.getModel();
        TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
	Color selCol = policy.getBackground(componentModel,
					    isEnabled,
					    true,
					    false);
	if(isEnabled) {
	    if((selected) && (selBegin < left) && (selEndX > right)) {
		// selection covers the whole line
		g.setColor(selCol);
		paintStart = start;
		paintEnd = start + strLen;
		g.fillRect(selBegin, strTop + 1,
			   pos2x(metrics, strLen, str) - movedRight - selBegin, strHeight);
		
	    }else {
		g.setColor(bgnd);
		// Clears from x=1, keeping the left border pixel, and stops 1 pixel short in width and
		// height.
		g.fillRect(1, top + 1,
			   textRect.width - 1, height - 1);
		
		if((selected) && (selBegin >= left) && (selBegin <= right)) {
		    g.setColor(selCol);
		    // The selection continues past the right edge, so the highlight is filled up to that
		    // edge.
		    if(selEndX > right) {
			paintStart = selStart;
			paintEnd = start + strLen;
			g.fillRect(selBegin, strTop + 1,
				   (width + left) - selBegin, strHeight);
		    }else {
			// An empty selection is drawn as a 1-pixel cursor only when both the cursor flag and
			// the selected state are set.
			if(selStart == selEnd) { // selection is empty
			    if(cursor && selected) {
				paintStart = 0;
				paintEnd = 0;
				// draw the cursor
				g.fillRect(selBegin, strTop + 1, 1, strHeight);
			    }
			}else {
			    paintStart = selStart;
			    paintEnd = selEnd;
			    g.fillRect(selBegin, strTop + 1,
				       selEndX - selBegin, strHeight);
			}
		    }
		}else if((selected) && (selEndX >= left) && (selEndX <= right)) {
		    // The selection began left of the view and ends inside it.
		    g.setColor(selCol);
		    paintStart = start;
		    paintEnd = selEnd;
		    g.fillRect(left, strTop + 1,
			       selEndX - left, strHeight);
		}
	    }
	}

	int linex = textRect.x;
	int lineWidth = textRect.width;

	// draw underline as all the other parts of the menu
        g.setColor(policy.getUnderline(selected,isEnabled));
	// Same underline rules as the multi-line pane: dotted only for an enabled, editable,
	// unselected field.
	if(isEnabled) {
	    if(editable) {
		if(this.selected) {
		    DrawUtils.drawSolidLine(g, linex, baseline + DrawUtils.TEXT_FLOAT,
					    lineWidth);
		}else {
		    DrawUtils.drawDottedLine(g, tk, linex, baseline + DrawUtils.TEXT_FLOAT,
					     lineWidth);
		}
	    }
	}else {
	    if(editable) {
		DrawUtils.drawSolidLine(g, linex, baseline + DrawUtils.TEXT_FLOAT,
					lineWidth);
	    }
	}

	// the string is painted after the underline
	paintString(g, metrics, font,
		    left - movedRight, baseline, str, 
		    paintStart - start, paintEnd - start,
		    fgnd, bgnd);
	
	View topView = componentModel.getDefaultView();

	if(topView != null) {

	    if(topView instanceof TouchableView) {
	    }
	}

    } // paintLine

    /**
     * Draws the whole string in one call, with no tab handling; selBegin and selEnd are
     * line-relative.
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

	String paintStr = str;

	// With an echo character set, str is replaced by the same number of echo characters before any
	// measuring, so the overflow test uses the echoed width.
	if(model.echoCharIsSet()) {
	    char echoChar = model.getEchoChar();
	    char strChars[] = new char[str.length()];
	    for(int i = 0; i < strChars.length; i++) {
		strChars[i] = echoChar;
	    }
	    paintStr = new String(strChars);
	}
	str = paintStr;
	
	int viewWidth = getMaxPossibleStringWidth();
        ComponentModel componentModel = (ComponentModel)view.getModel();
        TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();

        // mark text that does not fit into the view
        if(metrics.stringWidth(str) > viewWidth) {
            // The marker is anchored TEXT_CONT_EDGE_W pixels left of the text rectangle's right
            // edge. It is centered on the underline: with TEXT_CONT_EDGE_H 9 and thickness 1, its
            // top is 4 pixels above the underline.
            Point betweenPoint = new Point(textRect.x + textRect.width -
        	                           DrawUtils.TEXT_CONT_EDGE_W,
        	                           baseline + DrawUtils.TEXT_FLOAT -
        	                           (DrawUtils.TEXT_CONT_EDGE_H -
        	                            DrawUtils.TEXT_UNDERLINE_THICKNESS)/2);

            // The marker polygon's points are relative to the origin, so the origin is moved to
            // the anchor and moved back after drawing.
            g.translate(betweenPoint.x, betweenPoint.y);
            
            g.setColor(policy.getAffordance(selected,
                                            model.isEnabled()));
            
            // The marker is filled and outlined in the affordance color.
            g.fillPolygon(DrawUtils.contXpoints, DrawUtils.contYpoints,
        	          DrawUtils.contXpoints.length);
            g.drawPolygon(DrawUtils.contXpoints, DrawUtils.contYpoints,
        	          DrawUtils.contXpoints.length);

            // very important to just restore the original translation!
            g.translate(-betweenPoint.x, -betweenPoint.y);
        }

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

	g.setFont(font);
	
	if(str.length() > 0 && metrics != null) {
	    
	    // The text is clipped to the text rectangle minus both pads.
	    g.clipRect(textRect.x + leftPad, textRect.y,
		       textRect.width - leftPad - rightPad, textRect.height);

        // Unlike the multi-line pane, the left argument (already shifted by movedRight) sets the
        // text x.
        DrawUtils.paintString(g, font, metrics,
	                          selBegin, selEnd,
                                  str.toCharArray(),
                                  0, str.length(), 
                                  left, baseline,
		                  this.model.isEnabled(),
                                  unselfgnd, disfgnd, selfgnd);
	}

    } // paintString
    
    /**
     * The foreground for unselected, enabled, unpressed text.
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
     * The background for unselected, enabled, unpressed text.
     */
    protected Color getBgColor() {
        ComponentModel componentModel = (ComponentModel)view.getModel();
        TextPaneColorPolicy policy = (TextPaneColorPolicy)getColorPolicy();
        
        return policy.getBackground(componentModel,
	                            false, // non selected
	                            true, // enabled
	                            false); // nonPressed

    } // getBgColor

    /**
     * Scrolls horizontally by adding delta to movedRight, with no bounds check. A positive delta
     * moves the text left, because every x position subtracts movedRight. The whole component is
     * then repainted.
     */
    protected void scrollHorizontal(Graphics g, int delta) {

	movedRight += delta;

	paintComponent(g);

    } // scrollHorizontal
    
} // TouchableSingleLinePane class

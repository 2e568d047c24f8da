/*
 * Draws a two-arrow scroll bar with a center thumb on a view's graphics, and changes an
 * Adjustable's value while a part of it is held. The constructors and setBounds place the arrow
 * buttons and set the space between them. paintScrollbar and centerButtonDraw paint the bar and
 * place the thumb from the Adjustable's range. startScrolling records the held button and
 * schedules a repeating 200 ms PTimer whose ticks call scroll(); stopScrolling cancels it, so
 * every start that returns true must be followed by a stop. After each value change, updateEnabled
 * turns each arrow on or off at the ends of the range and repaints.
 */
package sun.awt.touchable;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;

/**
 *
 * Base class for a Scroll bar.
 *
 */
public class ScrollbarView implements PTimerWentOffListener{

    protected static final Object SCROLL_LOCK = new Object();

    /**
     * Returned by getScrollingMode while no button is held; scroll() treats it, like any unknown
     * mode, as a no-op.
     */
    protected static final int INVALID_MODE = -1;

    /**
     * Index 0 holds the decreasing arrow and index 1 the increasing one; the constructor that
     * takes a button list uses the array as given.
     */
    protected ScrollButton[] buttons;
    /**
     * Button held since startScrolling, or null. A non-null value blocks a second press and marks
     * a scroll as running until stopScrolling clears it.
     */
    protected ScrollButton currentButton;
    /**
     * Thumb between the arrows; its mode is overwritten with BLOCK_DECREMENT or BLOCK_INCREMENT
     * whenever the trough on either side of it is pressed.
     */
    protected ScrollButton centerButton;
    /**
     * Where the trough was pressed; scroll() stops block scrolling once the thumb reaches this
     * point, and null means no such check is made.
     */
    private Point centerPoint;
    private BasicView view;
    private boolean enabled;
    protected Adjustable adj;
    protected Rectangle bounds;

    /**
     * Length of the trough between the two arrows, which also limits the thumb's travel; setBounds
     * recomputes it from the given width or height.
     */
    private int inter_button_pad;

    private PTimerSpec spec;
    private PTimer timer;
    /**
     * Timer ticks since the current press, reset to 0 on each start and stop; while it is above 0,
     * setSpan and setValue ignore outside updates.
     */
    private int scrollCount;
    /**
     * Set by a negative padding and cleared whenever the bar is placed at a positive x or y. While
     * it is set, drawing is shifted to the bounds origin and clipped to the bounds.
     */
    public boolean m_IsScrollTable;

    /**
     * Creates a scrollbar with the default button padding.
     */
    ScrollbarView(BasicView view, ColorPolicy colors, Adjustable adj,
                  boolean enabled) {
        this(view, colors, adj, enabled, DrawUtils.INTER_ELEM_PAD);
    }

    /**
     * Creates a scrollbar with the default element type.
     */
    ScrollbarView(BasicView view, ColorPolicy colors, Adjustable adj,
                  boolean enabled, int interButtonPad) {
        this(view, colors, adj, enabled, interButtonPad,
             AdjustmentEvent.UNIT_INCREMENT);
    }

    /**
     * Add a control for scrolling.
     *
     * @param       view    will be scrolled
     * @param       adj     value to be controlled
     * @param       interButtonPad space between the two buttons; a negative
     *                      value marks a scroll table
     * @param       elemType style of scrollbar
     */

    ScrollbarView(BasicView view, ColorPolicy colors, Adjustable adj,
                  boolean enabled, int interButtonPad,
                  int elemType) {
        // Arrows step by units only for UNIT_INCREMENT; any other element type makes the
        // decreasing arrow step by blocks, so BLOCK_INCREMENT pairs with BLOCK_DECREMENT.
        int decreaseMode = (elemType == AdjustmentEvent.UNIT_INCREMENT ? AdjustmentEvent.UNIT_DECREMENT : AdjustmentEvent.BLOCK_DECREMENT);
        Dimension stdSize = ScrollButton.minimumSize();
        /* On the scroller, up,right will be added in order. */
        buttons = new ScrollButton[2];

        this.view = view;
        this.adj = adj;
        this.enabled = enabled;
        inter_button_pad = interButtonPad;
        m_IsScrollTable = false;
        // A negative pad only flags a scroll table, and its absolute value becomes the stored
        // padding, e.g. -8 gives a scroll table with padding 8.
        if ( interButtonPad < 0 )
        {
           m_IsScrollTable = true;
           inter_button_pad = -1 *interButtonPad;
        }
        // The decreasing arrow starts disabled, and the updateEnabled call at the end sets its
        // real state. The thumb starts halfway into the gap between the arrows.
        if (adj.getOrientation() == Adjustable.HORIZONTAL) {
            /* left */
            buttons[0] = new ScrollButton(this, colors,
                                          decreaseMode, false, 0, 0,
                                          stdSize.width, stdSize.height,
                                          DrawUtils.LEFT);
            /* right */
            buttons[1] = new ScrollButton(this, colors,
                                          elemType, enabled,
                                          stdSize.width + interButtonPad, 0,
                                          stdSize.width, stdSize.height,
                                          DrawUtils.RIGHT);
            /* center */
            centerButton = new ScrollButton(this, colors,
                      elemType, enabled,
                      stdSize.width + interButtonPad / 2, 0,
                      stdSize.width, stdSize.height,
                      DrawUtils.CENTER);
        }
        else {
            /* top */
            buttons[0] = new ScrollButton(this, colors,
                                          decreaseMode, false, 0, 0,
                                          stdSize.width, stdSize.height,
                                          DrawUtils.UP);
            /* bottom */
            buttons[1] = new ScrollButton(this, colors,
                                          elemType, enabled,
                                          0, stdSize.height + interButtonPad,
                                          stdSize.width, stdSize.height,
                                          DrawUtils.DOWN);
            /* center */
            centerButton = new ScrollButton(this, colors,
                      elemType, enabled,
                      0, stdSize.height + interButtonPad / 2,
                      stdSize.width, stdSize.height,
                      DrawUtils.CENTER);
        }
        // Because the bounds are still empty, the final updateEnabled only sets each arrow's
        // enabled state and paints nothing.
        bounds = new Rectangle();
    updateEnabled();
    }

    /**
     * Initilaize with ScrollButtons
     */
    ScrollbarView(BasicView v, Adjustable adj, boolean enabled,
                  ScrollButton[] list) {
        // Uses the given buttons with zero padding, so the bounds start at getSize(0); for a
        // vertical bar whose buttons are 20 by 20 that is 21 by 40.
        buttons = list;
        view = v;
        this.adj = adj;
        this.enabled = enabled;
        inter_button_pad = 0;
        bounds = new Rectangle(getSize());
    }

    /**
     * Paint each element.
     */
    public void paintScrollbar(Graphics g) {
        int i;

        // Nothing is drawn before setBounds has given the bar a size.
        if(bounds.isEmpty()){
            return;
        }

        // setBounds makes the padding negative when the given length is shorter than two arrows,
        // and then nothing is painted.
        if ( inter_button_pad < 0 ) return;

        // Drawing goes to the view's own Graphics rather than to g, and that Graphics is disposed
        // at the end.
        Graphics offscreen = view.getGraphics();
        g.setColor(Color.lightGray);
        offscreen.setColor(Color.lightGray);
        /** for table container, there is no offset **/
        if ( bounds.x > 0 || bounds.y > 0 )
            m_IsScrollTable =false;
        // Arrows are painted in their released look; the trough and thumb are drawn after them.
        for (i = 0; i < buttons.length; i++) {
            buttons[i].paintButton(offscreen, false);
        }
        centerButtonDraw();
        offscreen.setColor(Color.darkGray);
        offscreen.dispose();
    }

    protected boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Places the buttons starting at (x, y), then recomputes the space
     * between them from the given width or height.
     */
    public void setBounds(int x, int y, int width, int height) {
        this.setBounds( x, y, width, height, DrawUtils.INTER_ELEM_PAD);
    }

    /**
     * Each button gets the minimum size, and the next one starts pad pixels past it along the
     * axis. Example, vertical, 20 by 20 buttons, x 0, y 0, pad 4, height 100: buttons at y 0 and
     * 24, bounds 20 by 44, and inter_button_pad becomes 100 - 40 = 60, so the trough used for the
     * thumb follows the height, not the pad.
     */
    public void setBounds(int x, int y, int width, int height,
                                int interButtonPad) {
    int i;
    Dimension stdSize = ScrollButton.minimumSize();
    int curX = x;
    int curY = y;
    /** for ScrollTable Container, offset is 0 ,0 **/

        if ( x > 0 || y > 0 ) m_IsScrollTable = false;

        // Only a bar placed at x <= 0 and y <= 0 can stay a scroll table; its buttons are then
        // laid out from (0, 0), which matches the shifted Graphics used for drawing.
        if ( m_IsScrollTable )
        {
                curX = 0;
                curY = 0;
        }
        inter_button_pad = interButtonPad;
        for (i = 0; i < buttons.length; i++) {
            buttons[i].setBounds(curX, curY, stdSize.width, stdSize.height);
            if (adj.getOrientation() == Adjustable.VERTICAL) {
        curY += buttons[i].getBounds().height + interButtonPad;
            } else {
        curX += buttons[i].getBounds().width + interButtonPad;
            }
        }
        // The bounds span the buttons and the pads between them, leaving out the pad added after
        // the last button.
        if (adj.getOrientation() == Adjustable.VERTICAL) {
            bounds.setBounds(x, y, stdSize.width,
                             curY - y - interButtonPad);
        } else {
            bounds.setBounds(x, y, curX - x - interButtonPad,
                             stdSize.height);
        }
        // Overwrites the padding with the full length less two arrows; later painting and trough
        // hit tests use this value.
        if (adj.getOrientation() == Adjustable.VERTICAL) {
            inter_button_pad =  height - 2*(stdSize.height);
        } else {
            inter_button_pad = width - 2*(stdSize.width);
        }
    }

    public Dimension getSize() {
        return getSize(inter_button_pad);
    }

    /**
     * Adds one pixel across the axis and the padding along it, e.g. horizontal with 20 by 20
     * buttons and pad 60 gives 100 by 21.
     */
    public Dimension getSize(int interButtonPad) {
        Dimension stdSize = ScrollButton.minimumSize();
        Dimension size;
        if (adj.getOrientation() == Adjustable.VERTICAL) {
            size = new Dimension(stdSize.width+1,
                                 2* stdSize.height+
                                 interButtonPad);
        } else {
            size = new Dimension(2* stdSize.width+
                                 interButtonPad, stdSize.height+1);
        }
        return size;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void timerWentOff(PTimerWentOffEvent e)
    {
        // The first tick scrolls at once, the next three are skipped, and repeating starts from
        // the fifth tick. This gives a pause before auto-repeat at the 200 ms timer rate. The tick
        // is counted before scroll(), which may stop scrolling and so reset the count to 0.
        if (scrollCount++ == 0 || scrollCount > 4) {
            scroll();
        }
    }

    /**
     * Returns true only when an arrow or the trough was hit.
     */
    public boolean startScrolling(int x, int y, int modifiers)
    {
    int i;
        Graphics offscreen = null;

    if (!isEnabled()) return false;

    /*
     * Returns here if a button is already pressed or if the
     * modifiers do not have the first button down.
     */
        if ((currentButton != null) || ((modifiers & InputEvent.BUTTON1_MASK) == 0)) {
            return false;
        }

        // Every enabled arrow under the point is checked, and if more than one matches, the last
        // becomes currentButton. Each match is painted pressed at once.
        for (i = 0; i < buttons.length; i++) {
            if (buttons[i].isEnabled() && buttons[i].inButton(x, y)) {
                offscreen = view.getGraphics();
                // Scroll tables draw relative to the bar's origin, so the Graphics is shifted and
                // clipped to the bounds.
                if ( m_IsScrollTable){
                    offscreen.translate(this.bounds.x, this.bounds.y);
                    offscreen.clipRect(0, 0, this.bounds.width, this.bounds.height);
                }
                currentButton = buttons[i];
                try {
                    /* paint with pressed on */
                    currentButton.paintButton(offscreen, true);
                } finally {
                    if (offscreen != null) {
                        offscreen.dispose();
                    }
                }
            }
        }

        // A press off the arrows counts only when the trough is wider than one button, the point
        // lies inside the bounds and it misses the thumb.
        if (currentButton == null) {
            Dimension stdSize = ScrollButton.minimumSize();
            if (inter_button_pad > stdSize.width &&
                this.bounds.contains(x,y) &&
                !centerButton.inButton(x, y)) {
                Rectangle bbox = centerButton.getBounds();
                Rectangle left, right;
                /*
                 * Scroll by block.
                 */
                if (adj.getOrientation() == Adjustable.HORIZONTAL) {
                    // The two regions lie between the first arrow and the thumb and between the
                    // thumb and the second arrow. Example, horizontal, bounds x 0 width 200,
                    // 20-pixel buttons, thumb at x 80: left covers 20 to 80, and right starts at
                    // 100 with width 200 - 40 - 60 - 20 = 80.
                    left = new Rectangle(this.bounds.x + stdSize.width,
                                         this.bounds.y,
                                         (bbox.x - this.bounds.x)
                                         - stdSize.width,
                                         this.bounds.height);
                    right = new Rectangle(
                                          (bbox.x + bbox.width),
                                          this.bounds.y,
                                          (this.bounds.width -
                                           (stdSize.width * 2)  -
                                           left.width - bbox.width),
                                          this.bounds.height);
                } else {
                    left = new Rectangle(this.bounds.x,
                                         this.bounds.y + stdSize.height,
                                         this.bounds.width,
                                         (bbox.y - this.bounds.y)
                                         - stdSize.height);

                    right = new Rectangle(this.bounds.x,
                                         (bbox.y + bbox.height),
                                         this.bounds.width,
                                         (this.bounds.height -
                                          (stdSize.height * 2) -
                                          left.height - bbox.height));
                }
                // A press before the thumb decreases by blocks and one after it increases by
                // blocks; the press point is kept so scroll() can stop when the thumb reaches it.
                if (left.contains(x, y)) {
                    currentButton = centerButton;
                    currentButton.setMode(AdjustmentEvent.BLOCK_DECREMENT);
                    centerPoint = new Point(x, y);
                } else if (right.contains(x, y)) {
                    currentButton = centerButton;
                    currentButton.setMode(AdjustmentEvent.BLOCK_INCREMENT);
                    centerPoint = new Point(x, y);
                }
            }
        }

        if (currentButton != null) {
            // The count restarts so the first tick scrolls at once; the timer then fires every 200
            // ms until stopScrolling deschedules it.
            scrollCount = 0;
            timer = PTimer.getTimer();
            spec = new PTimerSpec();
            spec.setDelayTime(200);
            spec.setRepeat(true);
            spec.addPTimerWentOffListener(this);
            timer.schedule(spec);
            return true;
        }
        return false;
    }

    public boolean stopScrolling()
    {
        Graphics offscreen  = null;

    if (!isEnabled()) return false;

    /*
     * If the mouse button pressed on a buuton is released,
     * this method should be called After the other button
     * has been pressed.
     */
        if (currentButton != null) {
            // Cleared first so the scroll() below skips the pass-over check and cannot call
            // stopScrolling again.
            centerPoint = null;
            timer.deschedule(spec);
            /*
             * When press and releases the mouse so short that
             * timer did not go off, events like drag or click
             * are delivered and user thinks that Scrollbar did not
             * scroll. To avoid such case, scroll button 1 time here.
             */
            if (scrollCount == 0) {
                scroll();
            }

            // Only arrows have a pressed look to undo; the thumb is redrawn by updateEnabled
            // instead.
            if (currentButton != centerButton) {
                try {
                    offscreen = view.getGraphics();
                    if ( m_IsScrollTable){
                        offscreen.translate(bounds.x, bounds.y);
                        offscreen.clipRect(0, 0, bounds.width, bounds.height);
                    }
                    currentButton.paintButton(offscreen, false);
                } finally {
                    if (offscreen != null) {
                        offscreen.dispose();
                    }
                }
            }
            // Clearing both lets the next press start and lets setSpan and setValue apply again.
            currentButton = null;
            scrollCount = 0;
            return true;
        }
        return false;
    }

    protected int getScrollingMode()
    {
        if (currentButton != null) {
            return currentButton.getMode();
        }
        return INVALID_MODE;
    }

    /**
     * Steps the value by the held button's mode and refreshes the arrows and thumb. For trough
     * presses it stops once the thumb has passed the pressed point.
     */
    protected void scroll()
    {
    int value = adj.getValue();
    int newValue = value;

        switch (getScrollingMode()) {
        case AdjustmentEvent.UNIT_INCREMENT:
            newValue += adj.getUnitIncrement();
            break;
        case AdjustmentEvent.UNIT_DECREMENT:
            newValue -= adj.getUnitIncrement();
            break;
        case AdjustmentEvent.BLOCK_DECREMENT:
            newValue -= adj.getBlockIncrement();
            break;
        case AdjustmentEvent.BLOCK_INCREMENT:
            newValue += adj.getBlockIncrement();
            break;
        default:
            return;
        }
        // updateEnabled runs before the check below because, while a button is held, it moves the
        // thumb through centerButtonDraw and so updates the bounds read there.
        adj.setValue(newValue);
        updateEnabled();
        // The sound plays only when the value read back differs, so a step that leaves the value
        // unchanged is silent.
        if ( adj.getValue() != value )
        Sounds.play(Sounds.MOUSE_PRESS);

        /* If scrolling by block is done, Scrolling should be
         * stopped when the scroller passes over the mouse cursor.
         */
        if (currentButton == centerButton && centerPoint != null) {
            Rectangle bbox = centerButton.getBounds();
            boolean passed = false;

            // Decreasing stops once the thumb's left or top edge is at or before the point;
            // increasing stops once its right or bottom edge is at or past it. Example,
            // horizontal, press at x 150 with BLOCK_INCREMENT: scrolling goes on until bbox.x +
            // bbox.width reaches 150.
            if (adj.getOrientation() == Adjustable.HORIZONTAL) {
                if (centerButton.getMode() == AdjustmentEvent.BLOCK_DECREMENT) {
                    if (centerPoint.x >= bbox.x) {
                        passed = true;
                    }
                } else {
                    if (centerPoint.x <= bbox.x + bbox.width) {
                        passed = true;
                    }
                }
            } else {
                if (centerButton.getMode() == AdjustmentEvent.BLOCK_DECREMENT) {
                    if (centerPoint.y >= bbox.y) {
                        passed = true;
                    }
                } else {
                    if (centerPoint.y <= bbox.y + bbox.height)
                    {
                        passed = true;
                    }
                }
            }
            if (passed == true) {
                stopScrolling();
            }
        }
    }

    protected void centerButtonDraw() {
        int x = 0, y = 0;
        int minVal, maxVal, visibleAmount;
        Dimension stdSize = ScrollButton.minimumSize();
        // Drawing is skipped when the trough is narrower than a button.
        if (inter_button_pad < stdSize.width) return;

        minVal = adj.getMinimum();
        maxVal = adj.getMaximum();
        visibleAmount = adj.getVisibleAmount();
        int val = 0;

        Graphics offscreen = view.getGraphics();
        int a_val = adj.getValue();
        boolean horizontal = adj.getOrientation() == Adjustable.HORIZONTAL;
        if (horizontal) {
            // The thumb offset is the value's share of its travel range times the free trough
            // length, with integer division. Example: padding 60, 20-pixel buttons, min 0, max
            // 100, visible 20, value 40 gives (60 - 20) * 40 / 80 = 20. When the range does not
            // exceed the visible amount, the offset stays 0.
            if (maxVal-minVal > visibleAmount) {
                val = ((inter_button_pad - stdSize.width) *
                               (a_val - minVal)) /
                        ((maxVal - visibleAmount) - minVal);
            }
            // The offset counts from the end of the first arrow; at the largest value the thumb
            // ends at the button size plus the padding, where the trough ends.
            x = bounds.x + val + stdSize.width;
            y = bounds.y;
        }
        else {
            if (maxVal-minVal > visibleAmount) {
                val = ((inter_button_pad - stdSize.height) *
                           (a_val - minVal)) /
                          ((maxVal - visibleAmount) - minVal);
            }
            x = bounds.x;
            y = bounds.y + stdSize.height + val;
        }
    int width = stdSize.width;
    int height = stdSize.height;

        // The trough is filled first so the old thumb image is covered before the new one is
        // painted; its raised border is then drawn over both.
        offscreen.setColor(Color.lightGray);
        if (horizontal) {
            offscreen.fillRect(bounds.x + stdSize.width + 1, bounds.y + 1,
                               inter_button_pad - 1, bounds.height - 2);
        } else {
            offscreen.fillRect(bounds.x, bounds.y + 1 + height,
                               bounds.width - 1, inter_button_pad - 1);
        }
        // Storing the new bounds here gives startScrolling and scroll() the thumb position they
        // use for hit tests and the pass-over check.
        centerButton.setBounds(x, y, width, height);
        centerButton.paintButton(offscreen, false);

        offscreen.setColor(Color.darkGray);
        if (horizontal) {
            offscreen.draw3DRect(bounds.x + stdSize.width, bounds.y,
                                 inter_button_pad - 1, bounds.height - 1, true);
        } else {
            offscreen.draw3DRect(bounds.x, bounds.y + height,
                                 bounds.width - 1, inter_button_pad - 1, true);
        }
        offscreen.dispose();
    }

    /**
     * Reads the Adjustable's current range for the arrow states; painting is skipped until the bar
     * has bounds.
     */
    protected void updateEnabled() {
        Dimension stdSize = ScrollButton.minimumSize();
        updateEnabled(adj.getMinimum(), adj.getMaximum(),
                      adj.getVisibleAmount());

    if(bounds.isEmpty()){
        return;
    }
        // While a button is held only the thumb is redrawn, since paintScrollbar would paint the
        // held arrow in its released look.
        if (currentButton == null) {
            Graphics g = view.getGraphics();
            paintScrollbar(g);
            g.dispose();
        } else {
            if (inter_button_pad > stdSize.width) {
                  centerButtonDraw();
            }
        }
    }

    protected void updateEnabled(int minVal, int maxVal, int visibleAmount)
    {
        Graphics g = view.getGraphics();

        if ( m_IsScrollTable )
        {
               g.translate(bounds.x, bounds.y);
               g.clipRect(0, 0, bounds.width, bounds.height);
        }

        try {
            for (int i = 0; i < buttons.length; i++) {
                boolean enableIt = shouldBeEnabled(buttons[i], minVal, maxVal,
                                                   visibleAmount);

                // Only arrows whose state changes are repainted, and always in the released look.
                if (buttons[i].isEnabled() != enableIt) {
                    buttons[i].setEnabled(enableIt);
                    if(!bounds.isEmpty()){
                        buttons[i].paintButton(g, false);
                    }
                }
            }
        } finally {
            if (g != null) {
                g.dispose();
            }
        }
    }

    /*
     * Modes 2 and 3 decrease the value, modes 1 and 4 increase it.
     */
    private boolean shouldBeEnabled(ScrollButton button,
                                    int minVal, int maxVal, int visibleAmount)
    {
        int buttonMode;
        int v;

        // A disabled bar disables both arrows. Otherwise decreasing arrows turn off at value <=
        // min and increasing ones at value >= max - visibleAmount; e.g. min 0, max 100, visible 20
        // disables increasing at 80.
        if (!isEnabled()) {
            return false;
        }
        buttonMode = button.getMode();
        v = adj.getValue();
        if (v <= minVal && (buttonMode == AdjustmentEvent.UNIT_DECREMENT
            || buttonMode == AdjustmentEvent.BLOCK_DECREMENT)) {
            return false;
        }
        if (v >= maxVal - visibleAmount && (buttonMode ==
            AdjustmentEvent.UNIT_INCREMENT
            || buttonMode == AdjustmentEvent.BLOCK_INCREMENT)) {
            return false;
        }
        return true;
    }

    public void setSpan(int min, int max, int visibleAmount) {
        // Ignored once the timer has ticked during a press, so outside range changes cannot move
        // the bar mid-scroll. Otherwise updateEnabled repaints for the new range.
        if (scrollCount > 0) {

            return ;
        }
        adj.setMinimum(min);
        adj.setMaximum(max);
        adj.setVisibleAmount(visibleAmount);
        updateEnabled();
    }
    public int  getValue() {
        return adj.getValue();
    }
    /**
     * Returns the enabled flag set at construction or by setEnabled.
     */
    public boolean  isVisible() {
            return enabled;
    }
    public void setValue(int n) {
        // Ignored while scrollCount is above 0, like setSpan; otherwise the value is set and the
        // arrows and thumb are refreshed.
        if (scrollCount > 0) {
            return;
        }
    if ( adj != null )
      adj.setValue(n);
    else
      System.out.println("error in adj scrollbarView setValue="+n);
        updateEnabled();
    }

    /**
     * The block step is used by trough presses and by arrows built with a block element type.
     */
    public void setPageIncrement(int n){
      adj.setBlockIncrement(n);
    }
    /**
     * The unit step is used by arrows built with UNIT_INCREMENT.
     */
    public void setLineIncrement(int n){
      adj.setUnitIncrement(n);
    }
}

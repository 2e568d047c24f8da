package sun.awt.touchable;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;

import sun.awt.otk.AdjustableObject;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.ItemSelectable;
import sun.awt.otk.ListItem;
import sun.awt.otk.ListModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.StateChangeNotification;
import sun.awt.otk.Subject;

/**
 * class VertListView presents vertical instantiation of ListView.
 * The main difference is in layouting subcomponents.
 */

class VertListView extends ListView
    implements AdjustmentListener, ItemSelectable
{
  
  
  // Dimension of a single text line item
  private Dimension itemSize = null;
  // Rectangle that holds the list of items
  private Rectangle itemsRect = null;
  
  /**
   * Scrolling constants
   */
  private static final int NONE = -1;
  
  
  /**
   * The vertical pixel offset of the list; when non-zero the top item
   * is only partially shown.
   */
  private int currentHalfScrollOffset = 0;
  
  
  // Number of pixels on all sides of the entire list
  // Distance between most outer items and geometrical boundary
  private static Insets insets = new Insets(DrawUtils.VLIST_INSETS.top,
      DrawUtils.VLIST_INSETS.left,
      DrawUtils.VLIST_INSETS.bottom,
      DrawUtils.VLIST_INSETS.right);
  
  private ScrollbarView  horzScroller = null;
  /**
   * The scroller receiving pointer events between startScrolling and stopScrolling.
   */
  private ScrollbarView  currScroller = null;
  
  /**
   * The widest measured item text in pixels; 0 means it must be measured again.
   */
  private int textWidth = 0;
  
  private FontMetrics fm_calc = null; // font metrics used for scroller span calculation
  
  
  
  /**
   * Constructor with default bounds.
   */
  
  public VertListView( ListModel model, ObjectToolkit kit,
      ContainerView parent, ColorPolicy colors ) {
    this( model, kit, parent, colors, BasicView.NULL_BOUNDS );
  }
  
  
  
  /**
   * Constructor.
   */
  
  public VertListView( ListModel model, ObjectToolkit kit,
      ContainerView parent, ColorPolicy colors,
      Rectangle bounds ) {
    super( model, kit, parent, colors, bounds );
    itemsRect = new Rectangle();
    itemSize = new Dimension();
    // itemsRect and itemSize must be allocated before this call, because itemSizeChanged writes
    // into both. itemScroller must already exist, and this class assigns it only in
    // createScroller.
    itemSizeChanged( 0,0, bounds.width,bounds.height, model.getFontMetrics( model.getFont() ) );
  }
  
  
  
  /**
   * Paints itself in specified graphics.
   */
  
  protected void paintView( Model m, Graphics g ) {
    Color c = 
        ((GroupingColorPolicy)getColorPolicy()).getGroupingColor();
    // The four fills paint the inset frame around itemsRect in the grouping color.
    int width = insets.left+itemsRect.width+insets.right;
    g.setColor( c );
    g.fillRect( itemsRect.x-insets.left,itemsRect.y-insets.top,
        width,insets.top );
    g.fillRect( itemsRect.x-insets.left,itemsRect.y+itemsRect.height,
        width,insets.bottom );
    g.fillRect( itemsRect.x-insets.left,itemsRect.y,
        insets.left,itemsRect.height );
    g.fillRect( itemsRect.x+itemsRect.width,itemsRect.y,
        insets.right,itemsRect.height );
    
    ListModel listModel = (ListModel)getModel();
    if( horzScroller != null ) {
      // make sure that horizontal scroller is up-to-date
      if( listModel.isEnabled() != horzScroller.isEnabled() ) {
        horzScroller.setEnabled( listModel.isEnabled() );
        horzScroller.updateEnabled();
      }
      horzScroller.paintScrollbar( g );
    }
    // make sure that vertical scroller is up-to-date
    if( itemScroller != null && listModel.isEnabled() != itemScroller.isEnabled() ) {
      itemScroller.setEnabled( listModel.isEnabled() );
      itemScroller.updateEnabled();
    }
    super.paintView( m,g );
  }
  
  
  
  
  /**
   * Invoked when the list model changes.
   */
  
  
  
  public void updateDependent( Subject s, Object change ) {
    // Handle list model change. In this case the list will have to
    // be painted again unless the selected items have simply changed.
    
    if( change instanceof StateChangeNotification ) {
      switch( ((StateChangeNotification)change).getType() ) {
        
        // new items added
        case 0: {
          Rectangle bounds = getBounds();
          int index1 = ((StateChangeNotification)change).getStartIndex();
          int index2 = ((StateChangeNotification)change).getEndIndex();
          scrollerParamChanged( bounds.width,bounds.height,
              index1,index2 );
          
          // Nothing is repainted if the first added item lies outside the visible rows.
          if( isVisible( index1 ) )
            paintItems( index1,getBottomItem( itemScroller.adj ) );
          return;
        }
        
        // many items changed
        case 1: {
          int topItem = getTopItem( itemScroller.adj );
          Rectangle bounds = getBounds();
          ListModel listModel = (ListModel)getModel();
          scrollerParamChanged( bounds.width,bounds.height,
              0,listModel.getItemsCount()-1 );
          int topItem2 = getTopItem( itemScroller.adj );
          // If re-measuring kept the top row, only rows from the first changed item down are
          // repainted. Otherwise all visible rows are.
          if( topItem == topItem2 )
            paintItems( ((StateChangeNotification)change).getStartIndex(),
                getBottomItem( itemScroller.adj ) );
          else
            paintItems( topItem2,getBottomItem( itemScroller.adj ) );
          return;
        }
        
        // Selection changed . Reflect it
        case 2: {
          // New selected and/or deselected item
          int index1 = ((StateChangeNotification)change).getStartIndex();
          int index2 = ((StateChangeNotification)change).getEndIndex();
          
          paintItem( index1 );
          
          // NONE as the end index means a single item changed.
          if( index2 != NONE && index2 != index1 )
            paintItem( index2 );
          
          return;
        }
        
        // Only one item changed
        case 3 : {
          int index1 = ((StateChangeNotification)change).getStartIndex();
          
          paintItem( index1 );
          return;
        }
        
        case 4: {
          // A reset width forces the next scrollerParamChanged to re-measure. Only this case and
          // unmatched notifications reach the superclass.
          textWidth = 0;
          break;
        }
      }
    }
    super.updateDependent( s,change );
  }
  
  
  
  /**
   * Handle scroll event.
   */
  
  
  public void adjustmentValueChanged( AdjustmentEvent e ) {
    // Both scrollers report here, so a horizontal drag also repaints the visible rows.
    paintItems( getTopItem( itemScroller.adj ),
        getBottomItem( itemScroller.adj ) );
    itemScroller.updateEnabled();
    
    // clean up after horizontal scrollbar moving as well
    if( horzScroller != null )
      horzScroller.updateEnabled();
    drawFocus();
    
  }
  
  
  
  /**
   * This is to handle item (re-)selecting and (dis-)arming
   */
  
  // Current item currently armed an object of class ListItem
  private ListItem currentItem = null;
  
  // Status of current item. Possible values: CLEARED, SELECTED,
  // DESELECTED and REARMABLE.
  private int state = CLEARED;
  
  
  
  
  // the current item-toggling state
  
  private static final int CLEARED   = 0;  // none pressed
  private static final int SELECTED   = 1;  // selection currently taking place
  private static final int DESELECTED  = 2;  // deselection currently taking place
  private static final int REARMABLE  = 3;  // reset status
  
  
  // getItem() implementation of ItemSelectable HitTest.
  // This method finds the item at the (x,y) point.
  // If no item is at that point it returns null.
  
  public Object getItem( int x, int y ) {
    if( !itemsRect.contains( x,y ) )
      return null;
    ListModel listModel = (ListModel)getModel();
    // The offset is zero or negative, so subtracting it adds back the hidden part of the top item.
    // Example: height 20, pad 2, offset -10, and a click 5 pixels below itemsRect.y give yy = 15
    // and pos = 0, which is the half-shown item at value-1.
    int yy = y-itemsRect.y-currentHalfScrollOffset;
    int pos = yy/(itemSize.height+DrawUtils.INTER_ELEM_PAD);
    int topItem = getTopItem( itemScroller.adj );
    return listModel.getListItem( topItem+pos );
  }
  
  
  
  /**
   * returns armed item, or null if nothing is armed
   */
  
  
  public Object getArmedItem() {
    return isArmed() ? currentItem : null;
  }
  
  
  public boolean isArmed() {
    return state == SELECTED || state == DESELECTED;
  }
  
  
  
  /**
   * Checks if current state is "REARMABLE"
   */
  
  public boolean isRearmable() {
    return state == REARMABLE;
  }
  
  
  
  /**
   * ItemSelectable implementation.
   * Select/deselect item corresponding to the (x,y) position
   */
  
  
  public void armItem( Object item ) {
    if( item == null ) {      // disarming
      if( isArmed() ) {
        int index = ((ListModel)getModel()).getIndex( currentItem );
        // Disarming leaves REARMABLE, so dragging back over an item can arm it again.
        state = REARMABLE;
        currentItem = null;
        paintItem( index );
      }
      return;
    }
    
    // An item is armed only from CLEARED or REARMABLE. A second arm while one is armed is ignored.
    if( state == CLEARED || state == REARMABLE ) {
      // id given, arm it
      currentItem = (ListItem)item;
      
      // In multiple mode, pressing an already selected item arms a deselection.
      if( ((ListModel)getModel()).isMultipleMode() && currentItem.isSelected() )
        state = DESELECTED;
      else
        state = SELECTED;
      int index = ((ListModel)getModel()).getIndex( currentItem );
      makeVisible( index );
      paintItem( index );
    }
  }
  
  
  
  
  /**
   * Clear item.
   */
  
  public void clear( int actionType ) {
    ListModel listModel = (ListModel)getModel();
    
    int item = listModel.getIndex( currentItem );
    // Only STATE_CHANGED commits the armed change to the model; any other action discards it.
    // Either way the state ends CLEARED.
    if( actionType == STATE_CHANGED ) {
      // The activated item is set before currentItem is cleared.
      setActivatedItem(currentItem);
      if( state == SELECTED ) {
        currentItem = null;
        listModel.select( item, true );
      }
      else if( state == DESELECTED ) {
        currentItem  = null;
        listModel.deselect( item, true );
      }
    }
    currentItem = null;
    state = CLEARED;
  }
  
  
  
  
  /**
   * Repaints certain item. This method is usually called from updateDependent()
   * whenever it is known that only single item has changed.
   */
  
  private void paintItem(int index)
  {
    if( !isVisible( index ) )
      return;
    Graphics g = null;
    try {
      g = getGraphics();
      paintItem( index,g,itemsRect.x,index2y( index ) );
      drawFocus();
    }
    finally {
      if (g != null) {
        g.dispose();
      }
    }
  }
  
  
  
  
  
  /**
   * Repaints certain item in certain graphics at certain (x,y)
   */
  
  
  private void paintItem( int index, Graphics g, int x, int y ) {
    
    ListModel model = (ListModel)getModel();
    GroupingColorPolicy cPolicy = 
        (GroupingColorPolicy)getColorPolicy();
    ListItem item = model.getListItem( index );
    
    // The armed item is drawn highlighted before the selection is committed.
    boolean selected = item != null && (currentItem == item || item.isSelected());
    
    
    g.setClip( itemsRect.x,itemsRect.y,itemsRect.width,itemsRect.height );
    
    // null item to be treated as filler
    if( item == null ) {
      g.setColor( cPolicy.getGroupingColor() );
      g.fillRect( x,y,itemSize.width,itemSize.height );
    }
    else {
      // figure if panning case
      int w = itemSize.width;
      // When panning, the text is shifted left by the scroll value and drawn at the full text
      // width. The clip set above hides what falls outside itemsRect.
      if( horzScroller != null ) {
        x = x-horzScroller.adj.getValue();
        w = horzScroller.adj.getMaximum();
      }
      
      DrawUtils.drawButton( g,x,y,w,itemSize.height,
          item.getText(),
          
          getFont(),
          getMetrics(),
          
          // Color policy to use with this component.
          cPolicy,
          
          model,
          
          // Boolean must be true for highlighted items
          selected,
          
          // Boolean must be false for inactive items
          model.isEnabled(),
          
          false, 0 );
    }
  }
  
  
  /**
   * Repaints certain range of items.
   */
  
  private void paintItems(int from, int to)
  {
    ListModel model = (ListModel)getModel();
    // clip to visible presentation
    from = Math.max( getTopItem( itemScroller.adj ),from );
    to = Math.min( getBottomItem( itemScroller.adj ),to );
    // If the requested range starts past the last item, painting restarts at the top item. The
    // loop then still repaints the visible rows and clears below them.
    if( from >= model.getItemsCount() )
      from = getTopItem( itemScroller.adj );
    
    // get graphics and description
    Graphics g = null;
    try {
      g = getGraphics();
      g.setClip( itemsRect.x,itemsRect.y,itemsRect.width,itemsRect.height );
      
      int y = index2y( from );
      
      // repaint items
      for( int idx = from; idx <= to; idx++ ) {
        paintItem( idx,g,itemsRect.x,y );
        y += itemSize.height+DrawUtils.INTER_ELEM_PAD;
      }
      
      // clear up the area below the last painted item
      if( y < itemsRect.y+itemsRect.height ) {
        Color c = ((GroupingColorPolicy)getColorPolicy()).getGroupingColor();
        g.setColor( c );
        g.fillRect( itemsRect.x,y,itemsRect.width,itemsRect.y+itemsRect.height-y );
      }
      drawFocus();
    }
    finally {
      if (g != null) {
        g.dispose();
      }
    }
  }
  
  
  
  
  
  
  /**
   * Translates given item index into respective Y-coordinate
   */
  
  private int index2y( int itemIndex ) {
    // The top item (pos 0) starts at itemsRect.y plus the offset, and each further item is one
    // pitch (height plus pad) lower.
    return itemsRect.y+currentHalfScrollOffset+
        (itemSize.height+DrawUtils.INTER_ELEM_PAD)*(itemIndex-getTopItem( itemScroller.adj ));
  }
  
  
  
  
  
  /**
   * Checks if given item is within the visible range
   */
  
  
  private boolean isVisible( int itemIndex ) {
    return
        getTopItem( itemScroller.adj ) <= itemIndex &&
        itemIndex <= getBottomItem( itemScroller.adj );
  }
  
  
  /**
   * Checks if given item is entirely visible
   */
  
  
  private boolean isEntirelyVisible( int itemIndex ) {
    // This uses the Adjustable value rather than getTopItem, so a half-shown top row does not
    // count as entirely visible.
    int firstIndex = itemScroller.adj.getValue();
    return
        firstIndex <= itemIndex &&
        itemIndex < firstIndex+itemScroller.adj.getVisibleAmount();
  }
  
  
  
  
  /**
   * Calculates the index of the top-visible item taking into account
   * the possibility of the list being pixel-scrolled.
   */
  
  
  private int getTopItem(Adjustable adj) {
    // While the list is half-scrolled, the partly shown item just above the Adjustable value
    // counts as the top item.
    return currentHalfScrollOffset == 0 ? adj.getValue() : adj.getValue()-1;
  }
  
  
  
  
  /**
   * Calculates the index of the last item visibly listed at specified Adjustable.
   */
  
  
  private int getBottomItem(Adjustable adj) {
    // This is one past the last fully visible item. It is the partly shown row at the bottom,
    // which is why itemsRect holds one extra row and callers paint through this index inclusively.
    return adj.getValue()+adj.getVisibleAmount();
  }
  
  
  /**
   * Repaints all visible items in specified graphics.
   */
  
  protected void paintAllItems(Graphics g) {
    ListModel model = (ListModel)getModel();
    Color c = 
        ((GroupingColorPolicy)getColorPolicy()).getGroupingColor();
    
    // nothing to paint -- just clear bkg
    if( model.getItemsCount() == 0 ) {
      g.setColor( c );
      g.fillRect( itemsRect.x,itemsRect.y,itemsRect.width,itemsRect.height );
    }
    else {
      int first2paint = getTopItem( itemScroller.adj );
      int last2paint = getBottomItem( itemScroller.adj );
      int selectedItem = model.getSelectedItem();
      // If the selected item lies at or past the bottom row, it is scrolled to the top before
      // painting.
      if( selectedItem >= last2paint ) {
        itemScroller.adj.setValue( selectedItem );
        first2paint = getTopItem( itemScroller.adj );
        last2paint = getBottomItem( itemScroller.adj );
      }
      // repaint items (note that we also clear the Inter_Item_pads
      
      int y = index2y( first2paint );
      // Pads are filled after every item but the last. The partly shown last row (last2paint) is
      // painted on its own after the loop, with no pad.
      for( int idx = first2paint; idx < last2paint; idx++ ) {
        paintItem( idx,g,itemsRect.x,y );
        y += itemSize.height;
        g.setColor( c );
        g.fillRect( itemsRect.x,y,itemSize.width,DrawUtils.INTER_ELEM_PAD );
        y += DrawUtils.INTER_ELEM_PAD;
      }
      paintItem( last2paint,g,itemsRect.x,y );
    }
    drawFocus();
  }
  
  
  
  
  /**
   * Makes certain item visible (actually ensures that after this method
   * the item appears in the uppermost or lowermost position depending on
   * whether it lay above or below the visible range)
   */
  
  
  protected void makeVisible(int itemIndex) {
    if( !isEntirelyVisible( itemIndex ) ) {
      final int VISIBLE = itemScroller.adj.getVisibleAmount();
      // An item above the view becomes the top row; one below becomes the bottom row. Example:
      // index 10 with 4 visible gives top 7, so rows 7 to 10 show.
      int topIndex = itemIndex < itemScroller.adj.getValue() ?
        itemIndex : itemIndex-VISIBLE+1;
      itemScroller.setValue( topIndex );
      paintItems( getTopItem( itemScroller.adj ),getBottomItem( itemScroller.adj ) );
    }
  }
  
  
  
  /**
   * Creates ScrollbarView to be used with this list view.
   */
  
  
  protected void createScroller(ListModel model,Rectangle bounds) {
    // construct item ScrollbarView
    int visibleItems = itemsInWindow( bounds.width,bounds.height );
    int maximum = Math.max( visibleItems,model.getItemsCount() );
    itemScroller = new ScrollbarView( this, Palette.CTRLS_COLORS,
        new AdjustableObject( Adjustable.VERTICAL, // orientation
        0, // minimum
        maximum, // maximum
        visibleItems ), // visible
        model.isEnabled(), // enabled
        DrawUtils.INTER_ELEM_PAD // thickness
        );
    itemScroller.adj.setUnitIncrement( 1 );
    itemScroller.adj.addAdjustmentListener( this );
  }
  
  
  
  /**
   * Reflects the change in size of single item.
   */
  
  protected void itemSizeChanged( int left,int top,int width, int height, FontMetrics fm ) {
    Dimension dm = itemScroller.getSize( 0 );
    
    // The text height never exceeds the height of the vertical scroller's reference size.
    int fntHeight = Math.min( dm.height,DrawUtils.minimumTextHeight( fm ) );
    
    // Recalculate metrics of items' text
    //   we use vertical layout for that at this stage
    itemSize.setSize( Math.max( 0,width-dm.width-insets.left-insets.right-DrawUtils.INTER_ELEM_PAD ),
        fntHeight );
    
    // The half-scroll offset is either zero or minus half an item height, so after a size change
    // it is re-derived from the new height. With items 20 pixels high it becomes -10, and the top
    // item shows only its lower half.
    currentHalfScrollOffset = currentHalfScrollOffset == 0? 0: -(itemSize.height/2);
    
    // The sizing flag stops this call from repainting or resizing itemsRect, because itemsRect is
    // laid out just below. The call must come first: it decides whether horzScroller exists, and
    // the next lines subtract its height.
    scrollerParamChanged( width,height,0,NONE,fm,true );
    
    if( horzScroller != null )
      height -= horzScroller.getSize( 0 ).height;
    
    // The rectangle holds the fully visible rows plus one partly shown row. It is then clipped to
    // the height left after the horizontal scroller.
    itemsRect.setBounds( left+insets.left,top+insets.top,itemSize.width,
        (itemScroller.adj.getVisibleAmount()+1)*(itemSize.height+DrawUtils.INTER_ELEM_PAD) );
    itemsRect.height = Math.min( itemsRect.height,height );
    
    // The ScrollbarView layout is standard but for the fact that we will stretch
    // the thickness of its thumb wheel for better appearance
    
    int thumbLength = Math.max( DrawUtils.INTER_ELEM_PAD,itemsRect.height-dm.height );
    int itemScrollerPos = itemsRect.x+itemsRect.width+insets.right+DrawUtils.INTER_ELEM_PAD;
    itemScroller.setBounds( itemScrollerPos, 0, dm.width,itemsRect.height,thumbLength );
  }
  
  
  /**
   * Finds out the sizes that fit minimum and preferred requirements.
   */
  
  protected void minSizeChanged( Dimension minSize,Dimension prefSize,FontMetrics fm ) {
    ListModel model = (ListModel)getModel();
    Dimension dm = itemScroller.getSize( 0 );
    
    final int MAXLEN = getMaximumItemWidth( fm );
    
    // The minimum width fits 15 'n' characters and the minimum height fits 5 rows. The preferred
    // height fits getRows()+1 rows.
    Dimension minDim = DrawUtils.getTextMinimumSize( DrawUtils.LIST_MIN_COLS*fm.charWidth( 'n' ),itemSize.height );
    Dimension prefDim = DrawUtils.getTextMinimumSize( MAXLEN,itemSize.height );
    
    int minW = insets.left+minDim.width+insets.right+DrawUtils.INTER_ELEM_PAD+dm.width;
    int minH = Math.max( dm.height,
    5*(minDim.height+DrawUtils.INTER_ELEM_PAD)+insets.top+insets.bottom );
    
    int prefW = insets.left+prefDim.width+insets.right+DrawUtils.INTER_ELEM_PAD+dm.width;
    int prefH = Math.max( dm.height,
        (model.getRows()+1)*(minDim.height+DrawUtils.INTER_ELEM_PAD)+insets.top+insets.bottom );
    
    minSize.setSize( minW,minH );
    prefSize.setSize( prefW,prefH );
  }
  
  
  /**
   * Number of fully visible items in specified height.
   */
  
  
  protected int itemsInWindow(int width, int height) {
    // Before the constructor assigns itemSize, this falls back to one item.
    if( itemSize == null )
      return 1;
    height = height-insets.top-insets.bottom;
    int pitch = itemSize.height+DrawUtils.INTER_ELEM_PAD;
    int res = height/pitch;
    // The last row needs no trailing pad. Example: inner height 116, item 20, pad 4 gives pitch 24
    // and res 4, with 20 pixels left over, enough for a fifth item. With 110 pixels only 14 are
    // left over, so the answer stays 4.
    if( height-res*pitch >= itemSize.height )
      res++;
    return res;
  }
  
  
  /**
   * Performs keyboard scrolling according to keyCode.
   *
   */
  
  public boolean keyScrolling(int keyCode ) {
    ListModel model = (ListModel)getModel();
    // Left and right pan the text only when a horizontal scroller exists. Other keys fall through
    // to vertical handling.
    if( horzScroller != null ) {
      int delta = 0;
      switch( keyCode ) {
        case KeyEvent.VK_LEFT: {
          delta = -horzScroller.adj.getUnitIncrement();
          break;
        }
        case KeyEvent.VK_RIGHT: {
          delta = horzScroller.adj.getUnitIncrement();
          break;
        }
      }
      
      if( delta != 0 ) {
        int value = horzScroller.adj.getValue()+delta;
        horzScroller.adj.setValue( value );
        horzScroller.updateEnabled();
        drawFocus();
        return true;
      }
    }
    // In multiple mode, up and down only scroll the list; the selection stays.
    if( model.isMultipleMode() ) {
      int delta = 0;
      switch( keyCode ) {
        case KeyEvent.VK_UP: {
          delta = -itemScroller.adj.getUnitIncrement();
          break;
        }
        case KeyEvent.VK_DOWN: {
          delta = itemScroller.adj.getUnitIncrement();
          break;
        }
      }
      
      if( delta != 0 ) {
        int value = itemScroller.adj.getValue()+delta;
        itemScroller.adj.setValue( value );
        itemScroller.updateEnabled();
        drawFocus();
        return true;
      }
    }
    else {
      int delta = 0;
      switch( keyCode ) {
        case KeyEvent.VK_UP: {
          delta = -1;
          break;
        }
        case KeyEvent.VK_DOWN: {
          delta = 1;
          break;
        }
      }
      
      if( delta != 0 ) {
        // With no selection (negative index), either arrow selects item 0. Otherwise the selection
        // wraps: with 5 items, moving down from 4 gives 0.
        int item = model.getSelectedItem();
        if( item < 0 )
          item = 0;
        else {
          item += delta;
          if( item < 0 )
            item = model.getItemsCount()-1;
          else if( item >= model.getItemsCount() )
            item = 0;
        }
        model.select( item );
        makeVisible( item );
        itemScroller.updateEnabled();
        drawFocus();
        return true;
      }
    }
    // Keys other than the arrows handled above are not consumed.
    return false;
  }
  
  /**
   * Informs about the change in scroller parameters and re-paints the list
   * accordingly.
   */
  
  
  protected void scrollerParamChanged( int width, int height ) {
    ListModel model = (ListModel)getModel();
    scrollerParamChanged( width,height,0,NONE );
  }
  
  
  /**
   * Informs about the change in scroller parameters and re-paints the list
   * accordingly.
   */
  
  
  protected void scrollerParamChanged( int width, int height, int itemIdx1, int itemIdx2 ) {
    FontMetrics fm = null;
    if( fm_calc != null )
      fm = fm_calc;
    else {
      fm = getMetrics();
    }
    if( fm == null ) {
      // must recalc metrics
      Graphics g = null;
      try {
        final Font fnt = getFont();
        g = getGraphics();
        if( fnt != null )
          g.setFont( fnt );
        fm = g.getFontMetrics();
      }
      finally {
        if( g != null )
          g.dispose();
      }
    }
    scrollerParamChanged( width,height,itemIdx1,itemIdx2,fm,false );
  }
  
  
  /**
   * Informs about the change in scroller parameters and re-paints the list
   * accordingly.
   */
  
  
  protected void scrollerParamChanged( int width, int height, int itemIdx1, int itemIdx2, FontMetrics fm, boolean sizing ) {
    Rectangle bounds = getBounds();
    
    // A component of one pixel or less is not laid out; the call goes straight to the superclass.
    if( bounds.width <= 1 || bounds.height <= 1 ) {
      super.scrollerParamChanged( width,height );
      return;
    }
    
    ListModel model = (ListModel)getModel();
    
    // size of the vertical (item) scroller
    Dimension dm = itemScroller.getSize( 0 );
    // size of the horizontal (panning) scroller, if any
    Dimension hdm = null;
    
    boolean recalcItemSelect = false;
    boolean recalcInnerBounds = false;
    
    // metrics changed: re-measure all items
    if( fm != this.fm_calc ) {
      itemIdx1 = 0;
      itemIdx2 = model.getItemsCount()-1;
    }
    
    // Only a full re-measure may reset textWidth, which lets the width shrink. A partial range can
    // only widen it.
    if( itemIdx1 == 0 && itemIdx2 == model.getItemsCount()-1 )
      textWidth = 0;
    
    // Passing NONE (-1) as the end index skips measuring. fm_calc is stored only inside the loop,
    // so with no items it stays unchanged and the next call re-measures again.
    for( int i = itemIdx1; i <= itemIdx2; i++ ) {
      this.fm_calc = fm;
      ListItem item = model.getListItem( i );
      // changes in text width
      textWidth = Math.max( textWidth,DrawUtils.minimumTextWidth( fm.stringWidth( item.getText() ) ) );
    }
    
    // When every text fits the item width, the panning scrollbar is removed. While sizing, nothing
    // is repainted, because the caller lays out again afterwards.
    if( textWidth <= itemSize.width ) {
      // all items fit into the item width,
      // so the panning scrollbar is dropped
      if( horzScroller != null ) {
        recalcItemSelect = recalcInnerBounds = !sizing;
        hdm = horzScroller.getSize( 0 );
        horzScroller = null;
        // Without the horizontal bar, the items area regains its full height of visible rows plus
        // one.
        if( !sizing )
          itemsRect.height = (itemScroller.adj.getVisibleAmount()+1)*(itemSize.height+DrawUtils.INTER_ELEM_PAD);
      }
    }
    else {
      // otherwise the item panning is necessary
      
      if( horzScroller == null ) {
        recalcItemSelect = recalcInnerBounds = !sizing;
        horzScroller = new ScrollbarView( this, Palette.CTRLS_COLORS,
            new AdjustableObject( Adjustable.HORIZONTAL, // orientation
            0, // minimum
            textWidth, // maximum
            itemSize.width ), // visible
            model.isEnabled(), // enabled
            DrawUtils.INTER_ELEM_PAD // thickness
            );
        // Left and right keys pan by this many pixels (see keyScrolling).
        horzScroller.adj.setUnitIncrement( 5 );
        horzScroller.adj.addAdjustmentListener( this );
      }
      else {
        if( textWidth != horzScroller.adj.getMaximum() )
          recalcItemSelect = !sizing;
        horzScroller.setSpan( 0,textWidth,itemSize.width );
      }
      
      hdm = horzScroller.getSize( 0 );
      
      int thumbLength = Math.max( DrawUtils.INTER_ELEM_PAD,itemSize.width+insets.left+insets.right-hdm.width );
      int x = 0;
      int y = bounds.height-hdm.height;
      horzScroller.setBounds( x,y, itemSize.width+insets.left+insets.right, hdm.height,thumbLength );
      // The rows shrink by the bar's height and the bottom inset.
      height -= hdm.height+insets.bottom;
    }
    
    if( !sizing ) {
      itemsRect.height = Math.min( itemsRect.height,height );
      Rectangle r = itemScroller.getBounds();
      // re-layout ScrollbarView
      int thumbLength = Math.max( DrawUtils.INTER_ELEM_PAD,itemsRect.height-dm.height );
      // The scroller is re-laid out and repainted only when its thumb length actually changes.
      if( thumbLength != itemScroller.getSize().height-dm.height ) {
        itemScroller.setBounds( r.x,0, dm.width,itemsRect.height,thumbLength );
        recalcInnerBounds = true;
      }
    }
    
    
    if( recalcInnerBounds || recalcItemSelect ) {
      Graphics g = null;
      try {
        g = getGraphics();
        if( recalcItemSelect ) {
          // A zero-sized hdm makes the clear and fill below draw nothing.
          if( hdm == null )
            hdm = new Dimension( 0,0 );
          g.clearRect( 0,bounds.height-hdm.height,bounds.width,hdm.height );
          if( horzScroller != null )
            horzScroller.paintScrollbar( g );
          else { // outer span of inter-item pad
            g.setColor( ((GroupingColorPolicy)getColorPolicy()).getGroupingColor() );
            g.fillRect( itemsRect.x-insets.left,bounds.height-hdm.height,
                insets.left+itemsRect.width+insets.right,hdm.height );
          }
        }
        if( recalcInnerBounds ) {
          g.clearRect( bounds.width-dm.width,0,dm.width,bounds.height );
          itemScroller.paintScrollbar( g );
        }
      }
      finally {
        if( g != null )
          g.dispose();
      }
    }
    super.scrollerParamChanged( width,height );
  }
  
  
  /**
   * Event handlers.
   * These are delegate methods forwarded to Scrollbar.
   */
  
  public boolean startScrolling(int x, int y, int modifiers) {
    // The item scroller is checked first, so it wins where the two scrollers' bounds overlap.
    if( itemScroller != null && itemScroller.getBounds().contains( x,y ) )
      currScroller = itemScroller;
    else if( horzScroller != null && horzScroller.getBounds().contains( x,y ) )
      currScroller = horzScroller;
    
    if( currScroller != null ) {
      currScroller.startScrolling( x,y,modifiers );
      drawFocus();
      return true;
    }
    return false;
  }
  
  /**
   * Clears pressed state from Scrollbar.
   */
  
  public boolean stopScrolling() {
    if( currScroller != null ) {
      currScroller.stopScrolling();
      currScroller = null;
      drawFocus();
      return true;
    }
    return false;
  }
}

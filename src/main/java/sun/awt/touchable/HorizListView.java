/*
 * Shows a list one item at a time as a button-like cell next to a scrollbar whose value is the
 * index of the shown item; scrolling selects that item in the model. Model notifications of types
 * 0 and 1 refresh the scrollbar range and repaint when the changed index is the one shown, and
 * types 2 and 3 move the scrollbar to the given index. A small arm state machine records a pressed
 * item, and clear with clearance 2 selects and activates it.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import sun.awt.otk.AdjustableObject;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.ItemSelectable;
import sun.awt.otk.ListItem;
import sun.awt.otk.ListModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.StateChangeNotification;
import sun.awt.otk.Subject;

class		HorizListView
		extends ListView
		implements 
			AdjustmentListener,
			ItemSelectable
{
	/**
	 * Area of the single item cell, set by itemSizeChanged; getItem tests points against it
	 * directly.
	 */
	private Rectangle		itemRect;
	
	public		HorizListView(ListModel lstMdl, ObjectToolkit otk, ContainerView cntrVw, ColorPolicy clrPlcy)
	{
		this(lstMdl, otk, cntrVw, clrPlcy, BasicView.NULL_BOUNDS);
	}

	public		HorizListView(ListModel lstMdl, ObjectToolkit otk, ContainerView cntrVw, ColorPolicy clrPlcy, Rectangle bndsWind)
	{
		super(lstMdl, otk, cntrVw, clrPlcy, bndsWind);
		

		itemRect =
			new Rectangle();

		itemSizeChanged(
			0,
			0,
			bndsWind.width,
			bndsWind.height,
			lstMdl.getFontMetrics(lstMdl.getFont()));
	}

	public void	updateDependent(Subject src, Object anyDescriptor)
	{
		if (anyDescriptor instanceof StateChangeNotification)
			switch (((StateChangeNotification)anyDescriptor).getType())
			{
			case 0:
				Rectangle	bounds = getBounds();

				scrollerParamChanged(bounds.width, bounds.height);

				int			addtnStartNumber = ((StateChangeNotification)anyDescriptor).getStartIndex();

				if (isVisible(addtnStartNumber))
					paintItem(addtnStartNumber);

				return;

			case 1:
				// Reads the shown index before scrollerParamChanged, so the repaint compares
				// against the index shown when the notice arrived.
				int			stateOfViewedItemNumber = itemScroller.getValue();

				bounds = getBounds();
				scrollerParamChanged(bounds.width, bounds.height);

				if (stateOfViewedItemNumber == ((StateChangeNotification)anyDescriptor).getStartIndex())
					paintItem(stateOfViewedItemNumber);

				return;

			case 2:
			case 3:
				synchronized(this)
				{
					// While false, an adjustment raised by setValue selects with notification off,
					// so moving to the model's own selection is not reported back as a new change.
					sendStateChange = false;
					stateOfViewedItemNumber = ((StateChangeNotification)anyDescriptor).getStartIndex();
					itemScroller.setValue(stateOfViewedItemNumber);
					sendStateChange = true;
					paintItem(stateOfViewedItemNumber);
				}

				return;

			default:
				break;
			}

		super.updateDependent(src, anyDescriptor);
	}



	private volatile boolean	sendStateChange = true;

	public synchronized void
			adjustmentValueChanged(AdjustmentEvent adjEvt)
				{
					((ListModel)getModel()).select(itemScroller.getValue(), sendStateChange);

					itemScroller.updateEnabled();

					drawFocus();
				}

	/**
	 * CLEARED, then ARMED once an item is given, REARMABLE when the item is lost while armed, and
	 * ARMED again when an item returns.
	 */
	private int		state = CLEARED;
	private ListItem	currentItem;
	private static final int		CLEARED = 0;
	private static final int		ARMED = 1;
	private static final int		REARMABLE = 2;

	public Object	getItem(int absX, int absY)
	{
		// Any point inside the cell maps to the shown item and any point outside maps to null.
		if (!itemRect.contains(absX, absY))
			return null;

		return ((ListModel)getModel()).getListItem(itemScroller.getValue());
	}

	public Object	getArmedItem()
	{
		if (isArmed())
			return currentItem;
		else
			return null;
	}

	public boolean	isArmed()
	{
		if (state != ARMED)
			return false;
		else
			return true;
	}

	public boolean	isRearmable()
	{
		if (state != REARMABLE)
			return false;
		else
			return true;
	}

	public synchronized void
			armItem(Object anyItem)
				{
					if (anyItem == null)
					{
						if (state == ARMED)
						{
							state = REARMABLE;
							currentItem = null;
						}
					}
					else
						if (	state == CLEARED
							||	state == REARMABLE)
						{
							currentItem = (ListItem)anyItem;
							state = ARMED;
						}
				}

	public synchronized void
			clear(int clearance)
				{
					// Only clearance 2 while armed commits: it selects the armed item with
					// notification and makes it the activated item; any call leaves the state
					// CLEARED.
					if (	clearance == 2
						&&	state == ARMED)
					{
						ListModel model = (ListModel)getModel();

						model.select(model.getIndex(currentItem), true);
						setActivatedItem(currentItem);
					}

					currentItem = null;
					state = CLEARED;
				}

	private void	paintItem(int anyIndex)
	{
		if (!isVisible(anyIndex))
			return;

		// The graphics is disposed in finally, even when painting throws.
		Graphics	graphics = null;

		try
		{
			graphics = getGraphics();
			paintItem(
				anyIndex,
				graphics);
		}
		finally
		{
			if (graphics != null)
				graphics.dispose();
		}
	}

	private void	paintItem(int anyIndex, Graphics graphics)
	{
		ListModel	model = (ListModel)getModel();
		BasicColorPolicy	colorPolicy = (BasicColorPolicy)getColorPolicy();
		ListItem	item = model.getListItem(anyIndex);
		boolean enabled = model.isEnabled();

		// A missing item or one with empty text is drawn as plain background, so the old text does
		// not remain.
		if (	item == null
			||	item.getText().length() == 0)
		{
			graphics.setColor(
				colorPolicy.getBackground(
					model, false, enabled, false));
			graphics.fillRect(
				itemRect.x,
				itemRect.y,
				itemRect.width,
				itemRect.height);
		}
		else
		{
			DrawUtils.drawButton(
				graphics,
				itemRect.x,
				itemRect.y,
				itemRect.width,
				itemRect.height,
				item.getText(),
				getFont(),
				getMetrics(),
				colorPolicy,
				model, false, enabled, false, Label.LEFT);
		}

		drawFocus();
	}

	private boolean		isVisible(int anyIndex)
	{
		if (itemScroller.getValue() != anyIndex)
			return false;

		return true;
	}

	protected void		paintAllItems(Graphics g)
	{
		if (itemScroller != null)
			paintItem(itemScroller.getValue(), g);
	}

	protected void	makeVisible(int anyIndex)
	{
		// Brings an item into view by selecting it, since only the selected index is shown.
		if (isVisible(anyIndex))
			return;

		((ListModel)getModel()).select(anyIndex);
	}

	protected void	createScroller(ListModel mdl, Rectangle bnds)
	{
		int cntInWin = itemsInWindow(bnds.width, bnds.height);
		// The range covers at least one window of items; with 5 items it is max(1, 5) = 5, and
		// with an empty list it is 1.
		int cnt = Math.max(cntInWin, mdl.getItemsCount());

		itemScroller =
			new ScrollbarView(
				this,
				Palette.CTRLS_COLORS,
				new AdjustableObject(
					0,
					0,
					cnt,
					cntInWin),
				mdl.isEnabled(),
				0);
		itemScroller.adj.setUnitIncrement(1);

		itemScroller.adj.addAdjustmentListener(this);
	}

	protected void
			itemSizeChanged(int horHint, int verHint, int width, int height, FontMetrics fm)
	{
		// With a scrollbar size of 40x20, a minimum text height of 16, pad 4 and a 200x50 area:
		// text height is 20, the cell is 152x20 at (24, 15), and the scrollbar gets (0, 15, 200,
		// 20) with 160 as its last argument.
		Dimension scrDim = itemScroller.getSize(0);

		int avlHt = height;

		int	textHeight =
			Math.max(scrDim.height, DrawUtils.minimumTextHeight(fm));

		// Width is clamped at zero for areas narrower than the scrollbar plus padding.
		itemRect.setSize(
			Math.max(
				0,
				width - scrDim.width - DrawUtils.INTER_ELEM_PAD * 2),
			textHeight);

		itemRect.setLocation(
			scrDim.width / 2 + DrawUtils.INTER_ELEM_PAD,
			(avlHt - textHeight) / 2);

		itemScroller.setBounds(
			0,
			itemRect.y,
			width,
			itemRect.height,
			itemRect.width + 2 * DrawUtils.INTER_ELEM_PAD);
	}

	protected void
			minSizeChanged(Dimension hor, Dimension ver, FontMetrics fm)
	{
		Dimension itmScrSize = itemScroller.getSize(0);

		int	itemsHeight = Math.max(itmScrSize.height,
			DrawUtils.minimumTextHeight(fm));
		int maxItemWidth = getMaximumItemWidth(fm);

		Dimension	itemMinDim =
			DrawUtils.getTextMinimumSize(
				DrawUtils.LIST_MIN_COLS*fm.charWidth('n'),
				itemsHeight);

		Dimension itemMaxDim =
			DrawUtils.getTextMinimumSize(maxItemWidth, itemsHeight);

		// hor gets the size for LIST_MIN_COLS widths of 'n', and ver the size for the widest item,
		// both plus the scrollbar width and padding.
		hor.setSize(
			itmScrSize.width + 2 * DrawUtils.INTER_ELEM_PAD + itemMinDim.width,
			itemMinDim.height);

		ver.setSize(
			itmScrSize.width + 2 * DrawUtils.INTER_ELEM_PAD + itemMaxDim.width,
			itemMaxDim.height);
	}

	protected int	itemsInWindow(int width, int height)
	{
		// Always one item per window, whatever the size.
		return 1;
	}
}

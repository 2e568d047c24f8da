/*
 * Creates the peers for AWT components in a touch-screen style on top of ObjectToolkit. Each
 * create method takes a model from an ObjectToolkit factory or builds one, attaches one or two
 * views drawn with a Palette colour set plus a chain of controllers that turn mouse and key events
 * into actions, and registers the result through mapComponent or targetCreatedPeer. Child views
 * are nested in the view returned by getParentView, so a component's container needs its peer
 * first. A static block makes system properties the toolkit's platform resources, which is how
 * createMenuBarView and createMenuView read the AWT.menus setting. Key and press events play
 * sounds, and loadSystemColors builds the system colour table from defaults, an optional palette
 * and derived slots.
 */
package sun.awt.touchable;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.peer.ButtonPeer;
import java.awt.peer.CanvasPeer;
import java.awt.peer.CheckboxMenuItemPeer;
import java.awt.peer.CheckboxPeer;
import java.awt.peer.ChoicePeer;
import java.awt.peer.ComponentPeer;
import java.awt.peer.ContainerPeer;
import java.awt.peer.DialogPeer;
import java.awt.peer.FileDialogPeer;
import java.awt.peer.FramePeer;
import java.awt.peer.LabelPeer;
import java.awt.peer.LightweightPeer;
import java.awt.peer.ListPeer;
import java.awt.peer.MenuBarPeer;
import java.awt.peer.MenuItemPeer;
import java.awt.peer.MenuPeer;
import java.awt.peer.PanelPeer;
import java.awt.peer.PopupMenuPeer;
import java.awt.peer.ScrollPanePeer;
import java.awt.peer.ScrollbarPeer;
import java.awt.peer.TextAreaPeer;
import java.awt.peer.TextFieldPeer;
import java.awt.peer.WindowPeer;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

import sun.awt.AWTAccessor;
import sun.awt.SunToolkit;
import sun.awt.otk.AdjustableObject;
import sun.awt.otk.ArmOnPress;
import sun.awt.otk.Backspace;
import sun.awt.otk.BasicView;
import sun.awt.otk.CheckboxMenuItemModel;
import sun.awt.otk.ChoiceModel;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ContainerView;
import sun.awt.otk.CutAndPaste;
import sun.awt.otk.DialogModel;
import sun.awt.otk.FileDialogModel;
import sun.awt.otk.FileList;
import sun.awt.otk.HorizArrows;
import sun.awt.otk.HorizPage;
import sun.awt.otk.ItemSelectable;
import sun.awt.otk.LabelledComponentModel;
import sun.awt.otk.ListMouseController;
import sun.awt.otk.MenuBarModel;
import sun.awt.otk.MenuItemModel;
import sun.awt.otk.MenuModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.ObservableModel;
import sun.awt.otk.PopupMenuModel;
import sun.awt.otk.Scroll;
import sun.awt.otk.ScrollPaneModel;
import sun.awt.otk.ScrollbarModel;
import sun.awt.otk.SimpleController;
import sun.awt.otk.TextAreaModel;
import sun.awt.otk.TextCatchall;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextComponentPeerModel;
import sun.awt.otk.TextFieldModel;
import sun.awt.otk.TextFilter;
import sun.awt.otk.TextPassThru;
import sun.awt.otk.TriggerOnEnterKey;
import sun.awt.otk.TriggerOnRelease;
import sun.awt.otk.VertArrows;
import sun.awt.otk.VertPage;
import sun.awt.otk.View;
import sun.awt.otk.VirtualKeyboardActivator;
import sun.awt.otk.VirtualKeyboardInputMethod;
import sun.awt.otk.VirtualKeyboardModel;
import sun.awt.otk.VirtualKeyboardViewIntf;
import sun.porting.windowsystem.Window;
import sun.security.action.GetPropertyAction;

/**
 * TouchableToolkit is an ObjectToolkit that creates touchable-style
 * views and controllers for the AWT peers.
 */

public class TouchableToolkit extends ObjectToolkit {

    /**
     * Worked out once, when the toolkit instance is built: key clicks sound only if
     * isVirtualKeyboardRequired() was false at that moment, and keyboardEventOccurred never asks
     * again.
     */
    boolean makeKeySound = !isVirtualKeyboardRequired();

    static {
	// JDK 17's Toolkit.getProperty (AWT.menus) reads only the toolkit's resources: they are the system properties
	AWTAccessor.getToolkitAccessor().setPlatformResources(new java.util.ResourceBundle() {
	    // Each lookup goes straight to System.getProperty, so a property set after this block ran
	    // is still found. An unset key returns null, which ResourceBundle treats as a missing
	    // resource, so Toolkit.getProperty falls back to its default argument, as the menu view
	    // methods below rely on.
	    protected Object handleGetObject(String key) { return System.getProperty(key); }
	    public java.util.Enumeration<String> getKeys() {
		// Only string-valued property names are listed, taken as they stand at the time of the
		// call.
		return java.util.Collections.enumeration(System.getProperties().stringPropertyNames());
	    }
	});
    }

    /**
     * The sound is played before the event goes on to ObjectToolkit unchanged, so sound never
     * consumes or alters a key event. Only events whose id is 129 sound, and a null window picks
     * OOPS instead of KEY_CLICK.
     */
    public void keyboardEventOccurred(Window window, long when, int id,
				      int code, char ch) {
	// audible feedback for key events when no virtual keyboard is used
	if (makeKeySound && (id == 129))
	    Sounds.play((window == null) ? Sounds.OOPS : Sounds.KEY_CLICK);
	super.keyboardEventOccurred(window, when, id, code, ch);
    }
    
    /**
     * Fills the table in three passes: hard-coded defaults for eight base slots, then overrides
     * from a palette Hashtable keyed by names such as "Screen" and "Item", then every other slot
     * copied from a base slot or set to a fixed value. Palette colours go in as Color.getRGB ints.
     */
    protected void loadSystemColors(int[] systemColors) {
	final int def_face		= 0x00FFEEEE;
	final int def_dialog_face	= 0x00FFDDDD;
	final int def_highlight		= 0x00FFCCBB;
	final int def_disabled		= 0x00FFBBAA;
	final int def_item		= 0x00EE8866;
	final int def_lines		= 0x00330099;
	final int def_text		= 0x00AAAAEE;
	// Defaults are written first so that a slot the palette lacks, or every slot when the palette
	// cannot be loaded, still has a value.
	systemColors[SystemColor.DESKTOP] = def_face;
	systemColors[SystemColor.INACTIVE_CAPTION] = def_dialog_face;
	systemColors[SystemColor.MENU] = def_highlight;
	systemColors[SystemColor.CONTROL_SHADOW] = def_disabled;
	systemColors[SystemColor.CONTROL] = def_item;
	systemColors[SystemColor.CONTROL_TEXT] = def_lines;
	systemColors[SystemColor.TEXT_INACTIVE_TEXT] = def_text;
	// Starts with the same item default as CONTROL and keeps it only if the palette fails to load.
	// Otherwise the branch at the end of the try block replaces it with "Highlight" or with MENU.
	systemColors[SystemColor.TEXT_HIGHLIGHT_TEXT] = def_item;
	try {
	    // The palette class name comes from sun.touchable.paletteClass, read in a privileged block
	    // and defaulting to sun.awt.otk.ColorPalette. The class needs an accessible no-argument
	    // constructor and must be a Hashtable; otherwise the throw lands in the catch below and
	    // the defaults stay.
	    Class colorPaletteClass = Class.forName(
		AccessController.doPrivileged(new GetPropertyAction(
		    "sun.touchable.paletteClass","sun.awt.otk.ColorPalette")));
	    Hashtable table = (Hashtable)colorPaletteClass.newInstance();
	    // An empty table leads to a second try. sun.awt.palette.definitions is set to
	    // lib/touchable.palettes under java.home, and then a second instance is built. For
	    // example, with java.home J and separator /, the value is J/lib/touchable.palettes.
	    if (table.size() == 0) {
	        AccessController.doPrivileged(new PrivilegedAction() {
		    public Object run() {
		        Hashtable props = System.getProperties();
			String fs = System.getProperty("file.separator");
			String filename = fs + "lib" + fs + "touchable.palettes";
			// The put goes straight into the system properties and replaces any value already
			// given for this key.
			props.put("sun.awt.palette.definitions",
			    System.getProperty("java.home") + filename);
			return null;
		    }
		});
		table = (Hashtable)colorPaletteClass.newInstance();
	    }
	    Color color;
	    // Each entry replaces its slot only when present. An entry that is not a Color throws
	    // ClassCastException, which skips the remaining lookups but keeps what was already
	    // written.
	    if ((color = (Color)table.get("Screen")) != null)
		systemColors[SystemColor.DESKTOP] = color.getRGB();
	    if ((color = (Color)table.get("Dialog")) != null)
		systemColors[SystemColor.INACTIVE_CAPTION] = color.getRGB();
	    if ((color = (Color)table.get("Grouping")) != null)
		systemColors[SystemColor.MENU] = color.getRGB();
	    if ((color = (Color)table.get("Disabled_Item")) != null)
		systemColors[SystemColor.CONTROL_SHADOW] = color.getRGB();
	    if ((color = (Color)table.get("Item")) != null)
		systemColors[SystemColor.CONTROL] = color.getRGB();
	    if ((color = (Color)table.get("Lines_and_SysText")) != null)
		systemColors[SystemColor.CONTROL_TEXT] = color.getRGB();
	    if ((color = (Color)table.get("Disabled_Text")) != null)
		systemColors[SystemColor.TEXT_INACTIVE_TEXT] = color.getRGB();
	    // Without a "Highlight" entry, the highlight slot takes the grouping colour from MENU, not
	    // the item default it was given above.
	    if ((color = (Color)table.get("Highlight")) != null)
		systemColors[SystemColor.TEXT_HIGHLIGHT_TEXT] = color.getRGB();
	    else systemColors[SystemColor.TEXT_HIGHLIGHT_TEXT] = systemColors[SystemColor.MENU];
	}
	catch (Throwable e) {
	}
	// These derived slots must stay after the try block so that they copy the palette overrides
	// and not only the defaults. CONTROL_LT_HIGHLIGHT copies TEXT_HIGHLIGHT_TEXT, so that has to be
	// final by this point.
	systemColors[SystemColor.ACTIVE_CAPTION] = systemColors[SystemColor.CONTROL];
	systemColors[SystemColor.ACTIVE_CAPTION_TEXT] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.ACTIVE_CAPTION_BORDER] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.INACTIVE_CAPTION_TEXT] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.INACTIVE_CAPTION_BORDER] = systemColors[SystemColor.CONTROL_TEXT];
	// WINDOW and INFO follow the dialog colour held in INACTIVE_CAPTION, while caption text,
	// borders, menu text and control highlights follow CONTROL_TEXT.
	systemColors[SystemColor.WINDOW] = systemColors[SystemColor.INACTIVE_CAPTION];
	// The window border and window text, and below them the text background, text foreground and
	// info text, are fixed values that no palette entry can change.
	systemColors[SystemColor.WINDOW_BORDER] = 0xFFFFFF;
	systemColors[SystemColor.WINDOW_TEXT] = 0x000000;
	systemColors[SystemColor.MENU_TEXT] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.TEXT] = 0x00C0C0C0;
	systemColors[SystemColor.TEXT_TEXT] = 0x00000000;
	systemColors[SystemColor.TEXT_HIGHLIGHT] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.CONTROL_HIGHLIGHT] = systemColors[SystemColor.CONTROL_TEXT];
	systemColors[SystemColor.CONTROL_LT_HIGHLIGHT] = systemColors[SystemColor.TEXT_HIGHLIGHT_TEXT];
	systemColors[SystemColor.CONTROL_DK_SHADOW] = systemColors[SystemColor.CONTROL_TEXT];
	// SCROLLBAR follows CONTROL, so a palette "Item" colour also recolours scrollbars and active
	// captions.
	systemColors[SystemColor.SCROLLBAR] = systemColors[SystemColor.CONTROL];
	systemColors[SystemColor.INFO] = systemColors[SystemColor.INACTIVE_CAPTION];
	systemColors[SystemColor.INFO_TEXT] = 0x00000000;
    }

    /**
     * Creates a window-system window with the given bounds.
     */
    protected Window makeWindow(Window target, int x, int y, int w, int h)  {
       	return winSys.makeWindow(target, x, y, w, h);
    }

    /**
     * Returns the view a new component's view is nested in. For a top-level java.awt.Window that
     * is the peer of its AWT parent (its owner); for anything else it is the peer of its nearest
     * native container. The peer is cast to Model and its default view to ContainerView, so both
     * casts must hold.
     */
    public ContainerView getParentView(Component c) {
	ContainerPeer cp = (ContainerPeer)ObjectToolkit.targetToPeer(c instanceof java.awt.Window
	    ? c.getParent() : SunToolkit.getNativeContainer(c)); // JDK 17 gives no native container for a window
	return (ContainerView)((Model)cp).getDefaultView();
    }

    /**
     * Shared last step for peers that have a model. It sets the view as the model's default view
     * and lets it take focus if asked, copies the target's current bounds, records the
     * target-to-peer mapping, and only then calls initComplete, so the model is sized and
     * registered before it finishes. A null view skips setDefaultView, which the checkbox and list
     * paths use after calling setViews themselves.
     */
    private void mapComponent(ComponentModel model, View view,
			      Component target, boolean doFocus) {
	if (view != null) {
	    model.setDefaultView(view);
	    if (doFocus) ((BasicView)view).acceptFocus();
	}
	Rectangle bounds = target.getBounds();
	model.setBounds(bounds.x,bounds.y,bounds.width,bounds.height);
	targetCreatedPeer(target,model);
	model.initComplete();
    }

    public WindowPeer createWindow(java.awt.Window target) {
	ComponentModel model = makeWindowModel(target);
	// Top-level windows get a null parent view, unlike child components, which use getParentView.
	View view = new TouchableContainerView(model,this,null,Palette.DEF_COLORS);
	mapComponent(model,view,target,true);
	return (WindowPeer)model;
    }

    public FramePeer createFrame(Frame target) {
	ComponentModel model = makeFrameModel(target);
	target.getBounds();
	int isAppletFrame = 0; // Frame.isAppletFrame(), gone in JDK 17: 0, as for an ordinary frame
	int vgiData = 0; // Frame.getVgiData(), gone in JDK 17: 0, as for an ordinary frame

	// FrameView gets the target's bounds and two flags that are always 0 here, so every frame is
	// built as an ordinary one.
	View view = new FrameView(model,this,Palette.DEF_COLORS,target.getBounds(),isAppletFrame,vgiData);
	mapComponent(model,view,target,true);
	return (FramePeer)model;
    }

    public DialogPeer createDialog(Dialog target) {
	DialogModel model = (DialogModel)makeDialogModel(target);
	View view = new DialogView(model,this,Palette.DIALOG_COLORS);
	mapComponent(model,view,target,true);
	return model;
    }

    /**
     * Canvases and panels are mapped without taking focus, while buttons, choices and text
     * components are mapped with it.
     */
    public CanvasPeer createCanvas(Canvas target) {
	ComponentModel model = makeCanvasModel(target);
	View view = new TouchableView(model,this,getParentView(target),
	    Palette.DEF_COLORS);
	mapComponent(model,view,target,false);
	return (CanvasPeer)model;
    }

    public PanelPeer createPanel(Panel target) {
	ComponentModel model = makeContainerModel(target);
	View view = new TouchableContainerView(model,this,getParentView(target),
            Palette.DEF_COLORS);
	mapComponent(model,view,target,false);
	return (PanelPeer)model;
    }

    public LabelPeer createLabel(Label target) {
	LabelledComponentModel model = (LabelledComponentModel)
	    makeLabelledComponentModel(target);
	View view = new LabelView(model,this,getParentView(target),
	    Palette.DEF_COLORS);
	mapComponent(model,view,target,false);
	return model;
    }

    public ButtonPeer createButton(Button target) {
	LabelledComponentModel model = (LabelledComponentModel)
	    makeLabelledComponentModel(target);
	View view = new ButtonView(model,this,getParentView(target),
	    Palette.BUTTON_COLORS);
	// mouseSound returns false for every event, so adding it ahead of the arm and trigger
	// controllers does not stop them from seeing the press. Buttons fire on mouse release or on
	// the Enter key.
	view.addController(mouseSound);
	view.addController(ArmOnPress.controller);
	view.addController(TriggerOnRelease.controller);
	view.addController(TriggerOnEnterKey.controller);
	mapComponent(model,view,target,true);
	return model;
    }

    /**
     * Shared by every button, checkbox and choice view. It plays MOUSE_PRESS for events with id 65
     * and a click count of zero or more, and never claims an event.
     */
    static SimpleController mouseSound = new SimpleController() {
        public boolean handleEvent(View dest,int id,long when,int modifiers,
				   int x,int y,int clickCount,int key) {
	    if ((id == 65) && (clickCount >= 0)) Sounds.play(Sounds.MOUSE_PRESS);
	    return false;
	}
    };

    /**
     * Like mouseSound, but it stays silent unless the press is on an item. The destination must be
     * an ItemSelectable, and a null result from getItem(x, y) means no sound.
     */
    static SimpleController listMouseSound = new SimpleController() {
        public boolean handleEvent(View dest,int id,long when,int modifiers,
				   int x,int y,int clickCount,int key) {
	    if ((id == 65) && (clickCount >= 0) && 
		(((ItemSelectable)dest).getItem(x,y) != null)) 
		   Sounds.play(Sounds.MOUSE_PRESS);
	    return false;
	}
    };

    /**
     * A checkbox view and a radio-button view are built over one model and both are passed to
     * setViews. Each takes focus and gets the sound, arm and release controllers, but not the
     * Enter-key trigger that buttons have. The model is then mapped with a null view.
     */
    public CheckboxPeer createCheckbox(Checkbox target) {
	CheckboxRadioButtonModel model = 
	    (CheckboxRadioButtonModel)makeCheckboxModel(target);
	ContainerView pView = getParentView(target);
	View views[] = {
	    new CheckboxView(model,this,pView,Palette.CHECKBOX_COLORS),
	    new RadioButtonView(model,this,pView,Palette.CHECKBOX_COLORS)
	};
	for (int i = 0; i < views.length; i++) {
	    ((BasicView)views[i]).acceptFocus();
	    views[i].addController(mouseSound);
	    views[i].addController(ArmOnPress.controller);
	    views[i].addController(TriggerOnRelease.controller);
	}
	model.setViews(views);
	mapComponent(model,null,target,false);
	return model;
    }

    public MenuItemPeer createMenuItem(MenuItem target) {
	// Menu items get no view, no bounds and no initComplete here; only the target-to-peer mapping
	// is recorded.
	MenuItemModel model = makeMenuItemModel(target);
	targetCreatedPeer(target,model);
	return model;
    }

    public PopupMenuPeer createPopupMenu(PopupMenu target) {
	// Popup menus skip mapComponent because they have no parent view and no bounds. They still
	// follow its order: default view, then registration, then initComplete. Each popup gets its
	// own MenuController.
	PopupMenuModel model = (PopupMenuModel)makePopupMenuModel(target);
	View view = new MenuView(model,this,null,Palette.MENU_COLORS);
	view.addController(MenuSoundController.getController());
	view.addController(new MenuController());
	((BasicView)view).acceptFocus();
	model.setDefaultView(view);
	targetCreatedPeer(target,model);
	model.initComplete();
	return model;
    }

    /**
     * Nothing is handled while a selection is in progress, and keys not listed below fall through
     * to false. HOME and END go to the first and the last item; UP steps with setNextItem, and DOWN
     * with setPreviousItem.
     */
    static SimpleController choiceController = new SimpleController() {
	public boolean handleEvent(View dest,int id,long when,int modifiers,
				   int x,int y,int clickCount,int key) {
	    // The destination is always cast to ChoiceView, so this controller only fits choice views.
	    ChoiceView cView = (ChoiceView)dest;
	    // A press with id 65 opens the choice only when no selection is already running, and
	    // reports the event handled.
	    if ((id == 65) && !cView.selectionInProgress() &&
		(clickCount >= 0)) {
		cView.initiateChoice();
		return true;
	    }
	    // Each key that moves the selection stores the item returned by the menu's set*Item call
	    // as its selected item, then calls initiateChoice so the choice opens on it.
	    if ((id == 129) && !cView.selectionInProgress()) {
  		MenuView mView = (MenuView)cView.getMenuView();
  		mView.getSelectedItem();
		switch (key) {
		case KeyEvent.VK_ENTER:
		    cView.initiateChoice();
		    return true;
		case KeyEvent.VK_ESCAPE:
		    cView.selectChoice();
		    return true;
		case KeyEvent.VK_END:
		    mView.setSelectedItem(mView.setLastItem());
		    cView.initiateChoice();
		    return true;
		case KeyEvent.VK_HOME:
		    mView.setSelectedItem(mView.setFirstItem());
		    cView.initiateChoice();
		    return true;
		case KeyEvent.VK_UP:
		    mView.setSelectedItem(mView.setNextItem());
		    cView.initiateChoice();
		    return true;
		case KeyEvent.VK_DOWN:
		    mView.setSelectedItem(mView.setPreviousItem());
		    cView.initiateChoice();
		    return true;
		}
	    }
	    return false;
	}
    };

    public ChoicePeer createChoice(Choice target) {
	ChoiceModel  model = makeChoiceModel(target);
	View view = new ChoiceView(model,this,getParentView(target),
            Palette.CHOICE_COLORS);
	view.addController(mouseSound);
	// mouseSound comes before choiceController, and since it never claims an event, a press both
	// clicks and opens the choice.
	view.addController(choiceController);
	mapComponent(model,view,target,true);
	return model;
    }

    public ScrollPanePeer createScrollPane(ScrollPane target) {
	ScrollPaneModel model = (ScrollPaneModel)makeScrollPaneModel(target);
	View view = new ScrollPaneView(model,this,getParentView(target),
	    Palette.SCROLL_PANE_COLORS);
	// Scroll panes take a single scroll controller and do not take focus.
	view.addController(Scroll.controller);
	mapComponent(model,view,target,false);
	return model;
    }

    public TextFieldPeer createTextField(TextField target) {
	TextFieldModel model = makeTextFieldModel(target);
	View view = new TextFieldView(model,this,getParentView(target),
            Palette.TEXT_PANE_COLORS);
	// Seven text controllers are added, with TextCatchall last. TextFilter is added only for text
	// fields and not in createTextArea.
	view.addController(CutAndPaste.controller);
	view.addController(HorizPage.controller);
	view.addController(HorizArrows.controller);
	view.addController(Backspace.controller);
	view.addController(TextFilter.controller);
	view.addController(TextPassThru.controller);
	view.addController(TextCatchall.controller);
	mapComponent(model,view,target,true);
	return model;
    }

    public ListPeer createList(List target) {
	// As with checkboxes, a vertical and a horizontal view share one model. The cast requires
	// makeListModel to return a ListMultiViewModel for every list, including the FileList case.
	ListMultiViewModel model = (ListMultiViewModel)makeListModel(target);
	ContainerView pView = getParentView(target);

	View views[] = {
	    new VertListView(model,this,pView,Palette.VList_COLORS),
	    new HorizListView(model,this,pView,Palette.HList_COLORS)
	};
	for (int i = 0; i < views.length; i++) {
	    ((BasicView)views[i]).acceptFocus();
	    views[i].addController(Scroll.controller);
	    views[i].addController(listMouseSound);
	    views[i].addController(ListMouseController.nonConsumingController);
	}
	model.setViews(views);
	mapComponent(model,null,target,false);
	return model;
    }

    /**
     * Scrollbars take their own path. An AdjustableObject copies the orientation, minimum, maximum
     * and visible amount from the target, the view is built over it before the model exists, and
     * the model then listens for its adjustments. Only the bounds are copied afterwards;
     * mapComponent is not used.
     */
    public ScrollbarPeer createScrollbar(Scrollbar target) {
	Adjustable adjustable = new AdjustableObject(target.getOrientation(),
	    target.getMinimum(), target.getMaximum(), target.getVisible());
	ScrollbarView view = new ScrollbarView((BasicView)getParentView(target),
            Palette.CTRLS_COLORS, adjustable,true);

	ScrollbarModel model = new ScrollbarModel(target,this,view);
	// The block increment is set separately because the AdjustableObject constructor takes only
	// the four values above.
	adjustable.setBlockIncrement(target.getBlockIncrement());
	adjustable.addAdjustmentListener(model);
	Rectangle bounds = target.getBounds();
	model.setBounds(bounds.x,bounds.y,bounds.width,bounds.height);
	return model;
    }

    public TextAreaPeer createTextArea(TextArea target)  {
	TextAreaModel model = makeTextAreaModel(target);
	View view = new TextAreaView(model,this,getParentView(target),
	    Palette.TA_COLORS);
	view.addController(CutAndPaste.controller);
	view.addController(HorizPage.controller);
	view.addController(VertPage.controller);
	view.addController(HorizArrows.controller);
	view.addController(VertArrows.controller);
	view.addController(Backspace.controller);

	view.addController(TextPassThru.controller);
	view.addController(TextCatchall.controller);
	mapComponent(model,view,target,true);
	return model;
    }

    public MenuBarPeer createMenuBar(MenuBar target) {
	// Only the model is built here; the view is made separately by createMenuBarView.
	return new MenuBarModel(target,this);
    }

    /**
     * Nests the bar in the owner's default view, so the owner needs a ComponentModel peer first.
     * With AWT.menus equal to "sysmenu", a SysMenuBarView gets a rectangle at the origin with the
     * bar's width and zero height. For example, bounds 10,20,300,24 give x 0, y 0, width 300,
     * height 0. Otherwise MenuBarView takes the bounds as passed.
     */
    public View createMenuBarView(Model model, Component owner,
				  Rectangle bounds) {
	ObservableModel cm = (ComponentModel)AWTAccessor.getComponentAccessor().getPeer(owner);
	MenuBarView view = null;
	// The empty default means an unset property selects the ordinary view.
	if ("sysmenu".equals(Toolkit.getProperty("AWT.menus","")))
	    view = new SysMenuBarView(model, this, (ContainerView)cm.
				      getDefaultView(), Palette.MENU_COLORS,
				      new Rectangle(bounds.width,0));
	else view = new MenuBarView(model, this, (ContainerView)cm.
				    getDefaultView(), Palette.MENU_COLORS,bounds);
	model.setDefaultView(view);
	model.initComplete();
	return view;
    }

    public MenuPeer createMenu(Menu target) {
	MenuModel model = new MenuModel(target,this);
	targetCreatedPeer(target,model);
	return model;
    }

    /**
     * Same selection as createMenuBarView, but no bounds are passed. Like the bar, the view is set
     * as the model's default view and initComplete follows.
     */
    public View createMenuView(Model model,Component owner) {
	ObservableModel cm = (ComponentModel)AWTAccessor.getComponentAccessor().getPeer(owner);
	BasicView view = null;
	if ("sysmenu".equals(Toolkit.getProperty("AWT.menus","")))
	    view = new SysMenuView(model, this,
                (ContainerView)cm.getDefaultView(), Palette.MENU_COLORS);
	else view = new MenuView(model, this,
            (ContainerView)cm.getDefaultView(), Palette.MENU_COLORS);
	model.setDefaultView(view);
	model.initComplete();
	return view;
    }

    public FileDialogPeer createFileDialog(FileDialog target) {
	// The model is constructed directly rather than through a make*Model factory, then mapped with
	// focus like dialogs.
	FileDialogModel model = new FileDialogModel(target,this);
	mapComponent(model,new FileDialogView(model,this,Palette.DIALOG_COLORS),
	    target,true);
	return model;
    }

    public CheckboxMenuItemPeer createCheckboxMenuItem(CheckboxMenuItem target) {
	// Like menu items, only the mapping is recorded; no view or initComplete is set here.
	CheckboxMenuItemModel model = new CheckboxMenuItemModel(target);
	targetCreatedPeer(target,model);
	return model;
    }

    static protected Font DEFAULT_FONT = null;

    public Font getDefaultFont() {
	return DrawUtils.DEFAULT_FONT;
    }

    public Color getDefaultForeground() {
	return Palette.DEF_COLORS.getForeground(null,false,true, false);
    }

    /**
     * True only when sun.awt.im.Japanese is set and equals "true" ignoring case; an unset property
     * or any other value gives false.
     */
    public boolean isJapaneseKeyboardRequired() {
	String property = AccessController.doPrivileged(
	    new GetPropertyAction("sun.awt.im.Japanese"));
        if (property != null &&
	    property.equalsIgnoreCase("true")) return true;
        return false;
    }

    protected VirtualKeyboardActivator getVirtualKeyboardActivator() {
        Image image = DrawUtils.makeKeyboardIcon(this);
	// The activator shows the keyboard icon made by DrawUtils on a fixed background colour.
	KeyboardActivator ka = new KeyboardActivator(this,image);
	ka.setBackgroundColor(new Color(0x8000FF)); 
	return ka;
    }

    /**
     * When a virtual keyboard is required, the popup is a VirtualKeyboardPopupView starting as a
     * 1x1 rectangle at the origin. Otherwise a TextPopupView is placed by the client: a
     * heavyweight TextComponentPeerModel uses its view bounds moved right by
     * TEXT_AFFORDANCE_NUDGE, another heavyweight peer uses its screen location with zero size, and
     * a lightweight peer keeps an empty rectangle at 0,0. Either popup becomes the keyboard
     * model's default view.
     */
    protected VirtualKeyboardViewIntf
	getVirtualKeyboard(VirtualKeyboardInputMethod vki,TextComponentModel tm) {
	VirtualKeyboardModel vm = getVirtualKeyboardModel(vki);
	TextPopupView vpv = null;
	Color eraseColor = Palette.DEF_COLORS.getEraseColor(null,false,true, false);
	if (isVirtualKeyboardRequired()) {
	    vpv = new VirtualKeyboardPopupView(vm,tm,this,new Rectangle(0,0,1,1), 
		eraseColor);
	} else {
	    Component c = vki.getClientComponent();
	    ComponentPeer cp = AWTAccessor.getComponentAccessor().getPeer(c);
	    Rectangle r = new Rectangle();
	    if (! (cp instanceof LightweightPeer)) {
		if (tm instanceof TextComponentPeerModel) {
		    r = tm.getDefaultView().getBounds(true);
		    r.x += DrawUtils.TEXT_AFFORDANCE_NUDGE;
		} else {
		    ComponentModel cm = (ComponentModel) cp;
		    r.setLocation(cm.getLocationOnScreen());
		}
	    }
	    vpv = new TextPopupView(tm,this,
		r,eraseColor);
	}
	vm.setDefaultView(vpv);
	return vpv;
    }

    protected void disposedPeer(Object target,Object peer) {
	targetDisposedPeer(target,peer);
    }

    protected ComponentModel makeCheckboxModel(Checkbox cb) {
	return new CheckboxRadioButtonModel(cb,this);
    }

    protected ComponentModel makeListModel(List list) {
	// A FileList gets a FileListModel; every other list gets a ListMultiViewModel.
	if (list instanceof FileList) {
	    return new FileListModel((FileList)list,this);
	} else {
	    return new ListMultiViewModel(list,this);
	}
    }

    /**
     * Makes a window for a container view by deferring to ObjectToolkit.createWindow.
     */
    protected Window makeWindow(ContainerView cv) {
	return super.createWindow(cv);
    }

    /**
     * Makes a 1x1 window at the origin for an existing window, through the same winSys call as the
     * bounded overload above.
     */
    protected Window makeWindow(Window w) {
       	return winSys.makeWindow(w,0,0,1,1);
    }
}

package sun.awt.otk;

/**
 * MenuShowEvent class define a menu show or hide event.
 *
 * Two fields have been added :
 * - boolean visible : true means show event, false means hide event
 * - long when : the time of the event
 */
public class MenuShowEvent extends ViewEvent {
    /**
     * Time of the show or hide; visible is true for show and false for hide.
     */
    private long when;
    private boolean visible;

    public MenuShowEvent(View v, long when, boolean visible) {
	// The view is passed as both source and argument, with id 0.
	super(v, 0, v);
	this.when = when;
	this.visible = visible;
    }

    public long getWhen() {
	return when;
    }

    public boolean getVisible() {
	return visible;
    }

}

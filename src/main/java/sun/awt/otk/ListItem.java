package sun.awt.otk;

/**
 * One item of a list: its text and whether it is selected. Items are compared by identity.
 */
public class ListItem {

    /**
     * The text is fixed once made; only the selection can change afterwards.
     */
    private String text;
    private boolean selected;

    public ListItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

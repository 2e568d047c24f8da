/*
 * Fills an AWT List with one directory's entries. Directories are shown with a "./" prefix and
 * sorted ahead of files, with names ordered case-insensitively. A ".." entry comes first whenever
 * the directory has a parent or is an absolute root. During a refill the list is disabled under a
 * wait cursor. For more than 16 entries it turns hiddenMode on while adding items; turning it off
 * afterwards recreates the peer.
 */
package sun.awt.otk;

import java.awt.Cursor;
import java.awt.List;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Vector;

public class FileList extends List {

    private static final int WIDTH = 120;
    /**
     * While true, items are added without per-item peer updates being counted on;
     * setHiddenMode(false) rebuilds the peer.
     */
    private boolean hiddenMode = false;

    public FileList(int rows) {

        super(rows);
    }

    /**
     * Runs on every peer creation, including the one done by setHiddenMode, and scrolls the
     * selected row into view.
     */
    public void addNotify() {

        super.addNotify();
        int index = getSelectedIndex();
        if(index >= 0)
	    makeVisible(index);
    }

    public void showFileList(String dir, FilenameFilter fileFilter) {

	clearSelection();
        setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	// "/usr/" becomes "/usr" before getParent, while a lone "/" is kept so the File still names
	// the root.
	if(dir.length() > 1 && dir.endsWith(File.separator))
	    dir = dir.substring(0,dir.length()-1);
	File f = new File(dir);
	String parent = f.getParent();

	Vector sortedFiles = null;
	Vector sortedNames = null;
	int count = 0;
	boolean toHidden = false;
	if(dir.length() > 0 && dir.endsWith(File.separator))
	    dir = dir.substring(0,dir.length()-1);

	String files[];
	if(fileFilter == null)
	    files = f.list();
	else
	    files = f.list(fileFilter);
	// list returns null when the path is not a readable directory, leaving count 0 and only a
	// possible ".." entry.
	if(files != null)
	    count = files.length;
        if(count > 0) {
	    sortedFiles = new Vector(count);
	    sortedNames = new Vector(count);
	    String names[] = new String[count];
	    // Long listings are added in hidden mode so the peer is rebuilt once at the end.
	    if(count > 16)
		toHidden = true;

	    // directories are marked with a "./" prefix so they sort first
	    for(int i=0; i<count; i++) {
		File file = new File(dir+File.separatorChar+files[i]);
		if(file.isDirectory())
		    files[i] = "."+File.separatorChar+files[i];
		// Upper-cased copies are compared, so "apple" and "Banana" sort alphabetically regardless
		// of case.
		names[i] = files[i].toUpperCase();
	    }

	    // Insertion sort on the upper-cased names in sortedNames, with sortedFiles holding the
	    // displayed names in the same order.
	    for(int i=0; i<count; i++) {
		// j stops at the first sorted name greater than the new one, and names starting with '.'
		// rank before all others. Inserting "B", "./A", "C" yields "./A", "B", "C".
		int j=0;
		for( ; j<i; j++) {
		    String s1 = names[i];
		    String s2 = (String)sortedNames.elementAt(j);
		    char c1 = s1.charAt(0);
		    char c2 = s2.charAt(0);
		    int compare;
		    if(c1 == '.' && c2 != '.')
			compare = -1;
		    else if(c1 != '.' && c2 == '.')
			compare = 1;
		    else
		    	compare = s1.compareTo(s2);
		    if(compare < 0)
		        break;
		}
		// j < i means the loop broke early, so the name goes before position j; otherwise it is
		// the largest so far and is appended.
		if(j < i) {
		    sortedFiles.insertElementAt(files[i], j);
		    sortedNames.insertElementAt(names[i], j);
		}
		else {
		    sortedFiles.addElement(files[i]);
		    sortedNames.addElement(names[i]);
		}
	    }
	}

	if(toHidden)
	    setHiddenMode(true);
	removeAll();
	if(parent == null) {
           // an absolute path without a parent still gets a ".." entry
           try{    
                String canonD = f.getCanonicalPath();
                if ((canonD !=null) && (canonD.length() > 0) &&
                            (canonD.charAt(0) == File.separatorChar)) {
		           parent = "";
			}
            }
            catch (IOException e) {
	        System.out.println(e.toString());
            }
        }

	if(parent != null)
	    addItem("..");
	for(int i=0; i<count; i++)
	    addItem((String)sortedFiles.elementAt(i));
	// Leaving hidden mode here recreates the peer from all items added above.
	if(toHidden)
	    setHiddenMode(false);

	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	setEnabled(true);
    }

    /**
     * Exact, case-sensitive match against the displayed text; when nothing matches, the current
     * selection is cleared.
     */
    public void select(String string) {

	int i = 0;
	while(i<getItemCount() && !string.equals(getItem(i)))
	    i++;
	if(i < getItemCount()) {
    	    select(i);
            makeVisible(i);
	}
	else
	    clearSelection();
    }

    /**
     * Deselects only a single selected row; getSelectedIndex returns -1 when nothing is selected.
     */
    public void clearSelection() {

    	int index = getSelectedIndex();
    	if(index >= 0)
            deselect(index);
    }

    public void setHiddenMode(boolean mode) {

	// Recreating the peer only happens when switching from true to false while a peer exists; the
	// new peer is built from the current items.
	if(hiddenMode && !mode && sun.awt.AWTAccessor.getComponentAccessor().getPeer(this) != null) {
	    removeNotify();
	    addNotify();
	}
	hiddenMode = mode;
    }

    public boolean isHiddenMode() {

        return hiddenMode;
    }
}

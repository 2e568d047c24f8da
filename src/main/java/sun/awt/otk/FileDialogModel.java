/*
 * Builds a file chooser out of ordinary AWT components and keeps it in step with its target
 * FileDialog. The dialog holds a directory label, a file text field, a FileList and OK/Cancel
 * buttons. The target drives the model through setDirectory and setFile. setDirectory
 * canonicalizes the path, refills the list and pushes any changed path back to the target, using
 * dirset to ignore the call that echoes back. Selecting a list item sets the target's file, which
 * comes back here as setFile. OK on a directory entry ("./name" or "..") navigates instead of
 * closing, and a double click takes the same OK path.
 */
package sun.awt.otk;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.peer.FileDialogPeer;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Acts as the FileDialog peer and listens to its own buttons and file list.
 */
public class FileDialogModel extends DialogModel implements
      FileDialogPeer, ActionListener, ItemListener, MouseListener {

    private FileList  fileList;
    private TextField     fileTField;
    private Label     cdirLabel;
    /**
     * After setDirectory this holds a path ending in a separator; actionPerformed builds new
     * directories by appending to it.
     */
    private String        currDir   = "";
    /**
     * Last name passed to setFile, which may be a list entry such as "./sub" or "..", not only a
     * plain file name.
     */
    private String        currFile  = "";
    /**
     * Non-null only while setDirectory passes its canonical path to the target, so the resulting
     * re-entrant setDirectory call returns early.
     */
    private String        dirset    = null;
    /**
     * Measures currDir against the label width so long paths can be cut from the left.
     */
    private FontMetrics   metrics;
    /**
     * Prebuilt OK event that mouseClicked feeds to actionPerformed, so a double click acts like
     * pressing OK.
     */
    private ActionEvent   doubleClickEvent;

    public FileDialogModel(FileDialog target, ObjectToolkit toolkit) {

        super(target, toolkit);

	target.addWindowListener(new FileDialogAdapter(target));
	target.setFont(new Font("SansSerif", Font.BOLD, 16));
	// Metrics are for the bold 16-point dialog font set just above, which the directory label
	// inherits.
	metrics = toolkit.getFontMetrics(target.getFont());

	target.setBackground(Color.white);
	target.setLayout(new BorderLayout(0, 0));

	Label dirLabel = new Label("Directory:");
	cdirLabel = new Label("");
	cdirLabel.setForeground(Color.black);
	Label fileLabel = new Label("File:");

	// narrower text field on small screens
	if (toolkit.getScreenSize().width > 280)
	  fileTField = new TextField(28);
	else
	  fileTField = new TextField(19);

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	Container p = new Panel(gridbag);
	target.add(p, BorderLayout.CENTER);

	c.fill = GridBagConstraints.BOTH;

	c.weightx = 0.0; //don't allow row to expand
	c.insets = new Insets(0, 3, 2, 0);
	gridbag.setConstraints(dirLabel, c);
	p.add(dirLabel);

	c.weightx = 1.0;//let row expand
	c.gridwidth = GridBagConstraints.REMAINDER;//last component in row
	c.insets = new Insets(0, 0, 2, 3);
	gridbag.setConstraints(cdirLabel, c);
	p.add(cdirLabel);

	c.weightx = 0.0; //don't allow row to expand
	c.weighty = 0.0; //don't allow column to expand
	c.gridwidth = 1;//not last component in row
	c.insets = new Insets(0, 3, 2, 0);
	gridbag.setConstraints(fileLabel, c);
	p.add(fileLabel);

	c.weightx = 1.0;//let row expand
	c.gridwidth = GridBagConstraints.REMAINDER;//last component in row
	c.insets = new Insets(0, 0, 2, 3);
	gridbag.setConstraints(fileTField, c);
	p.add(fileTField);

	// The list gets a full row of its own; weighty is still 0.0 from the file label row.
	c.weightx = 1.0; //let row expand
	c.gridwidth = GridBagConstraints.REMAINDER; //last component in row
	c.insets = new Insets(0, 3, 2, 3);

	// Item events report selections and mouse events catch double clicks.
	fileList = new FileList(9);
	fileList.addItemListener(this);
	fileList.addMouseListener(this);
	fileList.setForeground(Color.black);

	gridbag.setConstraints(fileList, c);
	p.add(fileList);

	Button ok = new Button("OK");
	ok.addActionListener(this);
	ok.setFont(new Font("SansSerif", Font.BOLD, 20));
	Button cancel = new Button("Cancel");
	cancel.addActionListener(this);
	cancel.setFont(ok.getFont());
        // The source and action command come from the OK button, so actionPerformed sees "OK".
        doubleClickEvent = new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand());
	c.weightx = 1.0;
	// Each button spans two columns, so OK and Cancel share the last row.
	c.gridwidth = 2;
	c.insets = new Insets(0, 10, 0, 10);
	gridbag.setConstraints(ok, c);
	p.add(ok);
	gridbag.setConstraints(cancel, c);
	p.add(cancel);
    }

    /**
     * Any name starting with '.' is kept out of the text field, so directory entries like "./src"
     * or ".." never appear there, but currFile still records them for OK.
     */
    public void setFile(String file) {

        currFile = file;
        if(currFile != null && currFile.length() > 0 && currFile.charAt(0) == '.')
	    file = "";
	fileTField.setText(file);
        if (currFile != null && currFile.length() != 0)
            fileList.select(currFile);
        else
            fileList.clearSelection();
    }

    /**
     * On a nonexistent path it falls back to new File(""), whose canonical path is the working
     * directory; if canonicalization fails, the raw string is kept.
     */
    public void setDirectory(String dir) {

	if(dir == null) return;

        // ignore the directory this model is itself passing back to the target
	if(dir.equals(dirset))
            return;

	FileDialog target = (FileDialog) getTarget();
	currDir = dir;

	try {
	    File f = new File(currDir);
	    if(!f.exists())
		f = new File("");
	    currDir = f.getCanonicalPath();
	} catch (IOException e) {
	    System.out.println(e.toString());
	}

	// A trailing separator is always added, for example "/home/me" becomes "/home/me/".
	if(currDir.length() == 0 || !currDir.endsWith(File.separator))
	    currDir += File.separatorChar;
	// Shows only the tail that fits: a 40-character path measuring 400 pixels in a 200-pixel label
	// gives count = 40*200/400 = 20, so the last 20 characters are shown. A label with zero width
	// gives count 0 and empty text.
	if(metrics.stringWidth(currDir) > cdirLabel.getSize().width) {
	    int len = currDir.length();
	    int count = len*cdirLabel.getSize().width/metrics.stringWidth(currDir);
	    cdirLabel.setText(currDir.substring(len-count));
	}
	else
	    cdirLabel.setText(currDir);
	fileList.showFileList(currDir, target.getFilenameFilter());
        // The list was just rebuilt, so the current file is selected again by name.
        if (currFile != null && currFile.length() != 0)
            fileList.select(currFile);
        else
            fileList.clearSelection();
	// Only a path that canonicalization changed is reported back; dirset is set for the duration
	// of the call so the echo is ignored.
	if(!currDir.equals(dir)) {
	    dirset = currDir;
	    target.setDirectory(currDir);
	    dirset = null;
	}
    }

    /**
     * Refills the current directory with the new filter; the selection is cleared by showFileList
     * and not restored.
     */
    public void setFilenameFilter(FilenameFilter filter) {

	fileList.showFileList(currDir, filter);
    }

    public void actionPerformed(ActionEvent evt) {
    	FileDialog target = (FileDialog) getTarget();

        // A currFile starting with '.' came from a directory entry chosen in the list, so OK
        // navigates instead of returning a file.
        if (evt.getActionCommand().equals("OK")){
	    if (currFile != null && currFile.length() > 0 &&
		currFile.charAt(0) == '.') {
	        // For ".." the trailing separator is removed before getParent, e.g. "/usr/lib/"
	        // becomes "/usr/lib" with parent "/usr".
	        if(currFile.equals("..")) {
		    if(currDir.length() > 0 && currDir.endsWith(File.separator))
			currDir = currDir.substring(0, currDir.length()-1);
		    File f = new File(currDir);
		    String parent = f.getParent();
		    if (parent == null) {
                           try{
                            // an absolute path without a parent moves to the empty directory
                            String canon = f.getCanonicalPath();
                            if ((canon != null) && (canon.length() > 0) &&
                                (canon.charAt(0) == File.separatorChar)) {
                                  parent="";
                            }
                        }
                        catch (IOException e) {
                          System.out.println(e.toString());
                         }
                    }

		    if (parent != null) {
			currDir = parent;
		    }
		}
		else if(currDir.length() == 0)
		      currDir = currFile.substring(2);
		else if (currDir.endsWith(File.separator))
		    currDir += currFile.substring(2);
		else
		    currDir += currFile.substring(1);

		if(currDir.length() == 0 || !currDir.endsWith(File.separator))
		    currDir += File.separatorChar;
		// The file is cleared before the target changes directory, and the early return keeps the
		// dialog open.
		target.setFile("");
		target.setDirectory(currDir);
		return;
            }
	    else {
            	// A plain OK takes whatever is typed in the field; an empty field leaves the
            	// dialog open.
            	currFile = fileTField.getText();
	    	if(currFile != null && currFile.length() > 0)
	        	target.setFile(currFile);
		else
		    return;
            }
        }
        if (evt.getActionCommand().equals("Cancel")){
	    // Nulls tell the target that nothing was chosen; the peer's setDirectory ignores the null
	    // directory.
	    target.setFile(null);
	    target.setDirectory(null);
	}
    	// Reached for Cancel or for OK with a file, hiding the dialog.
    	target.setVisible(false);
    }

    public void itemStateChanged(ItemEvent evt) {
        if(evt.getStateChange() == ItemEvent.SELECTED) {
            FileDialog target = (FileDialog) getTarget();
            // A java.awt.List item event carries the row index as an Integer, which is turned back
            // into the row's text.
            int index = ((Integer)evt.getItem()).intValue();
            target.setFile(fileList.getItem(index));
	}
    }

    public void mouseClicked(MouseEvent ev) {
	// Clicks without a preceding selection still run OK, which then uses the text field or the
	// last currFile.
	if(ev.getClickCount()>1)
	  actionPerformed(doubleClickEvent);
    }
    public void mouseEntered(MouseEvent ev) {}
    public void mouseExited(MouseEvent ev) {}
    public void mousePressed(MouseEvent ev) {}
    public void mouseReleased(MouseEvent ev) {}
}

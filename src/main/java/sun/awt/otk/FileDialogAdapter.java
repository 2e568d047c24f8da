/*
 * Keeps a FileDialog's file and directory in step with the dialog window opening and closing.
 */
package sun.awt.otk;

import java.awt.FileDialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FileDialogAdapter extends WindowAdapter {
    FileDialog target;

    public FileDialogAdapter(FileDialog target) {
        super();
        this.target = target;
    }

    /**
     * File and directory are cleared before hiding, so a dialog closed from its window reports no
     * selection.
     */
    public void windowClosing(WindowEvent ev) {
        target.setFile(null);
        target.setDirectory(null);
        target.setVisible(false);
    }

    public void windowOpened(WindowEvent ev) {
        String dir = target.getDirectory();
        String file = target.getFile();

        // A null directory is replaced by an empty string when the dialog opens, and the file is
        // written back unchanged.
        if (dir == null)
            dir = "";

        target.setDirectory(dir);
        target.setFile (file);
    }
}

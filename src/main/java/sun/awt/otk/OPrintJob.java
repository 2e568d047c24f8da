/*
 * Gives AWT a print job backed by a native print dialog and a PrintJobImpl. The page is fixed at
 * 612 by 792 points at 72 per inch, which is 8.5 by 11 inches. initJob must succeed before
 * getGraphics, end or finalize are used, because they all go through impl.
 */
package sun.awt.otk;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;

import sun.awt.gfW.PrintJobImpl;

public class OPrintJob extends PrintJob {

    Frame owner;

    String title;

    Dimension pageDimension;

    int pageResolution;

    boolean lastFirst = false;
     
    int pageCount;
    PrintJobImpl impl;

    public OPrintJob(Frame owner, String jobtitle) {
        // A null title is stored as the empty string before it reaches the dialog and the
        // implementation.
        if (jobtitle == null) {
            title = "";
        } else {
            title = jobtitle;
        }            

        this.owner = owner;
        pageDimension = new Dimension(612, 792);
        pageResolution = 72;
    }

    /**
     * @return null if canceled, otherwise this job
     */
    PrintJob initJob() {
        int rc = openPrintDialog(owner, title);
        // A zero result from the dialog means cancel; any other value is passed on to initImpl.
        if (rc == 0) {
            return null;
        }

        // impl exists only after a successful initJob, and getGraphics, end and finalize all
        // depend on it.
        impl = new PrintJobImpl(title);
        impl.initImpl(pageDimension.width,
                      pageDimension.height, this, rc);
        return this;
    }

    public synchronized Graphics getGraphics() {
        return  impl.getGraphics();
    }

    public Dimension getPageDimension() {
        return pageDimension;
    }

    public int getPageResolution() {
        return pageResolution;
    }

    public boolean lastPageFirst() {
        return lastFirst;
    }

    synchronized void flushPage(int pageNo) {
    }      

    public synchronized void end() {
        impl.end();
    }

    public void finalize() {
        impl.dispose();
    }

    private native int openPrintDialog(Frame owner, String jobtitle);
}

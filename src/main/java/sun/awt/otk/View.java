/*
 * Contract for the view in a model-view-controller trio. It follows its Model as a Dependent,
 * paints through its own Graphics and reports bounds, sizes and focus. It keeps a list of
 * controllers, takes raw events through handleEvent, and holds one drag controller.
 */
package sun.awt.otk;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import sun.awt.UpdateClient;

/**
 *  The View represents the model-view-controller view element.
 */
public interface View extends Dependent, UpdateClient {

    /**
     * ViewEvent.dispatch calls this with the view's own model and either a Graphics to paint with
     * or the event itself.
     */
    void updateDependent(Subject model, Object arg);

    void updateClient(Object arg);

    Shape getScreenUpdateRegion(int x, int y, int width, int height);

    void clearUpdateRegion(Rectangle r);

    //
    // focus, visibility and bounds

    boolean isFocusTraversable();

    void requestFocus();

    boolean isVisible();

    void setVisible(boolean visible);

    void setStackOrder(int loc);

    Rectangle getBounds(boolean clip);

    void setBounds(int x, int y, int width, int height);

    Dimension getPreferredSize(int maxx, int maxy);

    Dimension getMinimumSize(int minx, int miny);

    //
    // Rendering handling

    Graphics getGraphics();

    Model getModel();

    ObjectToolkit getToolkit();

    ColorPolicy getColorPolicy();

    Dimension getScrollbarDimensions();

    //
    // controllers

    void addController(Controller controller);

    void removeController(Controller controller);

    void removeControllers();

    /**
     * TextScroll sets itself here when drag scrolling starts and passes null when it ends; while
     * one is set, TextScroll consumes other events.
     */
    void setDragController(Controller controller);
    
    Controller getDragController();

    //
    // event handling

    void handleEvent(
            int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2 );

    void dispose();
}

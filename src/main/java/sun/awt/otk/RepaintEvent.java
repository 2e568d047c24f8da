/*
 * Paint event whose damaged area is a window-system region. getUpdateRect reports the region's
 * bounds, and setUpdateRect replaces the region with a rectangular one made by the stored window
 * system.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.PaintEvent;

import sun.porting.graphicssystem.Region;
import sun.porting.windowsystem.WindowSystem;

public class RepaintEvent extends PaintEvent {
    
    private Region clipRegion;
    private WindowSystem ws;
    
    public RepaintEvent(Component c, int id, WindowSystem ws, Region clipRegion) {
        super(c, id, null);
        this.ws = ws;
        this.clipRegion = clipRegion;
    }
    
    public Rectangle getUpdateRect() {
        return clipRegion.getBounds();
    }
    
    public void setUpdateRect(Rectangle r) {
        clipRegion = ws.makeRegion(r.x, r.y, r.width, r.height);
    }
    
    Region getClipRegion() {
        return clipRegion;
    }
}

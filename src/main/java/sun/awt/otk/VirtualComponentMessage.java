/*
 * Marker type for the payload of a VirtualComponentEvent; it declares no methods.
 */
package sun.awt.otk;

public interface VirtualComponentMessage {

}

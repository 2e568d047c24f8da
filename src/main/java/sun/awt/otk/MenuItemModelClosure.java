/*
 * Empty package-private class with no fields or methods.
 */
package sun.awt.otk;

class MenuItemModelClosure {
}

package sun.porting.toolkit;

import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Starts an AWT program on the toolkit named by the property awt.toolkit (TouchableToolkit by
 * default): the toolkit becomes java.awt's default toolkit, then main of the application class
 * named by the first argument runs with the other arguments.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        String name = System.getProperty("awt.toolkit", "sun.awt.touchable.TouchableToolkit");
        Toolkit toolkit = (Toolkit) Class.forName(name).getDeclaredConstructor().newInstance();
        // Setting the private static field of java.awt.Toolkit makes getDefaultToolkit return this
        // instance. It has to happen before the application first uses AWT.
        Field field = Toolkit.class.getDeclaredField("toolkit");
        field.setAccessible(true);
        field.set(null, toolkit);
        // args[0] is required. The cast to Object passes the rest as one String[] argument, not as
        // varargs.
        Class.forName(args[0]).getMethod("main", String[].class)
            .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}

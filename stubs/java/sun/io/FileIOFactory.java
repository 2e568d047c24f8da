/*
 * Stand-in for the old runtime's sun.io.FileIOFactory: opens a file by name for reading
 * (otk.ColorPalette reads its palette definitions file through it).
 */
package sun.io;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileIOFactory {

    public static InputStream getInputStream(String name) throws IOException {
        return new BufferedInputStream(new FileInputStream(name));
    }
}

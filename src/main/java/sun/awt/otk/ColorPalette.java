package sun.awt.otk;

import java.awt.Color;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.AccessController;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Hashtable;

import sun.io.FileIOFactory;
import sun.security.action.GetPropertyAction;

/**
 * The palette class reads a palette definition file and maps color
 * names to colors.
 */

public class ColorPalette extends Hashtable  {

    public  ColorPalette() {
        this(AccessController.doPrivileged(
               new GetPropertyAction("sun.awt.aw.palette")));
    }

    public  ColorPalette(String palette_name) {
        this(palette_name, AccessController.doPrivileged(
           new GetPropertyAction("sun.awt.palette.definitions")));

    }

    /**
     * Falls back to the first palette in the file when the named one is missing or unreadable.
     */
    public  ColorPalette(String palette_name, String file_name) {
        super(7);

        if (!parsePalette(palette_name, file_name)) {
            parsePalette(null, file_name);
        }
    }

    private boolean parsePalette(String palette_name, String file_name) {
        // The file is closed however the parse ends.
        try (InputStream is = FileIOFactory.getInputStream(file_name)) {
            LineNumberReader lnr = new LineNumberReader(
                                         new InputStreamReader(is));
            NumberFormat nf = NumberFormat.getInstance();
            String line;
            // With a null name every line starting with "Palette: " matches, so the first palette
            // in the file is used.
            String qualified_palette_name = "Palette: ";
            if (palette_name != null) {
                qualified_palette_name += palette_name;
            }
            // Fast forward to the correct palette
            while ((line = lnr.readLine()) != null &&
                   !line.startsWith(qualified_palette_name));

            if (line == null) {
                return false;
            }

            // Read "r g b name" entries up to the END line
            while ((line = lnr.readLine()) != null &&
                   !line.startsWith("END")) {
                ParsePosition pp = new ParsePosition(0);
                // Each entry is "r g b name", e.g. "255 0 0 red" maps "red" to Color(255,0,0); a
                // shared ParsePosition walks the line.
                Number r = nf.parse(line, skipBlanks(line, pp));
                Number g = nf.parse(line, skipBlanks(line, pp));
                Number b = nf.parse(line, skipBlanks(line, pp));
                // The rest of the line, trimmed, is the key; a repeated name replaces the earlier
                // color.
                String name = line.substring(pp.getIndex()).trim();
                put(name, new Color(r.intValue(),
                                    g.intValue(), b.intValue()));

            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private ParsePosition skipBlanks(String s, ParsePosition pp) {
        try {
            // Past the end of the string charAt throws StringIndexOutOfBoundsException, caught
            // below.
            while (Character.isSpaceChar(s.charAt(pp.getIndex()))) {
                pp.setIndex(pp.getIndex()+1);
            }
        } catch (IndexOutOfBoundsException e) {
            // Don't really care. Next parse will return null.
        }
        return pp;
    }
}

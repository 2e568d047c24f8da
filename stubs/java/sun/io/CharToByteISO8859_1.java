/*
 * Stand-in for the old runtime's sun.io.CharToByteISO8859_1: converts chars to ISO 8859-1
 * bytes, one byte a char.
 */
package sun.io;

import java.io.CharConversionException;

public class CharToByteISO8859_1 extends CharToByteConverter {

    public int getMaxBytesPerChar() {
        return 1;
    }

    public int convert(char[] in, int inStart, int inEnd,
                       byte[] out, int outStart, int outEnd)
        throws CharConversionException
    {
        int o = outStart;
        for (int i = inStart; i < inEnd; i++) {
            if (in[i] > '\u00ff') {
                // Throws a plain CharConversionException here, where the old runtime's converter
                // throws its UnknownCharacterException subclass.
                throw new CharConversionException("no ISO 8859-1 byte for \\u"
                                                  + Integer.toHexString(in[i]));
            }
            if (o >= outEnd) {
                throw new CharConversionException("output buffer full");
            }
            out[o++] = (byte) in[i];
        }
        return o - outStart;
    }
}

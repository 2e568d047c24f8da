/*
 * Stand-in for the old runtime's sun.io.CharToByteConverter: the converter from chars to the
 * bytes of a font's encoding that gfW's fonts and font metrics use.
 */
package sun.io;

import java.io.CharConversionException;

public abstract class CharToByteConverter {

    public abstract int getMaxBytesPerChar();

    /**
     * Converts in[inStart..inEnd) into out from outStart on, up to outEnd, and returns the number
     * of bytes written; a char the encoding lacks, or too little room, throws.
     */
    public abstract int convert(char[] in, int inStart, int inEnd,
                                byte[] out, int outStart, int outEnd)
        throws CharConversionException;
}

/*
 * Pins what two int operators, two text appenders and the byte packer return, including edge
 * inputs: int overflow, a builder reused across appender calls, an over-wide byte and a set top
 * bit.
 */
package app;

import static org.junit.Assert.assertEquals;

import app.operators.AddTenOperator;
import app.operators.ConstantTenOperator;
import app.text.MixedAppender;
import app.text.StringAppender;
import com.daldezo.adapster.util.BinaryDataPackerUnpacker;
import org.junit.Test;

/** The public calls that nothing in the app calls yet. */
public class PublicCallsTest {

    @Test
    public void operatorsAddTenOrGiveTen() {
        assertEquals(15, AddTenOperator.INSTANCE.applyAsInt(5));
        // 2147483647 + 10 wraps to -2147483639, which is MIN_VALUE + 9.
        assertEquals(Integer.MIN_VALUE + 9, AddTenOperator.INSTANCE.applyAsInt(Integer.MAX_VALUE));
        assertEquals(10, ConstantTenOperator.INSTANCE.applyAsInt(-7));
    }

    @Test
    public void appendersCopyTheWholeBuilderAndStartAFreshOne() {
        StringBuilder sb = new StringBuilder("x");
        StringBuffer copy = new StringBuffer();
        // sb becomes "x5a" before it is copied whole; the returned builder is a new one holding
        // only "p".
        StringBuilder next = MixedAppender.appendMixed(sb, 5, "a", copy, "p");
        assertEquals("x5a", copy.toString());
        assertEquals("p", next.toString());

        StringBuffer copy2 = new StringBuffer();
        // sb still holds "x5a" from the call above, so appending "b" and "c" gives "x5abc".
        StringAppender.appendStrings(sb, "b", "c", copy2, "q");
        assertEquals("x5abc", copy2.toString());
        assertEquals("x5abc", sb.toString());
    }

    @Test
    public void packerMasksEachByteAndUnpacksWithoutSign() {
        assertEquals(0x04030201, BinaryDataPackerUnpacker.pack(1, 2, 3, 4));
        // Only the low 8 bits of 0x1FF survive.
        assertEquals(0xFF, BinaryDataPackerUnpacker.pack(0x1FF));
        assertEquals(0x0201, BinaryDataPackerUnpacker.pack(1, 2));
        assertEquals(0x030201, BinaryDataPackerUnpacker.pack(1, 2, 3));
        // 0x80030201 is a negative int, yet byte3 reads 128, not -128.
        BinaryDataPackerUnpacker.UnpackedData u = BinaryDataPackerUnpacker.unpack(0x80000000 | 0x00030201);
        assertEquals(1, u.byte0);
        assertEquals(2, u.byte1);
        assertEquals(3, u.byte2);
        assertEquals(128, u.byte3);
    }
}

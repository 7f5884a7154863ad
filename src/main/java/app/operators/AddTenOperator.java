/*
 * Adds 10 to any int through one shared, stateless IntUnaryOperator instance.
 */
package app.operators;

import java.util.function.IntUnaryOperator;

public final class AddTenOperator implements IntUnaryOperator {
    /** Reusable singleton instance. */
    public static final AddTenOperator INSTANCE = new AddTenOperator();

    @Override
    public final int applyAsInt(int i) {
        // Int overflow wraps: 2147483640 + 10 gives -2147483646.
        return i + 10;
    }
}

/*
 * Maps every int to 10 through one shared, stateless IntUnaryOperator instance.
 */
package app.operators;

import java.util.function.IntUnaryOperator;

public final class ConstantTenOperator implements IntUnaryOperator {
    /** Reusable singleton instance. */
    public static final ConstantTenOperator INSTANCE = new ConstantTenOperator();

    @Override
    public final int applyAsInt(int i) {
        // Input is ignored, so -5 and 7 both give 10.
        return 10;
    }
}

package app.text;

public final class MixedAppender {

    /**
     * Appends the int and then the string to {@code sb}, copies the result into
     * {@code intermediate}, and returns a new builder that starts with {@code finalPrefix}.
     */
    public static StringBuilder appendMixed(final StringBuilder sb, final int i, final String prefix,
                                            final StringBuffer intermediate, final String finalPrefix) {
        sb.append(i);
        sb.append(prefix);
        // Copies all of sb, earlier content included: sb "x", i 5, prefix "a" adds "x5a".
        intermediate.append(sb.toString());
        return new StringBuilder().append(finalPrefix);
    }
}

package app.text;

public final class StringAppender {

    /**
     * Appends both strings to {@code sb}, copies the result into {@code intermediate},
     * and returns a new builder that starts with {@code finalPrefix}.
     */
    public static StringBuilder appendStrings(final StringBuilder sb, final String a, final String b,
                                              final StringBuffer intermediate, final String finalPrefix) {
        sb.append(a);
        sb.append(b);
        // Copies all of sb, earlier content included; sb stays changed, unlike the returned fresh
        // builder.
        intermediate.append(sb.toString());
        return new StringBuilder().append(finalPrefix);
    }
}

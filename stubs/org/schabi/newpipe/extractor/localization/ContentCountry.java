// Stand-in for org.schabi.newpipe.extractor.localization.ContentCountry (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.localization;

public class ContentCountry {
    public static final ContentCountry DEFAULT = new ContentCountry(Localization.DEFAULT.getCountryCode());

    private final String countryCode;

    public ContentCountry(final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "ContentCountry[" + countryCode + "]";
    }
}

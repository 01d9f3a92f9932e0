/*
 * Immutable pair of a language name and a country name that crosses the message channel as a
 * two-element list. fromList reads positions 0 and 1 in the same order that toList writes them, so
 * the two methods must change together.
 */
package eu.pelnotra.locale_resolver.pigeons;

import java.util.Arrays;
import java.util.List;

public final class LocalizedResult {

    public final String languageName;

    public final String countryName;

    public LocalizedResult(String languageName, String countryName) {
        this.languageName = languageName;
        this.countryName = countryName;
    }


    /**
     * The list needs at least two elements: a shorter list throws IndexOutOfBoundsException, and a
     * non-String element throws ClassCastException, while null elements pass through.
     */
    public static LocalizedResult fromList(List<?> list) {
        return new LocalizedResult((String) list.get(0), (String) list.get(1));
    }

    public List<Object> toList() {
        return Arrays.asList(languageName, countryName);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !o.getClass().equals(LocalizedResult.class)) {
            return false;
        }
        if (this == o) {
            return true;
        } else {
            LocalizedResult that = (LocalizedResult)o;
            return
                    PigeonUtils.deepEquals(languageName, that.languageName)
                            && PigeonUtils.deepEquals(countryName, that.countryName);
        }
    }

    @Override
    public final int hashCode() {
        // Starting from the class hash h and folding in the field hashes a and b gives (31h + a) *
        // 31 + b, which wraps on int overflow.
        int result = LocalizedResult.class.hashCode();
        result = 31 * result + PigeonUtils.deepHash(languageName);
        result = 31 * result + PigeonUtils.deepHash(countryName);
        return result;
    }

    @Override
    public final String toString() {
        return "LocalizedResult(languageName=" + languageName + ", countryName=" + countryName + ")";
    }

}

/*
 * Pairs a language code with its localized display name. It gives equality, hashing and a text
 * form over both fields, and toList and fromList convert to and from a two-element list with code
 * first.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

public final class TranslationLanguage {
    public final String code;
    public final String localizedDisplayName;

    public TranslationLanguage(String code, String localizedDisplayName) {
        super();

        this.code = code;
        this.localizedDisplayName = localizedDisplayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationLanguage that = (TranslationLanguage) o;
        return PigeonUtils.deepEquals(code, that.code) &&
                PigeonUtils.deepEquals(localizedDisplayName, that.localizedDisplayName);
    }

    @Override
    public int hashCode() {

        int result = TableInfo$$ExternalSyntheticOutline0.m(TranslationLanguage.class.hashCode() * 31, 31, code);
        return PigeonUtils.deepHash(localizedDisplayName) + result;
    }

    @Override
    public String toString() {
        return "TranslationLanguage(code=" + code + ", localizedDisplayName=" + localizedDisplayName + ")";
    }

    public java.util.List<Object> toList() {
        // The order here, code then localizedDisplayName, is the order that fromList reads back.
        return java.util.Arrays.asList(code, localizedDisplayName);
    }

    public static TranslationLanguage fromList(java.util.List<?> list) {
        // A list with fewer than two elements throws IndexOutOfBoundsException, and a non-String
        // element throws ClassCastException; null elements become null fields.
        return new TranslationLanguage((String) list.get(0), (String) list.get(1));
    }
}

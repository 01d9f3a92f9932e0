/*
 * Holds a source language and a target language as strings, with equality, hashing and a text form
 * over both; it has no list conversion.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

public final class TranslationPair {
    public final String fromLanguage;
    public final String toLanguage;

    public TranslationPair(String fromLanguage, String toLanguage) {
        super();

        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationPair that = (TranslationPair) o;
        // Each field is compared only with the same field of the other pair, so fromLanguage is
        // never checked against toLanguage.
        return PigeonUtils.deepEquals(fromLanguage, that.fromLanguage) &&
                PigeonUtils.deepEquals(toLanguage, that.toLanguage);
    }

    @Override
    public int hashCode() {

        int result = TableInfo$$ExternalSyntheticOutline0.m(TranslationPair.class.hashCode() * 31, 31, fromLanguage);
        return PigeonUtils.deepHash(toLanguage) + result;
    }

    @Override
    public String toString() {
        return "TranslationPair(fromLanguage=" + fromLanguage + ", toLanguage=" + toLanguage + ")";
    }

}

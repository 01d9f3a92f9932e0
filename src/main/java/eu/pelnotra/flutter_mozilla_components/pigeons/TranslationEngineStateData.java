/*
 * Carries translation engine state: a nullable support flag and the lists of source and target
 * languages. toList and fromList form a round trip over the same three positions:
 * isEngineSupported at 0, fromLanguages at 1 and toLanguages at 2. A change to the order in one
 * must be made in the other as well.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

public final class TranslationEngineStateData {
    public final Boolean isEngineSupported;
    public final List<TranslationLanguage> fromLanguages;
    public final List<TranslationLanguage> toLanguages;

    public TranslationEngineStateData(Boolean isEngineSupported, List<TranslationLanguage> fromLanguages, List<TranslationLanguage> toLanguages) {
        super();

        this.isEngineSupported = isEngineSupported;
        this.fromLanguages = fromLanguages;
        this.toLanguages = toLanguages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationEngineStateData that = (TranslationEngineStateData) o;
        return PigeonUtils.deepEquals(isEngineSupported, that.isEngineSupported) &&
                PigeonUtils.deepEquals(fromLanguages, that.fromLanguages) &&
                PigeonUtils.deepEquals(toLanguages, that.toLanguages);
    }

    @Override
    public int hashCode() {

        int result = TranslationEngineStateData.class.hashCode() * 31;
        result = RenderMode$EnumUnboxingLocalUtility.m(isEngineSupported, result, 31);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, fromLanguages);
        return PigeonUtils.deepHash(toLanguages) + result;
    }

    @Override
    public String toString() {
        return "TranslationEngineStateData(isEngineSupported=" + isEngineSupported + ", fromLanguages="
                + fromLanguages + ", toLanguages=" + toLanguages + ")";
    }

    public List<Object> toList() {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so callers can set
        // elements but cannot add or remove them.
        return java.util.Arrays.asList(isEngineSupported, fromLanguages, toLanguages);
    }

    @SuppressWarnings("unchecked")
    public static TranslationEngineStateData fromList(List<?> list) {
        // The list needs at least three elements, or get throws IndexOutOfBoundsException. A
        // non-Boolean at index 0 throws ClassCastException. The two list casts are unchecked, so
        // wrong element types only show up later, when the elements are read.
        return new TranslationEngineStateData((Boolean) list.get(0), (List<TranslationLanguage>) list.get(1), (List<TranslationLanguage>) list.get(2));
    }
}

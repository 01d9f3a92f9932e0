package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.jdk7.AutoCloseableKt;

public final class TranslationEngineStateData {
    /**
     * This is a boxed Boolean that may be null. Unboxing it directly throws NullPointerException.
     */
    public final Boolean isEngineSupported;
    public final List<String> fromLanguages;
    public final List<String> toLanguages;

    public TranslationEngineStateData(Boolean isEngineSupported, List<String> fromLanguages, List<String> toLanguages) {
        super();

        this.isEngineSupported = isEngineSupported;
        this.fromLanguages = fromLanguages;
        // Both language lists are kept by reference, not copied, so changes made by the caller
        // alter equality and hash.
        this.toLanguages = toLanguages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationEngineStateData that = (TranslationEngineStateData) o;
        return AutoCloseableKt.deepEquals(isEngineSupported, that.isEngineSupported) &&
                AutoCloseableKt.deepEquals(fromLanguages, that.fromLanguages) &&
                AutoCloseableKt.deepEquals(toLanguages, that.toLanguages);
    }

    @Override
    public int hashCode() {

        // Seeded with the class hash, then isEngineSupported, fromLanguages and toLanguages: the
        // same fields that equals compares.
        int result = TranslationEngineStateData.class.hashCode() * 31;
        result = RenderMode$EnumUnboxingLocalUtility.m(isEngineSupported, result, 31);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, fromLanguages);
        return AutoCloseableKt.deepHash(toLanguages) + result;
    }

    @Override
    public String toString() {
        return "TranslationEngineStateData(isEngineSupported=" + isEngineSupported + ", fromLanguages="
                + fromLanguages + ", toLanguages=" + toLanguages + ")";
    }

}

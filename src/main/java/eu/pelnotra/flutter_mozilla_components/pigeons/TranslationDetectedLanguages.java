/*
 * Describes the languages found for a page translation: the document's language tag, whether that
 * language is supported, and the user's preferred tag. It gives equality, hashing and a text form
 * over those three fields, but has no conversion to or from a list.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

public final class TranslationDetectedLanguages {
    public final String documentLangTag;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and toString prints
     * null in that case, not false.
     */
    public final Boolean supportedDocumentLang;
    public final String userPreferredLangTag;

    public TranslationDetectedLanguages(String documentLangTag, Boolean supportedDocumentLang, String userPreferredLangTag) {
        super();

        this.documentLangTag = documentLangTag;
        this.supportedDocumentLang = supportedDocumentLang;
        this.userPreferredLangTag = userPreferredLangTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only exact instances of this class can compare equal, and a null argument returns false
        // before the cast is reached.
        if (o == null || getClass() != o.getClass()) return false;
        TranslationDetectedLanguages that = (TranslationDetectedLanguages) o;
        return PigeonUtils.deepEquals(documentLangTag, that.documentLangTag) &&
                PigeonUtils.deepEquals(supportedDocumentLang, that.supportedDocumentLang) &&
                PigeonUtils.deepEquals(userPreferredLangTag, that.userPreferredLangTag);
    }

    @Override
    public int hashCode() {

        int result = TableInfo$$ExternalSyntheticOutline0.m(TranslationDetectedLanguages.class.hashCode() * 31, 31,
                documentLangTag);
        result = RenderMode$EnumUnboxingLocalUtility.m(supportedDocumentLang, result, 31);
        // userPreferredLangTag is the last field, so its hash is added after the other two fields
        // have been folded in, without another multiplication.
        return PigeonUtils.deepHash(userPreferredLangTag) + result;
    }

    @Override
    public String toString() {
        return "TranslationDetectedLanguages(documentLangTag=" + documentLangTag + ", supportedDocumentLang="
                + supportedDocumentLang + ", userPreferredLangTag=" + userPreferredLangTag + ")";
    }

}

/*
 * Wraps one flag, downloadModel, as a value with equality, hashing and a text form.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

public final class TranslationOptions {
    public final boolean downloadModel;

    public TranslationOptions(boolean downloadModel) {
        super();

        this.downloadModel = downloadModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationOptions that = (TranslationOptions) o;
        // The flag is a primitive boolean, so once the class matches, one == comparison is the
        // whole equality check.
        return downloadModel ==that.downloadModel;
    }

    @Override
    public int hashCode() {

        return RenderMode$EnumUnboxingLocalUtility.m(TranslationOptions.class.hashCode() * 31, downloadModel);
    }

    @Override
    public String toString() {
        return "TranslationOptions(downloadModel=" + downloadModel + ")";
    }

}

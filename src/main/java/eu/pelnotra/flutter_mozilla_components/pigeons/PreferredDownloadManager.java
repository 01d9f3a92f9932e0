/*
 * Describes a download manager app by package name, display label and whether it is this app, as
 * an immutable value. It offers only a list form for sending, in field order, and compares field
 * by field through PigeonUtils.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredDownloadManager {
    public final String packageName;
    public final String label;
    public final boolean isThisApp;

    public PreferredDownloadManager(String packageName, String label, boolean isThisApp) {
        this.packageName = packageName;
        this.label = label;
        this.isThisApp = isThisApp;
    }

    public List toList() {
        // isThisApp is boxed so the list holds a Boolean object. A receiver must read the elements
        // back in the order packageName, label, isThisApp.
        return CollectionsKt.listOf(packageName, label, Boolean.valueOf(isThisApp));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (this == o) {
            return true;
        }
        PreferredDownloadManager that = (PreferredDownloadManager) o;
        return PigeonUtils.deepEquals(packageName, that.packageName)
                && PigeonUtils.deepEquals(label, that.label)
                && PigeonUtils.deepEquals(isThisApp, that.isThisApp);
    }

    @Override
    public int hashCode() {
        // The hash folds in the class hash, then packageName, label and isThisApp, in the same
        // order that equals uses.
        int result = TableInfo$$ExternalSyntheticOutline0.m(
                PreferredDownloadManager.class.hashCode() * 31, 31, packageName);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, label);
        return RenderMode$EnumUnboxingLocalUtility.m(result, isThisApp);
    }

    @Override
    public String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(
                OperationKt$$ExternalSyntheticLambda0.m_5(
                        "PreferredDownloadManager(packageName=", packageName, ", label=", label, ", isThisApp="),
                isThisApp,
                ")");
    }
}

/*
 * Immutable holder for one extension's id, title, enabled flag, badge text and two badge colours,
 * compared, hashed and printed by these six fields. Only extensionId is annotated non-null.
 * enabled and both colours are boxed types, so they can be absent.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

public final class WebExtensionData {

    /**
     * Assigns each argument unchanged without validation, so any of the five nullable fields may
     * arrive as null.
     */
    public WebExtensionData(@androidx.annotation.NonNull String extensionId, @androidx.annotation.Nullable String title, @androidx.annotation.Nullable Boolean enabled, @androidx.annotation.Nullable String badgeText, @androidx.annotation.Nullable Long badgeTextColor, @androidx.annotation.Nullable Long badgeBackgroundColor) {
      this.extensionId = extensionId;
      this.title = title;
      this.enabled = enabled;
      this.badgeText = badgeText;
      this.badgeTextColor = badgeTextColor;
      this.badgeBackgroundColor = badgeBackgroundColor;
    }

    public final @androidx.annotation.NonNull String extensionId;

    public final @androidx.annotation.Nullable String title;

    public final @androidx.annotation.Nullable Boolean enabled;

    public final @androidx.annotation.Nullable String badgeText;

    public final @androidx.annotation.Nullable Long badgeTextColor;

    public final @androidx.annotation.Nullable Long badgeBackgroundColor;

    @Override
    public boolean equals(Object o) {
      // Exact-class test placed before the identity shortcut; a null argument returns false before
      // getClass is reached.
      if (o == null || !(o.getClass().equals(WebExtensionData.class))) {
        return false;
      }
      if (this == o) {
        return true;
      }
      WebExtensionData that = (WebExtensionData)o;
      // Two instances are equal only when all six fields match through PigeonUtils.deepEquals.
      return PigeonUtils.deepEquals(extensionId, that.extensionId) && PigeonUtils.deepEquals(title, that.title) && PigeonUtils.deepEquals(enabled, that.enabled) && PigeonUtils.deepEquals(badgeText, that.badgeText) && PigeonUtils.deepEquals(badgeTextColor, that.badgeTextColor) && PigeonUtils.deepEquals(badgeBackgroundColor, that.badgeBackgroundColor);
    }

    @Override
    public int hashCode() {
      // Starts from the class hash times 31, then folds in extensionId and then title through the
      // helper with multiplier 31.
      int hash = TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(WebExtensionData.class.hashCode() * 31, 31, extensionId), 31, title);
      // enabled, a nullable Boolean, goes through a different helper before badgeText is folded in
      // the usual way.
      hash = TableInfo$$ExternalSyntheticOutline0.m(RenderMode$EnumUnboxingLocalUtility.m(enabled, hash, 31), 31, badgeText);
      hash = TableInfo$$ExternalSyntheticOutline0.m(badgeTextColor, hash, 31);
      // badgeBackgroundColor closes the chain by adding its deep hash, with no trailing multiply.
      return PigeonUtils.deepHash(badgeBackgroundColor) + hash;
    }

    @Override
    public String toString() {
      // Produces WebExtensionData(extensionId=..., title=..., enabled=..., badgeText=...,
      // badgeTextColor=..., badgeBackgroundColor=...) with the fields in declaration order.
      return OperationKt$$ExternalSyntheticLambda0.m_5("WebExtensionData(extensionId=", extensionId, ", title=",
          title, ", enabled=").append(enabled).append(", badgeText=").append(badgeText)
          .append(", badgeTextColor=").append(badgeTextColor).append(", badgeBackgroundColor=")
          .append(badgeBackgroundColor).append(")").toString();
    }
  }

/*
 * Immutable record of a visit to a URL, holding its title, time, visit type, preview image and
 * remote flag plus optional content and download progress fields. Every field is final and set
 * once by one of the two constructors. equals, hashCode and toString all read the same ten fields
 * in declaration order, and equals and hashCode hand the per-field work to PigeonUtils.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

public final class VisitInfo {

    /**
     * Stores every argument exactly as given, with no null checks or copying; the androidx
     * annotations are not checked at runtime, so a null url or visitType is still accepted here.
     */
    public VisitInfo(@androidx.annotation.NonNull String url, @androidx.annotation.Nullable String title, long visitTime, @androidx.annotation.NonNull VisitType visitType, @androidx.annotation.Nullable String previewImageUrl, boolean isRemote, @androidx.annotation.Nullable String contentId, @androidx.annotation.Nullable DownloadStatus downloadStatus, @androidx.annotation.Nullable Long downloadedBytes, @androidx.annotation.Nullable Long downloadSize) {
      this.url = url;
      this.title = title;
      this.visitTime = visitTime;
      this.visitType = visitType;
      this.previewImageUrl = previewImageUrl;
      this.isRemote = isRemote;
      this.contentId = contentId;
      this.downloadStatus = downloadStatus;
      this.downloadedBytes = downloadedBytes;
      this.downloadSize = downloadSize;
    }

    /**
     * Shortcut for visits without download data: contentId, downloadStatus, downloadedBytes and
     * downloadSize all become null.
     */
    public VisitInfo(@androidx.annotation.NonNull String url, @androidx.annotation.Nullable String title, long visitTime, @androidx.annotation.NonNull VisitType visitType, @androidx.annotation.Nullable String previewImageUrl, boolean isRemote) {
        this(url, title, visitTime, visitType, previewImageUrl, isRemote, null, null, null, null);
    }

    public final @androidx.annotation.NonNull String url;

    public final @androidx.annotation.Nullable String title;

    public final long visitTime;

    public final @androidx.annotation.NonNull VisitType visitType;

    public final @androidx.annotation.Nullable String previewImageUrl;

    public final boolean isRemote;

    public final @androidx.annotation.Nullable String contentId;

    public final @androidx.annotation.Nullable DownloadStatus downloadStatus;

    public final @androidx.annotation.Nullable Long downloadedBytes;

    public final @androidx.annotation.Nullable Long downloadSize;

    @Override
    public boolean equals(Object o) {
      // Requires the exact VisitInfo class rather than instanceof; because the class is final the
      // two tests agree. The null test comes first so getClass is never called on null.
      if (o == null || !(o.getClass().equals(VisitInfo.class))) {
        return false;
      }
      if (this == o) {
        return true;
      }
      VisitInfo that = (VisitInfo)o;
      // All ten fields must match through PigeonUtils.deepEquals, and the chain stops at the first
      // mismatch.
      return PigeonUtils.deepEquals(url, that.url) && PigeonUtils.deepEquals(title, that.title) && PigeonUtils.deepEquals(visitTime, that.visitTime) && PigeonUtils.deepEquals(visitType, that.visitType) && PigeonUtils.deepEquals(previewImageUrl, that.previewImageUrl) && PigeonUtils.deepEquals(isRemote, that.isRemote) && PigeonUtils.deepEquals(contentId, that.contentId) && PigeonUtils.deepEquals(downloadStatus, that.downloadStatus) && PigeonUtils.deepEquals(downloadedBytes, that.downloadedBytes) && PigeonUtils.deepEquals(downloadSize, that.downloadSize);
    }

    @Override
    public int hashCode() {
      // Seeds the hash with the class's own hash times 31. Each later step passes the running
      // hash, the multiplier 31 and the next field to a helper, in declaration order, so
      // reordering fields changes every value produced.
      int hash = TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(VisitInfo.class.hashCode() * 31, 31, url), 31, title);
      hash = TableInfo$$ExternalSyntheticOutline0.m(visitTime, hash, 31);
      hash = TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m((PigeonUtils.deepHash(visitType) + hash) * 31, 31, previewImageUrl), 31, isRemote), 31, contentId);
      // downloadStatus is folded in inline: its deep hash is added to the running hash and the sum
      // is multiplied by 31 before downloadedBytes is mixed in.
      hash = (PigeonUtils.deepHash(downloadStatus) + hash) * 31;
      hash = TableInfo$$ExternalSyntheticOutline0.m(downloadedBytes, hash, 31);
      // downloadSize ends the chain by plain addition, with no trailing multiply.
      return PigeonUtils.deepHash(downloadSize) + hash;
    }

    @Override
    public String toString() {
      // Produces text of the form VisitInfo(url=..., title=..., visitTime=..., ...,
      // downloadSize=...) that lists all ten fields in declaration order.
      return OperationKt$$ExternalSyntheticLambda0.m_5("VisitInfo(url=", url, ", title=", title, ", visitTime=")
          .append(visitTime).append(", visitType=").append(visitType).append(", previewImageUrl=")
          .append(previewImageUrl).append(", isRemote=").append(isRemote).append(", contentId=").append(contentId)
          .append(", downloadStatus=").append(downloadStatus).append(", downloadedBytes=").append(downloadedBytes)
          .append(", downloadSize=").append(downloadSize).append(")").toString();
    }
  }

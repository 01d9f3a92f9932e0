/*
 * A HitResult that holds a video source and a title. It gives equality, hashing, a text form, and
 * a two-element list of src then title.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VideoHitResult extends HitResult {
  public final String src;
  public final String title;

  public VideoHitResult(String src, String title) {
    super((byte) 2);
    this.src = src;
    this.title = title;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because the classes are compared exactly, a VideoHitResult never equals an UnknownHitResult,
    // even when src and the second string are the same.
    if (o == null || getClass() != o.getClass()) return false;
    VideoHitResult that = (VideoHitResult) o;
    return PigeonUtils.deepEquals(src, that.src) && PigeonUtils.deepEquals(title, that.title);
  }

  @Override
  public int hashCode() {

    int result = TableInfo$$ExternalSyntheticOutline0.m(VideoHitResult.class.hashCode() * 31, 31, src);
    return PigeonUtils.deepHash(title) + result;
  }

  public List toList() {
    // title is at index 1, and the byte given to HitResult is not included in the list.
    return CollectionsKt.listOf(new String[] {src, title});
  }

  @Override
  public String toString() {
    return "VideoHitResult(src=" + src + ", title=" + title + ")";
  }
}

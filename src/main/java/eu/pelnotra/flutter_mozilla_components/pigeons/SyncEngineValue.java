/*
 * Lists three sync engines, each with a raw byte code that matches its declaration position:
 * HISTORY 0, BOOKMARKS 1, TABS 2.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum SyncEngineValue {
  HISTORY(0),
  BOOKMARKS(1),
  TABS(2);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  public final byte raw;

  SyncEngineValue(int raw) {
    // The narrowing cast keeps values from -128 to 127 unchanged; a larger raw value would wrap to
    // a different number.
    this.raw = (byte) raw;
  }
}

/*
 * Two action kinds whose code is kept as a boolean flag rather than a number.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum WebExtensionActionType {
    BROWSER(0),
    PAGE(1);

    public final boolean raw;

    WebExtensionActionType(int raw) {
      // BROWSER (0) maps to false and PAGE (1) maps to true.
      this.raw = (raw != 0);
    }

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 5);

  }

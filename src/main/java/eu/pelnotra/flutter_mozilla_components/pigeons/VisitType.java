/*
 * Fixed set of visit kinds, each paired with a distinct small code from 0 to 8 kept as a byte.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum VisitType {
    LINK(0),
    TYPED(1),
    BOOKMARK(2),
    EMBED(3),
    REDIRECT_PERMANENT(4),
    REDIRECT_TEMPORARY(5),
    DOWNLOAD(6),
    FRAMED_LINK(7),
    RELOAD(8);

    public final byte raw;

    VisitType(int raw) {
      // Narrowing to byte loses nothing here because every code lies between 0 and 8.
      this.raw = (byte) raw;
    }

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 4);

  }

/*
 * Lists four startup directive kinds, each storing its declared index, 0 to 3, as the byte raw.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum ProfileStartupDirectiveKind {
  COMMITTED(0),
  SELECT(1),
  MAINTENANCE(2),
  UNAVAILABLE(3);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  public final byte raw;

  ProfileStartupDirectiveKind(int raw) {
    this.raw = (byte) raw;
  }
}

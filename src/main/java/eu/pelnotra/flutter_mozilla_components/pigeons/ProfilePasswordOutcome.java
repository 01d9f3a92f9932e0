/*
 * Lists five outcomes of a profile password check, each storing its declared index, 0 to 4, as the
 * byte raw.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum ProfilePasswordOutcome {
  ACCEPTED(0),
  REJECTED(1),
  THROTTLED(2),
  UNAVAILABLE(3),
  FAILED(4);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  public final byte raw;

  ProfilePasswordOutcome(int raw) {
    this.raw = (byte) raw;
  }
}

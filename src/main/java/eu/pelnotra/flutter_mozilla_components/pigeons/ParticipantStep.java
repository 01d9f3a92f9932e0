/*
 * Lists six participant steps, each keeping its declared index, 0 to 5, as the byte raw in
 * declaration order.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum ParticipantStep {
  DISCOVER(0),
  PREPARE(1),
  APPLY(2),
  VERIFY(3),
  FINALIZE(4),
  ROLLBACK(5);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  public final byte raw;

  ParticipantStep(int raw) {
    this.raw = (byte) raw;
  }
}

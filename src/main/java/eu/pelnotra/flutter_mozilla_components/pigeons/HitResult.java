package eu.pelnotra.flutter_mozilla_components.pigeons;

/** The base of the Pigeon hit results (the byte is its kind tag). */
public abstract class HitResult {
  protected HitResult(byte role) {
  }
}

package eu.pelnotra.flutter_mozilla_components.pigeons;

/** Pigeon's deep equality and hash, under the name the shrunk build gave them in the pointer pigeons. */
public final class UuidKt {
  private UuidKt() {
  }

  public static boolean deepEquals(Object a, Object b) {
    return AutoCloseableKt.deepEquals(a, b);
  }

  public static int deepHash(Object value) {
    return AutoCloseableKt.deepHash(value);
  }
}

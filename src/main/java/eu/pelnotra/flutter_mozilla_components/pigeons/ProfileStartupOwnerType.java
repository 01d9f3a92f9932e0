package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum ProfileStartupOwnerType {
  UI(0),
  HEADLESS(1);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  // Only two values, so the raw index is kept as a boolean.
  public final boolean raw;

  /**
   * UI maps to false and HEADLESS to true; any nonzero index becomes true.
   */
  ProfileStartupOwnerType(int raw) {
    this.raw = raw != 0;
  }
}

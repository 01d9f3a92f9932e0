package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum ProfileStartupPromptMode {
  OFF(0),
  BROWSER_ONLY(1);

  public static final OrdinalEnumCompanion Companion = new OrdinalEnumCompanion();
  // Only two values, so the raw index is kept as a boolean.
  public final boolean raw;

  /**
   * OFF maps to false and BROWSER_ONLY to true; a third value could not be represented.
   */
  ProfileStartupPromptMode(int raw) {
    this.raw = raw != 0;
  }
}

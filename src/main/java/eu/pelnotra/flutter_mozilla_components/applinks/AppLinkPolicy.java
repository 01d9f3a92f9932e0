/*
 * Bundles the settings of an app-link policy into one value object with public final fields, a
 * shared default instance, and equals, hashCode and toString built from all ten fields. The
 * constructor checks only the mode for null and stores each collection as given. equals and
 * hashCode then read every reference field, so all of them are expected to be non-null, as they
 * are in SAFE_DEFAULT.
 */
package eu.pelnotra.flutter_mozilla_components.applinks;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

/**
 * App-link policy.
 */
public final class AppLinkPolicy {

  /**
   * Defaults used when no policy has been set: ASK mode with no rules and
   * no protected contexts.
   */
  public static final AppLinkPolicy SAFE_DEFAULT =
      new AppLinkPolicy(
          AppLinkMode.ASK,
          MapsKt.emptyMap(),
          /* marketplaceFallbackEnabled */ false,
          /* protectGeneralContext */ false,
          EmptySet.INSTANCE,
          EmptySet.INSTANCE,
          EmptyList.INSTANCE,
          /* authExceptionsEnabled */ true,
          /* blockWhilePrompting */ false,
          MapsKt.emptyMap());

  /**
   * Compared by reference in equals, so two policies match only when they hold the same mode
   * object; the constructor refuses null here.
   */
  public final AppLinkMode globalMode;
  public final Map rules;
  public final boolean marketplaceFallbackEnabled;
  public final boolean protectGeneralContext;
  public final Set protectedContextIds;
  public final Set strictContextIds;
  public final List protectedTargetPatterns;
  public final boolean authExceptionsEnabled;
  public final boolean blockWhilePrompting;

  /** Per-context overrides. */
  public final Map contextOverrides;

  /**
   * Arguments are positional and follow the field order, and SAFE_DEFAULT relies on that order,
   * marking its booleans with inline names; reordering parameters means updating it too.
   */
  public AppLinkPolicy(
      AppLinkMode globalMode,
      Map rules,
      boolean marketplaceFallbackEnabled,
      boolean protectGeneralContext,
      Set protectedContextIds,
      Set strictContextIds,
      List protectedTargetPatterns,
      boolean authExceptionsEnabled,
      boolean blockWhilePrompting,
      Map contextOverrides) {
    this.globalMode = Objects.requireNonNull(globalMode);
    // Collections are stored without copying, so later changes to a caller's map, set or list show
    // through this object and alter its equals and hashCode results.
    this.rules = rules;
    this.marketplaceFallbackEnabled = marketplaceFallbackEnabled;
    this.protectGeneralContext = protectGeneralContext;
    this.protectedContextIds = protectedContextIds;
    this.strictContextIds = strictContextIds;
    this.protectedTargetPatterns = protectedTargetPatterns;
    this.authExceptionsEnabled = authExceptionsEnabled;
    this.blockWhilePrompting = blockWhilePrompting;
    this.contextOverrides = contextOverrides;
  }

  @Override
  @SuppressWarnings("NonOverridingEquals")
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also yields false for null, and because the class is final no subclass instance
    // can make equality asymmetric.
    if (!(o instanceof AppLinkPolicy)) {
      return false;
    }
    AppLinkPolicy that = (AppLinkPolicy) o;
    // Every field takes part, so a new field has to be added here, in hashCode and in toString to
    // keep equal policies hashing and printing alike.
    return globalMode == that.globalMode
        && rules.equals(that.rules)
        && marketplaceFallbackEnabled == that.marketplaceFallbackEnabled
        && protectGeneralContext == that.protectGeneralContext
        && protectedContextIds.equals(that.protectedContextIds)
        && strictContextIds.equals(that.strictContextIds)
        && protectedTargetPatterns.equals(that.protectedTargetPatterns)
        && authExceptionsEnabled == that.authExceptionsEnabled
        && blockWhilePrompting == that.blockWhilePrompting
        && contextOverrides.equals(that.contextOverrides);
  }

  @Override
  @SuppressWarnings("NonOverridingEquals")
  public final int hashCode() {
    // Starts from the mode's hash and folds in each field with the multiplier 31, in the same
    // order as equals; Boolean.hashCode gives 1231 for true and 1237 for false, so a running
    // result of 5 followed by a false flag becomes 31 * 5 + 1237 = 1392.
    int result = globalMode.hashCode();
    result = 31 * result + rules.hashCode();
    result = 31 * result + Boolean.hashCode(marketplaceFallbackEnabled);
    result = 31 * result + Boolean.hashCode(protectGeneralContext);
    result = 31 * result + protectedContextIds.hashCode();
    result = 31 * result + strictContextIds.hashCode();
    result = 31 * result + protectedTargetPatterns.hashCode();
    result = 31 * result + Boolean.hashCode(authExceptionsEnabled);
    result = 31 * result + Boolean.hashCode(blockWhilePrompting);
    result = 31 * result + contextOverrides.hashCode();
    return result;
  }

  @Override
  @SuppressWarnings("NonOverridingEquals")
  public final String toString() {
    // Prints every field in declaration order, with collections rendered by their own toString.
    return "AppLinkPolicy("
        + "globalMode="
        + globalMode
        + ", rules="
        + rules
        + ", marketplaceFallbackEnabled="
        + marketplaceFallbackEnabled
        + ", protectGeneralContext="
        + protectGeneralContext
        + ", protectedContextIds="
        + protectedContextIds
        + ", strictContextIds="
        + strictContextIds
        + ", protectedTargetPatterns="
        + protectedTargetPatterns
        + ", authExceptionsEnabled="
        + authExceptionsEnabled
        + ", blockWhilePrompting="
        + blockWhilePrompting
        + ", contextOverrides="
        + contextOverrides
        + ")";
  }
}

/*
 * Holds a startup directive made of a kind, four ids, a reason text and two flags: one for showing
 * a picker and one for requiring recovery. It is an immutable value, compared and hashed across
 * all eight fields in declaration order through PigeonUtils. This class does not check which ids
 * are set for which kind; any field except the two booleans may be null.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.core.graphics.Insets$$ExternalSyntheticOutline3;

public final class ProfileStartupDirective {
  public final ProfileStartupDirectiveKind kind;
  public final String profileId;
  public final String candidateProfileId;
  public final String leaseId;
  public final boolean showPicker;
  public final String maintenanceTaskId;
  public final boolean recoveryRequired;
  public final String reason;

  /**
   * Arguments follow field order, and nothing here rejects a null kind or null strings.
   */
  public ProfileStartupDirective(
      ProfileStartupDirectiveKind kind,
      String profileId,
      String candidateProfileId,
      String leaseId,
      boolean showPicker,
      String maintenanceTaskId,
      boolean recoveryRequired,
      String reason) {
    this.kind = kind;
    this.profileId = profileId;
    this.candidateProfileId = candidateProfileId;
    this.leaseId = leaseId;
    this.showPicker = showPicker;
    this.maintenanceTaskId = maintenanceTaskId;
    this.recoveryRequired = recoveryRequired;
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    // Equal only when all eight fields match; deepEquals is applied to the boxed booleans as well
    // as to the ids and the kind.
    ProfileStartupDirective that = (ProfileStartupDirective) o;
    return PigeonUtils.deepEquals(kind, that.kind)
        && PigeonUtils.deepEquals(profileId, that.profileId)
        && PigeonUtils.deepEquals(candidateProfileId, that.candidateProfileId)
        && PigeonUtils.deepEquals(leaseId, that.leaseId)
        && PigeonUtils.deepEquals(showPicker, that.showPicker)
        && PigeonUtils.deepEquals(maintenanceTaskId, that.maintenanceTaskId)
        && PigeonUtils.deepEquals(recoveryRequired, that.recoveryRequired)
        && PigeonUtils.deepEquals(reason, that.reason);
  }

  @Override
  public int hashCode() {
    // Each step adds one field's deep hash and then multiplies the running total by 31, so field
    // order matters. For example, swapping the values of profileId and candidateProfileId usually
    // changes the hash.
    int result = ProfileStartupDirective.class.hashCode() * 31;
    result = (PigeonUtils.deepHash(kind) + result) * 31;
    result = (PigeonUtils.deepHash(profileId) + result) * 31;
    result = (PigeonUtils.deepHash(candidateProfileId) + result) * 31;
    result = (PigeonUtils.deepHash(leaseId) + result) * 31;
    result = (PigeonUtils.deepHash(showPicker) + result) * 31;
    result = (PigeonUtils.deepHash(maintenanceTaskId) + result) * 31;
    result = (PigeonUtils.deepHash(recoveryRequired) + result) * 31;
    return PigeonUtils.deepHash(reason) + result;
  }

  @Override
  public String toString() {
    // Renders all eight fields as name=value pairs in declaration order.
    StringBuilder builder = new StringBuilder("ProfileStartupDirective(kind=");
    builder.append(kind);
    builder.append(", profileId=");
    builder.append(profileId);
    builder.append(", candidateProfileId=");
    Insets$$ExternalSyntheticOutline3.m(builder, candidateProfileId, ", leaseId=", leaseId, ", showPicker=");
    return builder
        .append(showPicker)
        .append(", maintenanceTaskId=")
        .append(maintenanceTaskId)
        .append(", recoveryRequired=")
        .append(recoveryRequired)
        .append(", reason=")
        .append(reason)
        .append(")")
        .toString();
  }
}

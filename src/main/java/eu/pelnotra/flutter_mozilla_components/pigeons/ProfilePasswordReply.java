/*
 * Carries the outcome of a profile password check and an optional retry delay in milliseconds. It
 * is built from a two-element list and is compared and hashed by both fields.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import java.util.List;

public final class ProfilePasswordReply {
  public final ProfilePasswordOutcome outcome;
  /**
   * Null when the list held no delay; fromList keeps the null rather than turning it into zero.
   */
  public final Long retryAfterMs;

  public ProfilePasswordReply(ProfilePasswordOutcome outcome, Long retryAfterMs) {
    this.outcome = outcome;
    this.retryAfterMs = retryAfterMs;
  }

  /** The reply from its list form (outcome, retryAfterMs); Dart's small ints come as Integer. */
  public static ProfilePasswordReply fromList(List<Object> list) {
    // Example: [REJECTED, Integer 500] becomes retryAfterMs 500L, and [ACCEPTED, null] gives a
    // null retryAfterMs. Element 0 must already be a decoded ProfilePasswordOutcome.
    Number retryAfterMs = (Number) list.get(1);
    return new ProfilePasswordReply((ProfilePasswordOutcome) list.get(0), retryAfterMs == null ? null : retryAfterMs.longValue());
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ProfilePasswordReply that = (ProfilePasswordReply) o;
    return PigeonUtils.deepEquals(outcome, that.outcome)
        && PigeonUtils.deepEquals(retryAfterMs, that.retryAfterMs);
  }

  @Override
  public int hashCode() {
    int result = ProfilePasswordReply.class.hashCode() * 31;
    result = (PigeonUtils.deepHash(outcome) + result) * 31;
    return PigeonUtils.deepHash(retryAfterMs) + result;
  }

  @Override
  public String toString() {
    return "ProfilePasswordReply(outcome=" + outcome + ", retryAfterMs=" + retryAfterMs + ")";
  }
}

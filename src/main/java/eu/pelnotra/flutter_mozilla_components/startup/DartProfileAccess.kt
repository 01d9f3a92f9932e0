package eu.pelnotra.flutter_mozilla_components.startup

import mozilla.components.support.base.log.logger.Logger

/**
 * Which owner may run a GeckoSession against the profile directory.
 *
 * Only one owner holds the access at a time. A claim that finds the access held by an owner it
 * may not displace is refused instead of waiting.
 */
object DartProfileAccess {
  private val logger = Logger("DartProfileAccess")

  /** Who holds the profile access, if anyone. */
  private var owner: DartAccessOwner? = null

  /**
   * Take the profile access for [claimant], unless a holder outside [displaceable] has it.
   */
  internal fun tryClaim(
    claimant: DartAccessOwner,
    displaceable: Set<DartAccessOwner>,
  ): Boolean = synchronized(this) {
    val holder = owner
    when {
      // A repeat claim by the current holder succeeds, so claiming again is harmless.
      holder == null || holder == claimant -> {
        owner = claimant
        true
      }
      // The displaced holder gets no notice; its later release simply returns false.
      holder in displaceable -> {
        logger.info("Profile access passes from $holder to $claimant")
        owner = claimant
        true
      }
      else -> {
        logger.info("Refusing profile access for $claimant; $holder holds it")
        false
      }
    }
  }

  /**
   * Give up the access [claimant] holds, if it holds it.
   *
   * @return whether anything was released.
   */
  internal fun release(claimant: DartAccessOwner): Boolean = synchronized(this) {
    // Only the current holder can clear the access, so a stale release from a displaced owner
    // leaves the new holder in place.
    if (owner != claimant) return@synchronized false
    owner = null
    true
  }
}

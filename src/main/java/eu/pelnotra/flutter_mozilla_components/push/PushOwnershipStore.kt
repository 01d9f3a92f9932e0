package eu.pelnotra.flutter_mozilla_components.push

import eu.pelnotra.flutter_mozilla_components.startup.StartupPaths

/** The profiles that own the push subscriptions, kept under the start-up's places; [kind] picks the store. */
class PushOwnershipStore(val paths: StartupPaths, val kind: Int)

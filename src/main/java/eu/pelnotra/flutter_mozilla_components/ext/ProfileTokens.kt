package eu.pelnotra.flutter_mozilla_components.ext

/** Whether this key of the web apps' profile tokens (`<profile id>:<token>`) is the profile's. */
fun String.belongsToProfile(profileId: String): Boolean = startsWith("$profileId:")

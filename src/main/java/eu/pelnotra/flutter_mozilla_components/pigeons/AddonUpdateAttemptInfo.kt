package eu.pelnotra.flutter_mozilla_components.pigeons

/** An add-on's update attempt, handed on to its callback as a result; nothing reads its fields. */
class AddonUpdateAttemptInfo

package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The start-up host API that Dart calls: profile arbitration and commit, start-up intents, maintenance steps. */
interface ProfileStartupApi {
  /** What the engine is to do first: go on in the committed profile, select one, run maintenance, or wait. */
  fun arbitrate(ownerType: ProfileStartupOwnerType, engineId: String, taskId: String?): ProfileStartupDirective

  /** Claims the profile's access for the selecting engine and commits the profile. */
  fun commitProfile(leaseId: String, profileId: String): ProfileStartupDirective

  /** The complete profiles' ids ("profiles") and what looked like a profile but is not one ("damaged"). */
  fun discoverProfiles(): Map<String, List<String>>

  /** Claims the start-up intents for this engine, in arrival order. */
  fun takeStartupIntents(engineId: String): List<StartupIntentRecord>

  /** Removes an intent this engine has claimed; false when it holds no such claim. */
  fun acknowledgeStartupIntent(id: String, engineId: String): Boolean

  /** Gives back an intent this engine has claimed, for another to take; false when it holds no such claim. */
  fun releaseStartupIntent(id: String, engineId: String): Boolean

  /** Runs one step of the maintenance task under the lease; false when the step could not be done. */
  fun runMaintenanceStep(leaseId: String, step: ParticipantStep): Boolean

  companion object {
    val codec by lazy { ProfileStartupPigeonCodec() }

    /** Answers each method's channel with api, or stops answering when api is null. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: ProfileStartupApi?) {
      val handlers = mapOf<String, (List<Any?>) -> Any?>(
        "arbitrate" to { args -> api!!.arbitrate(args[0] as ProfileStartupOwnerType, args[1] as String, args[2] as String?) },
        "commitProfile" to { args -> api!!.commitProfile(args[0] as String, args[1] as String) },
        "discoverProfiles" to { _ -> api!!.discoverProfiles() },
        "takeStartupIntents" to { args -> api!!.takeStartupIntents(args[0] as String) },
        "acknowledgeStartupIntent" to { args -> api!!.acknowledgeStartupIntent(args[0] as String, args[1] as String) },
        "releaseStartupIntent" to { args -> api!!.releaseStartupIntent(args[0] as String, args[1] as String) },
        "runMaintenanceStep" to { args -> api!!.runMaintenanceStep(args[0] as String, args[1] as ParticipantStep) },
      )
      setUpHostApi(binaryMessenger, "ProfileStartupApi", "", codec, api != null, handlers)
    }
  }
}

/** The codec of the start-up API: its enums as raw codes, its data classes as lists. */
class ProfileStartupPigeonCodec : StandardMessageCodec() {
  private val enums = listOf(ProfileStartupOwnerType::class.java, ProfileStartupDirectiveKind::class.java, ParticipantStep::class.java)

  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    val id = type.toInt() and 0xFF
    if (id in 129..131) {
      return (readValue(buffer) as Long?)?.let { ParticipantStep.Companion.ofRaw(enums[id - 129], it.toInt()) }
    }
    val list = if (id in 132..133) readValue(buffer) as List<Any?> else return super.readValueOfType(type, buffer)
    return if (id == 132) {
      ProfileStartupDirective(
        list[0] as ProfileStartupDirectiveKind, list[1] as String?, list[2] as String?, list[3] as String?,
        list[4] as Boolean, list[5] as String?, list[6] as Boolean, list[7] as String?,
      )
    } else {
      StartupIntentRecord(
        list[0] as String?, list[1] as Long, list[2] as String?, list[3] as String?, list[4] as String?,
        list[5] as List<String>, list[6] as Map<String, String>, list[7] as String?, list[8] as String?,
      )
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, content) = when (value) {
      is Enum<*> -> if (value.javaClass in enums) 129 + enums.indexOf(value.javaClass) to value.ordinal.toLong() else return super.writeValue(stream, value)
      is ProfileStartupDirective -> 132 to listOf(
        value.kind, value.profileId, value.candidateProfileId, value.leaseId, value.showPicker,
        value.maintenanceTaskId, value.recoveryRequired, value.reason,
      )
      is StartupIntentRecord -> 133 to listOf(
        value.id, value.sequence, value.action, value.dataUri, value.mimeType, value.categories, value.extras,
        value.trustedProfileId, value.callerPackage,
      )
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, content)
  }
}

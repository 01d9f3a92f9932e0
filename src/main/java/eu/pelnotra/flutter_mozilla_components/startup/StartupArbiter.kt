/*
 * Arbitrates the process's start-up between Flutter engines: an engine calls arbitrate through Api
 * and gets a directive to select a profile, run maintenance or use the committed profile, then
 * answers with commitProfile or runMaintenanceStep under the lease it was given. The in-memory
 * state starts as Uninitialized, which prepare fills from the profiles folder, the config, the
 * maintenance journals, the intent queue and the state file. It then moves through Selecting or
 * Maintenance to Committed, and finish or reset return it to Uninitialized. Start-up intents live
 * in a JSON queue file that register, takeStartupIntents and finishIntent change only through
 * updateQueue, under that file's monitor. Profile access is claimed from DartProfileAccess and
 * remembered in committedOwner. The methods that change the in-memory state are @Synchronized on
 * the object.
 */
package eu.pelnotra.flutter_mozilla_components.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import eu.pelnotra.flutter_mozilla_components.ActiveProfile
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.ProfileContext
import eu.pelnotra.flutter_mozilla_components.ext.belongsToProfile
import eu.pelnotra.flutter_mozilla_components.lock.ExternalWindowLock
import eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError
import eu.pelnotra.flutter_mozilla_components.pigeons.ParticipantStep
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupApi
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupDirective
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupDirectiveKind
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupOwnerType
import eu.pelnotra.flutter_mozilla_components.pigeons.StartupIntentRecord
import eu.pelnotra.flutter_mozilla_components.startup.AtomicJsonFile.Read
import eu.pelnotra.flutter_tor.MergedSuspendBody
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import mozilla.components.service.fxa.FxaDeviceSettingsCache
import mozilla.components.service.fxa.toJSON
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONObject

/**
 * The process's start-up: which profile the engines run in, who holds its access, the start-up
 * intents waiting for Dart and the maintenance of profiles. Dart drives it through [Api].
 */
object StartupArbiter {
    private val logger = Logger("StartupArbiter")
    /**
     * Profile folders must be named by a lowercase hyphenated UUID, as
     * UUID.randomUUID().toString() produces. A name with upper-case hex fails this check.
     */
    private val CANONICAL_ID = Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")
    /**
     * How long a Selecting or Maintenance lease, and a maintenance heartbeat, lasts before another
     * owner may take over: 30 s.
     */
    private const val LEASE_MS = 30_000L
    /**
     * How long an engine's claim on a start-up intent holds before another engine of this process
     * may take that intent: 60 s.
     */
    private const val CLAIM_MS = 60_000L

    /** Start-up intent claims name this process, so that claims of an earlier process count as free. */
    @JvmField
    val processInstanceId = UUID.randomUUID().toString()

    /**
     * AppHalfBootstrap reads this same clock, so leases, claims and bootstrap stalls are all
     * measured against one time source.
     */
    internal var clock: () -> Long = System::currentTimeMillis
    /**
     * Uninitialized means prepare must run before the next arbitrate or resolveOrCommit.
     */
    private var state: StartupState = StartupState.Uninitialized
    /**
     * Refreshed by prepare. commitProfile accepts only the profiles listed here.
     */
    private var discovery = ProfileDiscovery.EMPTY
    /**
     * The access this arbiter last claimed successfully. finish, reset and release drop it, and
     * claim offers it for displacement to a UI owner when it is headless.
     */
    private var committedOwner: DartAccessOwner? = null

    /** Every complete profile under the profiles folder, sorted by id; the damaged ones are logged. */
    fun discover(paths: StartupPaths): ProfileDiscovery {
        val profiles = mutableListOf<DiscoveredProfile>()
        val damaged = mutableListOf<DamagedProfile>()
        // listFiles gives null when the folder is missing or unreadable, and orEmpty turns that
        // into zero profiles. Plain files are skipped.
        for (dir in paths.profilesDir.listFiles().orEmpty().filter(File::isDirectory)) {
            val path = paths.relativePath(dir.name)
            // A missing profile.json reads as Absent. A file that cannot be read or parsed reads
            // as Corrupt.
            val read = AtomicJsonFile(File(dir, "profile.json")).read()
            // Only a present file yields a uuid. A file without one fails the mismatch check
            // below, because a folder name that passed the regex is never empty.
            val uuid = (read as? Read.Present)?.json?.optString("uuid")
            // The checks run in this order, so a folder is reported only with its first defect.
            // For example, a non-canonical name with a corrupt profile.json is reported as
            // NON_CANONICAL_NAME.
            when {
                !CANONICAL_ID.matches(dir.name) -> damaged += DamagedProfile(path, ProfileDefect.NON_CANONICAL_NAME, null)
                read is Read.Corrupt -> damaged += DamagedProfile(path, ProfileDefect.UNREADABLE_METADATA, read.reason)
                read !is Read.Present -> damaged += DamagedProfile(path, ProfileDefect.MISSING_METADATA, null)
                uuid != dir.name -> damaged += DamagedProfile(path, ProfileDefect.METADATA_UUID_MISMATCH, uuid)
                else -> profiles += DiscoveredProfile(dir.name, dir, (read as Read.Present).json.optString("name"))
            }
        }
        // Damage is only logged here. The damaged list also goes back to the caller, and
        // Api.discoverProfiles shows it to Dart.
        for (profile in damaged) {
            // The detail is appended only when present, giving "path (UNREADABLE_METADATA:
            // reason)" but just "path (MISSING_METADATA)".
            logger.warn("Not a complete profile: ${profile.path} (${profile.defect}${profile.detail?.let { ": $it" }.orEmpty()})")
        }
        // Only the complete profiles are sorted. The damaged ones keep the directory-listing
        // order.
        return ProfileDiscovery(profiles.sortedWith(SortedByComparator(1)), damaged)
    }

    /** The journals, unreadable journals and other files in a profile's maintenance folder. */
    fun scan(profileDir: File): MaintenanceScan {
        val journals = mutableListOf<MaintenanceJournalSummary>()
        val unreadable = mutableListOf<String>()
        val artifacts = mutableListOf<String>()
        // A missing maintenance folder gives an empty scan.
        for (file in File(profileDir, "maintenance").listFiles().orEmpty()) {
            // Any name not ending in .json counts as an artifact, which prepare logs. This
            // includes the .prefs snapshot that runMaintenanceStep writes.
            if (!file.name.endsWith(".json")) {
                artifacts += file.name
                continue
            }
            // Absent or corrupt files give a null json. The !! below then throws inside
            // runCatching, so these files land in unreadable.
            val json = (AtomicJsonFile(file).read() as? Read.Present)?.json
            val journal = runCatching {
                // A journal needs all four string fields. If any is missing, getString throws and
                // the file counts as unreadable.
                MaintenanceJournalSummary(json!!.getString("taskId"), json.getString("kind"), json.getString("phase"), json.getString("targetProfileId"))
            }.getOrNull()
            if (journal != null) journals += journal else unreadable += file.name
        }
        return MaintenanceScan(journals, unreadable, artifacts)
    }

    /**
     * A missing or corrupt config gives DEFAULTS silently. A readable config with bad values gives
     * DEFAULTS with a warning.
     */
    fun readConfig(paths: StartupPaths): StartupConfig {
        val json = (AtomicJsonFile(paths.configFile).read() as? Read.Present)?.json ?: return StartupConfig.DEFAULTS
        // Any failure falls back to DEFAULTS as a whole, and no part of the config is kept.
        // Examples are a profilePrompt that names no ProfilePromptMode constant (valueOf throws)
        // or a pending task without an id.
        return runCatching {
            StartupConfig(
                json.optInt("version", 1),
                ProfilePromptMode.valueOf(json.optString("profilePrompt", ProfilePromptMode.OFF.name)),
                json.optBoolean("honorShortcutProfile", true),
                json.optJSONArray("pendingTasks")?.objects().orEmpty().map {
                    // profileName is optional. The other four fields are required.
                    MaintenanceTaskSummary(it.getString("id"), it.getString("action"), it.getString("state"), it.getString("profileId"), it.optString("profileName"))
                },
            )
        }.getOrElse {
            logger.warn("Unreadable start-up config: $it")
            StartupConfig.DEFAULTS
        }
    }

    /** Queues an intent that opened the app, for Dart to take. */
    fun register(activity: Activity, intent: Intent, classification: LaunchClassification): StartupIntentEntry? {
        val paths = StartupPaths(activity)
        val bundle = intent.extras
        // Every extra is flattened to its toString. Extras whose value is null are dropped.
        val extras = bundle?.keySet()?.mapNotNull { key -> bundle.get(key)?.let { key to it.toString() } }?.toMap().orEmpty()
        // The shortcut's profile extra is kept only while the config's honorShortcutProfile is
        // true (the default). The referrer's host is kept only for android-app: referrers, whose
        // host is the referring package.
        val descriptor = StartupIntentDescriptor(
            intent.action, intent.dataString, intent.type, intent.categories?.toList().orEmpty(), extras, classification,
            if (readConfig(paths).honorShortcutProfile) intent.getStringExtra(PROFILE_EXTRA) else null,
            activity.referrer?.takeIf { it.scheme == "android-app" }?.host,
        )
        // The registration is handed this ref. Whatever it holds after the queue is written is
        // what register returns, or null if it was never set.
        val result = Ref.ObjectRef<StartupIntentEntry?>()
        // Each registration carries a fresh random id and the current clock time along with the
        // descriptor.
        updateQueue(paths, StartupIntentRegistration(descriptor, false, UUID.randomUUID().toString(), clock(), result))
        return result.element
    }

    /** The extra of a profile's shortcut that names its profile. */
    const val PROFILE_EXTRA = "profile_id"

    /**
     * Reads, changes and writes the intent queue under the file's monitor, so concurrent register,
     * take and finish calls in this process do not overwrite each other's changes.
     */
    private fun updateQueue(paths: StartupPaths, update: (StartupIntentQueue) -> StartupIntentQueue): StartupIntentQueue {
        val file = AtomicJsonFile(paths.intentsFile)
        // read and write below lock the same monitor again. Java monitors are reentrant, so
        // holding it across both works.
        synchronized(file.monitor()) {
            // An unparseable or corrupt queue is replaced by an empty one. The intents in it are
            // lost, but start-up goes on.
            val queue = when (val read = file.read()) {
                is Read.Present -> runCatching { StartupIntentQueue.fromJson(read.json) }.getOrElse {
                    logger.warn("Unreadable start-up intents, starting anew: $it")
                    StartupIntentQueue.EMPTY
                }
                is Read.Corrupt -> StartupIntentQueue.EMPTY.also { logger.warn("Corrupt start-up intents file, starting anew: ${read.reason}") }
                else -> StartupIntentQueue.EMPTY
            }
            // The result is always written back, even when update changed nothing, as when prepare
            // passes the identity just to read.
            return update(queue).also { file.write(it.toJson()) }
        }
    }

    /** Claims for the engine every live intent that no other engine of this process holds. */
    fun takeStartupIntents(context: Context, engineId: String): List<StartupIntentRecord> {
        val now = clock()
        val taken = mutableListOf<StartupIntentEntry>()
        updateQueue(StartupPaths(context)) { queue ->
            queue.copy(entries = queue.entries.map { entry ->
                val claim = entry.claim
                // An entry is free when it is unclaimed, claimed by an earlier process, already
                // claimed by this engine (so a retry takes it again), or its claim has expired.
                // Example: if engine A of this process claims it at t=0, engine B can take it only
                // once now ≥ 60 000.
                val free = claim == null || claim.processInstanceId != processInstanceId || claim.engineId == engineId || claim.expiresAtMillis <= now
                // Acknowledged entries and entries past their own expiry are not handed out,
                // whether free or not.
                if (free && !entry.acknowledged && now < entry.expiresAtMillis) {
                    // The claim is renewed to now + CLAIM_MS even when this engine already held
                    // it.
                    entry.copy(claim = StartupIntentClaim(processInstanceId, engineId, now, now + CLAIM_MS)).also { taken += it }
                } else {
                    entry
                }
            })
        }
        // While AppHalfBootstrap still watches the bootstrap, this ends its watch. Later launches
        // then route as LOAD.
        AppHalfBootstrap.advance(BootstrapStage.SNAPSHOT_PUSHED)
        return taken.sortedWith(SortedByComparator(0)).map { it.toRecord() }
    }

    /** Removes ([remove]) or gives back the intent the engine has claimed; false when it holds no such claim. */
    fun finishIntent(context: Context, id: String, engineId: String, remove: Boolean): Boolean {
        val released = Ref.BooleanRef()
        // remove = true drops the entry (acknowledge). false gives the claim back (release). These
        // are the two values Api's callers pass.
        updateQueue(StartupPaths(context), StartupIntentQueueUpdate(id, processInstanceId, engineId, released, remove))
        return MergedSuspendBody(released, null, 20).runNow() as Boolean
    }

    /** The state before any owner arbitrates: maintenance to run, or the profile to offer. */
    private fun prepare(paths: StartupPaths): StartupState {
        // Discovery is redone at each prepare, so profiles created or deleted since the last one
        // are seen.
        discovery = discover(paths)
        val config = readConfig(paths)
        // The first task still PENDING or RUNNING is taken. COMPLETED and FAILED tasks are passed
        // over.
        val task = config.pendingTasks.map { it as MaintenanceTaskSummary }.firstOrNull {
            it.effectiveState == MaintenanceTaskState.PENDING || it.effectiveState == MaintenanceTaskState.RUNNING
        }
        // Every directory is scanned, damaged profiles included, so a half-deleted profile's
        // journal is still found.
        val scans = paths.profilesDir.listFiles().orEmpty().filter(File::isDirectory).map(::scan)
        for (scan in scans.filter { it.unreadableJournals.isNotEmpty() || it.artifacts.isNotEmpty() }) {
            logger.warn("Maintenance left unreadable journals ${scan.unreadableJournals} and files ${scan.artifacts}")
        }
        val journal = scans.flatMap { it.incompleteJournals }.firstOrNull() as MaintenanceJournalSummary?
        if (task != null) {
            // A task needs recovery when it was already RUNNING or a journal carries its id. An
            // example is a process that stopped part-way through a delete.
            return StartupState.MaintenanceReserved(task.id, task.effectiveState == MaintenanceTaskState.RUNNING || journal?.taskId == task.id)
        }
        // A journal with no matching pending task still reserves maintenance, always with recovery
        // required.
        if (journal != null) {
            return StartupState.MaintenanceReserved(journal.taskId, true)
        }
        val ids = discovery.profileIds
        // Reading through updateQueue with the identity also rewrites the queue. The last entry
        // that names a still-existing profile gives the trusted profile.
        val trusted = updateQueue(paths) { it }.entries.lastOrNull { it.trustedProfileId in ids }?.trustedProfileId
        // The profile committed before, taken from the state file and ignored when it no longer
        // exists.
        val current = (AtomicJsonFile(paths.stateFile).read() as? Read.Present)?.json?.optString("profileId")?.takeIf { it in ids }
        // Falls back to the profile whose folder was modified least recently.
        val oldest = discovery.profiles.map { it as DiscoveredProfile }.minByOrNull { it.directory.lastModified() }?.profileId
        val source = when {
            trusted != null -> ProfileCandidateSource.NONE
            current != null -> ProfileCandidateSource.CURRENT_PROFILE
            oldest != null -> ProfileCandidateSource.OLDEST_PROFILE
            else -> ProfileCandidateSource.NONE
        }
        // The candidate is, in order of priority, the trusted profile from an intent, then the
        // last committed profile, then the oldest folder. It is null when no complete profile
        // exists.
        val candidate = trusted ?: current ?: oldest
        logger.info("Profile candidate $candidate ($source)")
        // The picker is requested in BROWSER_ONLY mode for a plain launcher start, and whenever
        // there is no candidate at all.
        val picker = config.profilePrompt == ProfilePromptMode.BROWSER_ONLY && AppHalfBootstrap.lastClassification == LaunchClassification.LAUNCHER
        return StartupState.Unresolved(candidate, pickerRequested = picker || candidate == null)
    }

    /** What the owner's engine is to do first. */
    @Synchronized
    fun arbitrate(context: Context, owner: StartupOwner): StartupDirective {
        // Reaching arbitration counts as a bootstrap stage, which resets AppHalfBootstrap's stall
        // timer.
        AppHalfBootstrap.advance(BootstrapStage.ARBITRATING)
        val now = clock()
        // Prepared lazily on the first call, and again after finish or reset have put the state
        // back to Uninitialized.
        if (state == StartupState.Uninitialized) state = prepare(StartupPaths(context))
        return when (val current = state) {
            is StartupState.Committed ->
                if (claim(owner)) {
                    // Once a profile is committed, an owner only needs the access. A UI owner may
                    // take it from a headless holder.
                    StartupDirective(StartupDirectiveKind.COMMITTED, profileId = current.profileId)
                } else {
                    unavailable("The profile's access is held by another engine")
                }
            is StartupState.Unresolved -> select(owner, current.candidateProfileId, current.candidateIsRestartTarget, current.pickerRequested, now)
            is StartupState.Selecting ->
                if (current.owner != owner && now < current.deadlineMillis) {
                    // A live selection by another owner blocks this one. Once its deadline has
                    // passed, or for the same owner, selection restarts with a fresh lease.
                    unavailable("Another engine is selecting a profile")
                } else {
                    select(owner, current.candidateProfileId, current.candidateIsRestartTarget, current.pickerRequested, now)
                }
            is StartupState.MaintenanceReserved -> maintain(owner, current.taskId, current.recoveryRequired, now)
            is StartupState.Maintenance ->
                if (current.owner != owner && (current.heartbeatHeld || now < current.heartbeatDeadlineMillis)) {
                    // Another owner's maintenance blocks this one while a step is running
                    // (heartbeatHeld) or until its heartbeat deadline has passed.
                    unavailable("Another engine is running maintenance")
                } else {
                    // A takeover by a different owner forces recovery, since the previous owner
                    // may have stopped in the middle of a step.
                    maintain(owner, current.taskId, current.recoveryRequired || current.owner != owner, now)
                }
            else -> unavailable("Start-up is $current")
        }
    }

    private fun unavailable(reason: String) = StartupDirective(StartupDirectiveKind.UNAVAILABLE, reason = reason)

    /**
     * Each call issues a new random lease, which makes any earlier lease stale. commitProfile must
     * present this lease before now + LEASE_MS.
     */
    private fun select(owner: StartupOwner, candidate: String?, restartTarget: Boolean, picker: Boolean, now: Long): StartupDirective {
        val lease = UUID.randomUUID().toString()
        state = StartupState.Selecting(owner, lease, candidate, now + LEASE_MS, restartTarget, picker)
        return StartupDirective(StartupDirectiveKind.SELECT, candidateProfileId = candidate, leaseId = lease, showPicker = picker)
    }

    private fun maintain(owner: StartupOwner, taskId: String?, recovery: Boolean, now: Long): StartupDirective {
        // Maintenance needs the profile's access first. Without it, the state stays as it was.
        if (!claim(owner)) return unavailable("The profile's access is held by another engine")
        val lease = UUID.randomUUID().toString()
        // heartbeatHeld starts false. runMaintenanceStep sets it during a step and pushes the
        // deadline on afterwards.
        state = StartupState.Maintenance(owner, lease, taskId, recovery, now + LEASE_MS, false)
        return StartupDirective(StartupDirectiveKind.MAINTENANCE, leaseId = lease, maintenanceTaskId = taskId, recoveryRequired = recovery)
    }

    /** Takes the profile's access for the owner; a UI engine displaces a headless one. */
    private fun claim(owner: StartupOwner): Boolean {
        // Only a headless current holder is offered for displacement, and only to a UI owner. A
        // headless owner is offered nothing to displace.
        val displaceable = if (owner.type == ProfileStartupOwnerType.UI) setOfNotNull(committedOwner as? DartAccessOwner.Headless) else emptySet()
        // On success, this owner's access becomes committedOwner.
        return DartProfileAccess.tryClaim(owner.access, displaceable).also { if (it) committedOwner = owner.access }
    }

    /** Commits the profile that the lease's owner selected. */
    @Synchronized
    fun commitProfile(context: Context, leaseId: String, profileId: String): StartupDirective {
        // FlutterError reports the failure to Dart. All these checks run before any claim, so a
        // stale or unknown request changes nothing.
        val selecting = state as? StartupState.Selecting ?: throw FlutterError("not-selecting", "No profile selection is under way")
        // The lease must be the latest one and still before its deadline. For example, a lease
        // issued at t=0 is stale at t ≥ 30 000.
        if (selecting.leaseId != leaseId || clock() >= selecting.deadlineMillis) {
            throw FlutterError("stale-lease", "The lease $leaseId is not the live one")
        }
        // Only profiles from the discovery made at prepare are accepted, not profiles created
        // since.
        if (profileId !in discovery.profileIds) throw FlutterError("unknown-profile", "No complete profile $profileId")
        if (!claim(selecting.owner)) return unavailable("The profile's access is held by another engine")
        commit(context, profileId)
        return StartupDirective(StartupDirectiveKind.COMMITTED, profileId = profileId)
    }

    private fun commit(context: Context, profileId: String) {
        val paths = StartupPaths(context)
        val previous = state
        // Committing marks the state while the state file is written.
        state = StartupState.Committing(profileId)
        val relativePath = paths.relativePath(profileId)
        try {
            // prepare later reads this file as the current profile.
            AtomicJsonFile(paths.stateFile).write(JSONObject().put("profileId", profileId).put("relativePath", relativePath))
        } catch (e: Exception) {
            // A failed write puts the previous state back and rethrows, so the selection can be
            // tried again.
            state = previous
            throw e
        }
        // Only after the state file is written does the process enter the profile. Then the
        // bootstrap moves on to COMPONENTS and the engine warm-up starts.
        state = StartupState.Committed(profileId, relativePath)
        ActiveProfile.enter(profileId, relativePath)
        ExternalWindowLock.showPending()
        AppHalfBootstrap.advance(BootstrapStage.COMPONENTS)
        EngineWarmupSession.start(GlobalComponents.ensureExternalComponents(context))
    }

    /** The committed profile's context; without one, commits the candidate when no choice or maintenance is due. */
    @Synchronized
    fun resolveOrCommit(context: Context): ProfileContext? {
        // Prepared lazily, as in arbitrate.
        if (state == StartupState.Uninitialized) state = prepare(StartupPaths(context))
        val current = state
        // Commits without Dart only when no picker is requested and a candidate exists. Selecting,
        // Maintenance or a requested picker leave nothing committed, and null is returned.
        if (current is StartupState.Unresolved && !current.pickerRequested && current.candidateProfileId != null) {
            commit(context, current.candidateProfileId)
        }
        // Built from the committed relative path, which commit may just have set.
        return (state as? StartupState.Committed)?.let { ProfileContext(context.applicationContext, it.relativePath) }
    }

    /**
     * Runs one step of the maintenance task under the lease: DISCOVER finds its profile, PREPARE
     * journals it, APPLY removes the profile's data, VERIFY checks that only the journal is left,
     * FINALIZE removes the folder and completes the task, ROLLBACK gives up a task not yet applied.
     */
    @Synchronized
    fun runMaintenanceStep(context: Context, leaseId: String, step: ParticipantStep): Boolean {
        val maintenance = state as? StartupState.Maintenance
        // Only the current maintenance lease may run steps. A lease that a later maintain call
        // replaced throws stale-lease.
        if (maintenance == null || maintenance.leaseId != leaseId) throw FlutterError("stale-lease", "No maintenance runs under $leaseId")
        val paths = StartupPaths(context)
        val taskId = maintenance.taskId
        // The task comes from the config's pending list. Failing that, it is rebuilt as a RUNNING
        // task from a journal with its id found in any profile.
        val task = readConfig(paths).pendingTasks.map { it as MaintenanceTaskSummary }.find { it.id == taskId }
            ?: paths.profilesDir.listFiles().orEmpty().flatMap { scan(it).journals }.map { it as MaintenanceJournalSummary }.find { it.taskId == taskId }?.let {
                // A DELETE journal maps to the delete_profile action, and other kinds keep their
                // own id. The profile name is left empty.
                MaintenanceTaskSummary(it.taskId, if (it.kind == MaintenanceJournalKind.DELETE) MaintenanceAction.DELETE_PROFILE.id else it.kindId, MaintenanceTaskState.RUNNING.id, it.targetProfileId, "")
            }
        // && binds tighter than ||, so this returns false when there is no task, or when the task
        // FAILED and the step is not ROLLBACK.
        if (task == null || task.effectiveState == MaintenanceTaskState.FAILED && step != ParticipantStep.ROLLBACK) return false
        // heartbeatHeld keeps other owners out for the whole step, however long it takes.
        state = maintenance.copy(heartbeatHeld = true)
        val dir = File(paths.profilesDir, task.profileId)
        val journal = AtomicJsonFile(File(dir, "maintenance/${task.id}.json"))
        // The journal's last recorded phase, or null when no readable journal exists yet. The step
        // checks below depend on it.
        val phase = (journal.read() as? Read.Present)?.json?.optString("phase")
        // The profile's account and sync preferences (PreferencesParticipant) and its web apps' tokens
        // (PwaShortcutParticipant) lie outside its folder: captured when the task is prepared, purged
        // when it is applied, put back when it is rolled back. The snapshot ends with the journal.
        val preferences = FxaDeviceSettingsCache(context, 4)
        val pwaShortcuts = FxaDeviceSettingsCache(context, 6)
        // The snapshot sits in the maintenance folder, which APPLY and VERIFY leave alone.
        // FINALIZE removes it with the whole profile folder.
        val prefsSnapshot = File(dir, "maintenance/${task.id}.prefs")
        when {
            // The snapshot is written before the PREPARED journal below. So any journal that
            // PREPARE wrote has its snapshot beside it.
            step == ParticipantStep.PREPARE -> AtomicJsonFile(prefsSnapshot).write(preferences.capture(task.profileId).toJSON().put("pwaTokens",
                JSONObject(context.getSharedPreferences("pwa_profile_mapping", Context.MODE_PRIVATE).all.filterKeys { it.belongsToProfile(task.profileId) })))
            // Purging runs only once a journal exists, that is, after PREPARE has written the
            // snapshot.
            step == ParticipantStep.APPLY && phase != null -> {
                preferences.purge(task.profileId)
                pwaShortcuts.removeTokens(task.profileId)
            }
            // Restoring runs only before APPLIED, matching the ROLLBACK condition below. A missing
            // snapshot restores nothing.
            step == ParticipantStep.ROLLBACK && (phase == null || phase == DeletePhase.PREPARED.id) -> {
                FxaDeviceSettingsCache.readSnapshot(prefsSnapshot)?.let { preferences.restore(task.profileId, it) }
                (AtomicJsonFile(prefsSnapshot).read() as? Read.Present)?.json?.optJSONObject("pwaTokens")?.let { pwaShortcuts.writeTokens(it, task.profileId) }
            }
        }
        // Each step checks the phase the previous step recorded, so a step run out of order
        // returns false without touching profile files. For example, VERIFY with phase prepared
        // returns false.
        val done = when (step) {
            ParticipantStep.DISCOVER -> dir.isDirectory
            // PREPARE returns true unless a write throws, and it marks the config's task RUNNING.
            ParticipantStep.PREPARE -> journal(journal, task, DeletePhase.PREPARED).also { setTaskState(paths, task.id, MaintenanceTaskState.RUNNING) }
            // APPLY deletes everything except the maintenance folder. all stops at the first
            // failed delete, so a partial delete returns false and keeps phase prepared for a
            // retry.
            ParticipantStep.APPLY -> phase != null && dir.listFiles().orEmpty().filter { it.name != "maintenance" }.all(File::deleteRecursively) && journal(journal, task, DeletePhase.APPLIED)
            // VERIFY passes when nothing but the maintenance folder is left. An empty profile
            // folder also passes.
            ParticipantStep.VERIFY -> phase == DeletePhase.APPLIED.id && dir.list().orEmpty().all { it == "maintenance" } && journal(journal, task, DeletePhase.VERIFIED)
            // FINALIZE removes the profile folder, with its journal and snapshot, then records
            // COMPLETED and resets start-up.
            ParticipantStep.FINALIZE -> phase == DeletePhase.VERIFIED.id && dir.deleteRecursively() && finish(paths, task, MaintenanceTaskState.COMPLETED)
            // ROLLBACK is allowed only before APPLIED. It deletes the journal and the snapshot
            // when present and records FAILED.
            ParticipantStep.ROLLBACK -> (phase == null || phase == DeletePhase.PREPARED.id) && (!journal.file.exists() || journal.file.delete())
                && (!prefsSnapshot.exists() || prefsSnapshot.delete()) && finish(paths, task, MaintenanceTaskState.FAILED)
        }
        (state as? StartupState.Maintenance)?.let { state = it.copy(heartbeatDeadlineMillis = clock() + LEASE_MS, heartbeatHeld = false) }
        // Every step is logged with its result, including steps refused by their phase check.
        logger.info("Maintenance ${task.id} $step: ${if (done) "done" else "not done"}")
        return done
    }

    /**
     * Overwrites the whole journal. It returns true so it can end an && chain, and a failed write
     * throws instead.
     */
    private fun journal(journal: AtomicJsonFile, task: MaintenanceTaskSummary, phase: DeletePhase): Boolean {
        journal.write(JSONObject().put("taskId", task.id).put("kind", MaintenanceJournalKind.DELETE.id).put("phase", phase.id).put("targetProfileId", task.profileId))
        return true
    }

    /** Ends the task: its state is recorded and the next arbitration starts afresh. */
    private fun finish(paths: StartupPaths, task: MaintenanceTaskSummary, taskState: MaintenanceTaskState): Boolean {
        setTaskState(paths, task.id, taskState)
        // The access is released and the state cleared, so the next arbitrate prepares afresh and
        // sees the changed profiles.
        committedOwner?.let(DartProfileAccess::release)
        committedOwner = null
        state = StartupState.Uninitialized
        return true
    }

    /**
     * Does nothing when the config is absent or corrupt. Otherwise every pending task with this id
     * gets the new state.
     */
    private fun setTaskState(paths: StartupPaths, taskId: String, taskState: MaintenanceTaskState) {
        val file = AtomicJsonFile(paths.configFile)
        synchronized(file.monitor()) {
            val json = (file.read() as? Read.Present)?.json ?: return
            json.optJSONArray("pendingTasks")?.objects().orEmpty().filter { it.optString("id") == taskId }.forEach { it.put("state", taskState.id) }
            file.write(json)
        }
    }

    /** Gives up the access of an engine that went away. */
    @Synchronized
    fun release(owner: StartupOwner) {
        // committedOwner is cleared only when the release succeeded and the access was this
        // owner's.
        if (DartProfileAccess.release(owner.access) && committedOwner == owner.access) committedOwner = null
    }

    /** Forgets the process's start-up, as a new process starts. */
    @Synchronized
    internal fun reset() {
        // Any held access is released before the state is cleared.
        committedOwner?.let(DartProfileAccess::release)
        committedOwner = null
        state = StartupState.Uninitialized
        discovery = ProfileDiscovery.EMPTY
    }

    /** The start-up host API of one Flutter engine: the owners it arbitrated for are released when it goes. */
    class Api(private val context: Context) : ProfileStartupApi {
        /**
         * Every owner this engine arbitrated for, kept so detach can release them.
         */
        private val owners = mutableSetOf<StartupOwner>()

        override fun arbitrate(ownerType: ProfileStartupOwnerType, engineId: String, taskId: String?): ProfileStartupDirective {
            // The owner is recorded before arbitration, so detach releases it even when arbitrate
            // gave it no access.
            val owner = StartupOwner(ownerType, engineId, taskId)
            owners += owner
            return StartupArbiter.arbitrate(context, owner).toPigeon()
        }

        override fun commitProfile(leaseId: String, profileId: String) = StartupArbiter.commitProfile(context, leaseId, profileId).toPigeon()

        override fun discoverProfiles(): Map<String, List<String>> {
            // Discovers anew on each call, without changing the arbiter's own discovery.
            val found = StartupArbiter.discover(StartupPaths(context))
            return mapOf(
                "profiles" to found.profileIds.map { it as String },
                "damaged" to found.damaged.map { it as DamagedProfile }.map { "${it.path}: ${it.defect}" },
            )
        }

        override fun takeStartupIntents(engineId: String) = StartupArbiter.takeStartupIntents(context, engineId)

        override fun acknowledgeStartupIntent(id: String, engineId: String) = StartupArbiter.finishIntent(context, id, engineId, true)

        override fun releaseStartupIntent(id: String, engineId: String) = StartupArbiter.finishIntent(context, id, engineId, false)

        override fun runMaintenanceStep(leaseId: String, step: ParticipantStep) = StartupArbiter.runMaintenanceStep(context, leaseId, step)

        /**
         * Releases each owner through StartupArbiter.release, then forgets them, so a second
         * detach does nothing.
         */
        fun detach() {
            owners.forEach(StartupArbiter::release)
            owners.clear()
        }
    }
}

/** The directive as the pigeon carries it. */
fun StartupDirective.toPigeon() = ProfileStartupDirective(
    ProfileStartupDirectiveKind.values()[kind.ordinal], profileId, candidateProfileId, leaseId, showPicker, maintenanceTaskId, recoveryRequired, reason,
)

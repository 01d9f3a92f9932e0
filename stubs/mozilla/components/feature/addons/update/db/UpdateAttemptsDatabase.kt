// Stand-in for mozilla android-components' feature-addons (not served): the update attempts database
// and its data access object, as Room generates them; no attempt is stored here.
package mozilla.components.feature.addons.update.db

class UpdateAttemptsDatabase_Impl

class UpdateAttemptDao_Impl(val database: UpdateAttemptsDatabase_Impl)

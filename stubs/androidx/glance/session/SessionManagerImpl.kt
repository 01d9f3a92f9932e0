// Stand-in for Jetpack Glance's sessions (see androidx/glance/Glance.kt): runs widget sessions as work.
package androidx.glance.session

class SessionManagerImpl

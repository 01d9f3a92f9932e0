// Stand-in for Jetpack Glance (see androidx/glance/appwidget/GlanceAppWidget.kt): a widget's id.
package androidx.glance

interface GlanceId

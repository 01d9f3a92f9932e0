/*
 * Checks a home-screen search-bar widget under Robolectric: an update broadcast for a bound id
 * must render the hint text, and the generated preview must render the same first state.
 */
package eu.pelnotra.gecko

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchBarWidgetTest {
    @Test
    fun anUpdateBroadcastUpdatesThePlacedBarAndThePreviewGivesItsFirstState() {
        val context = RuntimeEnvironment.getApplication()
        val provider = ComponentName(context, SearchBarGlanceWidgetReceiver::class.java)
        val manager = AppWidgetManager.getInstance(context)
        // Binding id 3 to the receiver in the shadow manager lets the update broadcast and
        // getViewFor address a placed widget.
        shadowOf(manager).bindAppWidgetId(3, provider)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(3))
        )
        // Broadcast delivery and the widget update are posted to the main looper, so it is drained
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Search or enter address", (shadowOf(manager).getViewFor(3) as TextView).text.toString())
        // The preview is nullable, so the non-null assertion fails the test if the receiver gives
        // none for the home-screen category.
        val preview = manager.getWidgetPreview(provider, null, AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)!!
        assertEquals("Search or enter address", (preview.apply(context, null) as TextView).text.toString())
    }
}

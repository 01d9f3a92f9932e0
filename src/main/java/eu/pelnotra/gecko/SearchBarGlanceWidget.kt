/*
 * Serves a home screen search bar whose content is a layout that opens the app's launch activity
 * when tapped. The placed widget and the picker preview both render the same searchBar views. On
 * each system update the receiver also builds a preview: preview runs providePreview through
 * awaitPreview, keeps the first content it gives and cancels the rest. The receiver then publishes
 * that preview with setWidgetPreview, but only on Android 15 and later.
 */
package eu.pelnotra.gecko

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.glance.GlanceId
import androidx.glance.appwidget.ContentReceiver
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import es.antonborri.home_widget.HomeWidgetGlanceWidgetReceiver
import eu.pelnotra.flutter_mozilla_components.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.internal.awaitPreview
import kotlinx.coroutines.launch

/** The home screen's search bar: tapping it opens the browser. */
class SearchBarGlanceWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { searchBar(context) }

    override suspend fun providePreview(context: Context, widgetCategory: Int) = provideContent { searchBar(context) }

    /** The widget's first state, as the widget picker shows it for the category. */
    suspend fun preview(context: Context, widgetCategory: Int): RemoteViews = coroutineScope {
        // The factory turns each piece of emitted content into a call to the receiver's emit, and
        // the block renders the preview for the given category.
        val first = awaitPreview(this@SearchBarGlanceWidget, context, widgetCategory, { ContentReceiver(it::emit) }) { widget, c, category, _ ->
            widget.providePreview(c, category)
        }
        // The preview's content never returns by itself.
        coroutineContext.cancelChildren()
        // The cast throws if the first content is not a RemoteViews.
        first as RemoteViews
    }

    private fun searchBar(context: Context) = RemoteViews(context.packageName, R.layout.widget_search_bar).apply {
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Request code 0 with FLAG_IMMUTABLE, so the system cannot alter the launch intent.
        setOnClickPendingIntent(R.id.widget_search_bar, PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
    }
}

/** The search bar's receiver: the system's updates update the placed bars and the picker's preview (Android 15 on). */
class SearchBarGlanceWidgetReceiver : HomeWidgetGlanceWidgetReceiver() {
    override val glanceAppWidget = SearchBarGlanceWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // setWidgetPreview only exists from this API level, so older systems skip the preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val category = AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN
            // preview suspends, so onUpdate returns before the preview is set.
            MainScope().launch {
                appWidgetManager.setWidgetPreview(ComponentName(context, javaClass), category, glanceAppWidget.preview(context, category))
            }
        }
    }
}

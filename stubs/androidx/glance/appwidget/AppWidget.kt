// Stand-in for Jetpack Glance's app widgets (see androidx/glance/Glance.kt): a widget's session, its
// sized boxes and the modifiers that sizing takes out of a chain; the widget, its receiver and the
// content it provides, which is handed to the ContentReceiver of the coroutine it is provided in (an
// update hands the first content to AppWidgetManager). Glance's composition is not rebuilt: the
// content gives the widget's RemoteViews itself.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import androidx.compose.runtime.GapComposer
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The session that composes one widget, by its key. */
class AppWidgetSession(val key: String)

interface SizeMode {
    object Single : SizeMode
}

class EmittableSizeBox {
    var size = 0L
    var sizeMode: SizeMode = SizeMode.Single
}

class CornerRadiusModifier : GlanceModifier.Element

data class ExtractedSizeAndCornerModifiers(
    val sizeAndCornerModifiers: GlanceModifier = GlanceModifier,
    val nonSizeOrCornerModifiers: GlanceModifier = GlanceModifier,
)

/** Composes content whose result is ignored: it emits nothing. */
@Suppress("UNUSED_PARAMETER")
fun IgnoreResult(changed: Int, composer: GapComposer) = Unit

/** An app widget's id, as Glance names a widget. */
data class AppWidgetId(val appWidgetId: Int) : GlanceId

abstract class GlanceAppWidget {
    abstract suspend fun provideGlance(context: Context, id: GlanceId)

    open suspend fun providePreview(context: Context, widgetCategory: Int) = Unit

    /** Runs the widget's provideGlance until it gives its content, and shows that in the widget. */
    suspend fun update(context: Context, id: GlanceId) = coroutineScope {
        val content = CompletableDeferred<RemoteViews>()
        val session = launch(ContentReceiver { content.complete(it) }) { provideGlance(context, id) }
        AppWidgetManager.getInstance(context).updateAppWidget((id as AppWidgetId).appWidgetId, content.await())
        session.cancel()
    }
}

/** Takes the content that a widget provides in this coroutine. */
class ContentReceiver(val receive: suspend (RemoteViews) -> Unit) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ContentReceiver>
}

/** Hands the content to the coroutine's ContentReceiver; like Glance's, it never returns. */
suspend fun GlanceAppWidget.provideContent(content: () -> RemoteViews): Nothing {
    coroutineContext[ContentReceiver]!!.receive(content())
    awaitCancellation()
}

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        MainScope().launch { appWidgetIds.forEach { glanceAppWidget.update(context, AppWidgetId(it)) } }
    }
}

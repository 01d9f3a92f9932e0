/*
 * Lets Dart set two vertical measures of the browser view in pixels: the dynamic toolbar's maximum
 * height and the vertical clipping. Each handler stores its value in GlobalComponents and
 * recomputes the bottom viewport inset as their sum, clamped to zero when negative. It passes that
 * inset to every registered listener and then applies the value to the main engine view if one
 * exists. Both handlers run synchronously on the calling thread. Each replies with a null result
 * or a wrapped error.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.ViewportState
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Wraps an exception into the list layout the Dart side expects for errors. */
private fun wrapError(exception: Throwable): List<Any?> {
  // A FlutterError keeps its code, message and details; anything else becomes class name, text and
  // stack trace.
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
  }
}

class GeckoViewportApi {
  companion object {
    val codec: MessageCodec<Any?> by lazy {
      GeckoViewportApiCodec()
    }
    /** Sets up an instance of `GeckoViewportApi` to handle messages from the Dart side of the application. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, viewport: ViewportState, messageChannelSuffix: String = "") {
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoViewportApi.setDynamicToolbarMaxHeight$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // Dart integers arrive as Long, and toInt keeps only the low 32 bits of a larger value.
          val heightPxArg = args[0] as Long
          var wrapped: List<Any?>
          try {
            // This is stored first so that the inset below adds the new height to the last
            // clipping value set.
            GlobalComponents.dynamicToolbarMaxHeightPx = heightPxArg.toInt()
            // For example, a height of 56 with clipping of -20 gives 36, while clipping of -80
            // gives -24, which becomes 0.
            val bottomViewportInset = (GlobalComponents.dynamicToolbarMaxHeightPx + GlobalComponents.verticalClippingPx).takeIf { it >= 0 } ?: 0
            // Listeners are told before the engine view is touched, so they run even when no
            // engine view exists yet.
            for (listener in GlobalComponents.bottomViewportInsetListeners) {
              listener.invoke(bottomViewportInset)
            }
            // Reading value on the Lazy creates the Components on first use, so this call may
            // build them.
            val mainBrowserEngineView = (viewport.components as Lazy<Components>).value.mainBrowserEngineView
            if (mainBrowserEngineView == null) {
              // No engine view yet: keep the height until one is attached
              viewport.pendingToolbarHeight = heightPxArg.toInt()
            } else {
              // The height is applied directly here, so no pending value is kept.
              viewport.pendingToolbarHeight = null
              mainBrowserEngineView.setDynamicToolbarMaxHeight(heightPxArg.toInt())
            }
            wrapped = listOf<Any?>(null)
          } catch (exception: Throwable) {
            wrapped = wrapError(exception)
          }
          reply.reply(wrapped)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoViewportApi.setVerticalClipping$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          val clippingPxArg = args[0] as Long
          var wrapped: List<Any?>
          try {
            // The order matches the height handler: store the value, recompute the inset, notify
            // the listeners, then update the engine view.
            GlobalComponents.verticalClippingPx = clippingPxArg.toInt()
            // The same sum and clamp as the height handler, now using the stored height and the
            // new clipping.
            val bottomViewportInset = (GlobalComponents.dynamicToolbarMaxHeightPx + GlobalComponents.verticalClippingPx).takeIf { it >= 0 } ?: 0
            for (listener in GlobalComponents.bottomViewportInsetListeners) {
              listener.invoke(bottomViewportInset)
            }
            val mainBrowserEngineView = (viewport.components as Lazy<Components>).value.mainBrowserEngineView
            // Without an engine view the clipping is not held on the viewport state as the height is. It
            // stays only in GlobalComponents.
            mainBrowserEngineView?.setVerticalClipping(clippingPxArg.toInt())
            wrapped = listOf<Any?>(null)
          } catch (exception: Throwable) {
            wrapped = wrapError(exception)
          }
          reply.reply(wrapped)
        }
      }
    }
  }
}

/** The viewport API's codec: its calls carry only standard values. */
private class GeckoViewportApiCodec : StandardMessageCodec()

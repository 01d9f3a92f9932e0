/*
 * Tests how the pointer router asks Dart which view should get a mouse event and then sends it to
 * the engine view or the Flutter view. ExampleInput.view builds a PointerInputFrameLayout whose
 * deliveries are logged into got, and mouse dispatches a generic motion event through that frame.
 * Dart's hit-test answer carries a revision and either a target with coordinates and a view ID, or
 * null for Flutter. The tests cover an error answer, no answer within ARBITRATION_TIMEOUT_MS, and
 * an answer that arrives after the hover has ended.
 */
package eu.pelnotra.flutter_mozilla_components

import android.view.MotionEvent
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.example.ExampleInput
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerHitTest
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputPigeonCodec
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerTarget
import eu.pelnotra.flutter_mozilla_components.pointer.PointerInputRouter
import eu.pelnotra.flutter_mozilla_components.widget.PointerInputFrameLayout
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PointerInputRouterTest {
    private lateinit var dart: DartSide
    private lateinit var executor: DartExecutor
    private lateinit var frame: PointerInputFrameLayout
    private val got = mutableListOf<String>()

    @Before
    fun start() {
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        executor = activity.flutterEngine.dartExecutor
        dart = DartSide(executor) { }
        frame = ExampleInput.view(activity) { got.add(it) }
    }

    private fun mouse(action: Int, x: Float, y: Float) = frame.dispatchGenericMotionEvent(ExampleInput.mouse(action, x, y))

    /**
     * Queues the answer Dart gives to the next hit test: a revision and, unless null, a target.
     */
    private fun dartAnswers(revision: Long, target: PointerTarget?) = dart.answer(HIT_TEST, listOf(PointerHitTest(revision, target)))

    @Test
    fun aHoverGoesWhereDartsHitTestSaysAndItsEndIsToldToDart() {
        // The engine view receives the target's coordinates, not the mouse's.
        dartAnswers(1, PointerTarget(10.5, 20.5, R.id.browserContent.toLong()))
        mouse(MotionEvent.ACTION_HOVER_ENTER, 40f, 50f)
        // Dart claims the next position: the engine view's hover ends, Flutter gets the event.
        dartAnswers(2, null)
        mouse(MotionEvent.ACTION_HOVER_MOVE, 60f, 70f)
        mouse(MotionEvent.ACTION_HOVER_EXIT, 60f, 70f)

        // Each hit test sends the position and a false flag, and the exit asks for none.
        assertEquals(listOf(listOf(40.0, 50.0, false), listOf(60.0, 70.0, false)), dart.received(HIT_TEST))
        assertEquals(
            listOf(
                "engine view got ACTION_HOVER_ENTER at (10.5, 20.5)",
                "engine view got ACTION_HOVER_EXIT at (10.5, 20.5)",
                "flutter view got ACTION_HOVER_MOVE at (60.0, 70.0)",
                "flutter view got ACTION_HOVER_EXIT at (60.0, 70.0)",
            ),
            got,
        )
        // pointerExit is sent exactly once across the three events.
        assertEquals(1, dart.received("dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.pointerExit").size)
    }

    @Test
    fun withoutDartsAnswerTheEngineViewKeepsTheEvent() {
        // An error answer, then no answer within the arbitration's time.
        dart.answer(HIT_TEST, listOf("hit-test-failed", "no layout", null))
        mouse(MotionEvent.ACTION_SCROLL, 30f, 40f)
        // After an error answer the engine view keeps the event, at the mouse position.
        assertEquals(listOf("engine view got ACTION_SCROLL at (30.0, 40.0)"), got)

        // A Dart side that never replies leaves the second scroll waiting.
        executor.setDartSide { _, _, _ -> }
        mouse(MotionEvent.ACTION_SCROLL, 35f, 45f)
        assertEquals(1, got.size)
        // Advancing the main looper by the arbitration timeout delivers the held scroll to the
        // engine view.
        ShadowLooper.idleMainLooper(PointerInputRouter.ARBITRATION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        assertEquals("engine view got ACTION_SCROLL at (35.0, 45.0)", got.last())
    }

    @Test
    fun anAnswerAfterTheHoverEndedIsDropped() {
        val replies = mutableListOf<BinaryMessenger.BinaryReply>()
        // Replies are held, so one can be sent after the hover has ended.
        executor.setDartSide { _, _, reply -> replies.add(reply) }
        mouse(MotionEvent.ACTION_HOVER_ENTER, 40f, 50f)
        mouse(MotionEvent.ACTION_HOVER_EXIT, 40f, 50f)
        replies.first().reply(PointerInputPigeonCodec().encodeMessage(listOf(PointerHitTest(1, PointerTarget(1.0, 2.0, R.id.browserContent.toLong())))))
        // Nothing is delivered, because the late answer belongs to a hover that is over.
        assertEquals(emptyList<String>(), got)
    }

    private companion object {
        const val HIT_TEST = "dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.hitTest"
    }
}

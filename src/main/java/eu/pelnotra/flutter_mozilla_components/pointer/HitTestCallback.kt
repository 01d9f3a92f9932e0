package eu.pelnotra.flutter_mozilla_components.pointer

import eu.pelnotra.flutter_mozilla_components.pigeons.PointerHitTest

/** Dart's answer to an arbitration's hit test: it settles the arbitration (an error settles it without an answer). */
class HitTestCallback(
    private val router: PointerInputRouter,
    private val arbitration: PointerInputRouter.Arbitration,
) : (Result<PointerHitTest>) -> Unit {
    override fun invoke(result: Result<PointerHitTest>) = router.settle(arbitration, result.getOrNull())
}

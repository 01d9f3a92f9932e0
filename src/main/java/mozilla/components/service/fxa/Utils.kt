package mozilla.components.service.fxa

import mozilla.appservices.fxaclient.FxaException
import mozilla.components.service.fxa.manager.GlobalAccountManager
import mozilla.components.support.base.log.logger.Logger

/**
 * A helper util to execute given [block], performing logging in the process and handling different exception types.
 */
internal suspend fun <T> handleFxaExceptions(
    logger: Logger,
    operation: String,
    block: suspend () -> T,
    onAuthError: (FxaException.Authentication) -> T,
    onError: (FxaException) -> T,
): T {
    // Only FxaException is caught, so any other exception thrown by block reaches the caller
    // unchanged and unlogged.
    try {
        logger.info("Executing: $operation")
        val res = block()
        logger.info("Successfully executed: $operation")
        return res
    } catch (e: FxaException) {
        when (e) {
            is FxaException.Authentication -> {
                logger.warn("Auth error while running: $operation")
                // The auth error is reported globally before onAuthError runs, so the account
                // manager hears of it even if the callback hides the failure.
                GlobalAccountManager.authError(operation)
                return onAuthError(e)
            }
            is FxaException.Other,
            is FxaException.OriginMismatch,
            is FxaException.NoExistingAuthFlow,
            is FxaException.Network,
            -> {
                logger.error("Error while running: $operation", e)
                return onError(e)
            }
            is FxaException.Panic -> {
                // A panic is rethrown, and neither callback sees it.
                throw e
            }
        }
    }
}

/**
 * A helper util to execute given [block], performing logging in the process and handling different exception types.
 */
internal suspend fun <T> handleFxaExceptions(
    logger: Logger,
    operation: String,
    onError: (FxaException) -> T,
    block: suspend () -> T,
): T = handleFxaExceptions(logger, operation, block, onError, onError)

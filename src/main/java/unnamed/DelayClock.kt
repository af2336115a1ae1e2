/*
 * Exposes a DelayLogic through the DelayConnection interface. Both methods return zero while
 * isEnabled is false. Otherwise they consult the logic's controller or its isSuspended flag before
 * deriving a value.
 */
package unnamed

class AfterDelayState(
        val isBelowMinimum: DelayLogic,

        var isEnabled: Boolean
) : DelayConnection {
        override fun computeDelay(consumed: Long, available: Long, source: Int): Long {
                if (isEnabled) {
                        val logic = isBelowMinimum
                        if (!logic.controller.isIdle()) {
                                // available is turned into an amount and passed through orient
                                // before and after the controller's dispatch, then converted back.
                                // The consumed and source arguments are not used.
                                return logic.fromAmount(
                                        logic.orient(logic.controller.dispatch(logic.orient(logic.toAmount(available))))
                                )
                        }
                }
                return 0L
        }

        override suspend fun awaitDelay(consumed: Long, available: Long): DelayValue {
                var result = 0L
                if (isEnabled) {
                        val logic = isBelowMinimum
                        if (!logic.isSuspended) {
                                result = logic.awaitRemaining(available).value
                        }
                        // This still runs when the logic is suspended, with result left at 0.
                        result = DelayValue.subtract(available, result)
                }
                return DelayValue(result)
        }
}

/*
 * Suspends on a PointerAwaitScope until the changes of a pointer event meet a press or release
 * condition, reading each event at a chosen pass. The down waits loop over events, test each one
 * with allWentDown and return the first change of the event that passes. The up wait returns the
 * first change once all changes went up. It gives up with null as soon as a change is consumed,
 * leaves the padded node bounds, or is consumed in the Final pass that is checked after each
 * event.
 */
package unnamed

abstract class FlowAwaiter {
    companion object {
        @JvmField
        val defaultInstance = NoOpPressHandler(3, null, 2)

        /**
         * Waits until every change in an event went down.
         */
        @JvmStatic
        suspend fun awaitFirst(scope: PointerAwaitScope, requireUnconsumed: Boolean, pass: EventPass): Any? {
            var event: PointerEventBatch
            do {
                // Events that fail the test are skipped, not rejected, so the loop ends only when
                // an event passes.
                event = scope.awaitEvent(pass)
            } while (!allWentDown(event, requireUnconsumed))
            return event.changes[0]
        }

        @JvmStatic
        suspend fun awaitDefault(scope: PointerAwaitScope, mask: Int): Any? =
            awaitFirst(scope, (mask and 1) != 0, EventPass.Main)

        @JvmStatic
        fun allWentDown(event: PointerEventBatch, requireUnconsumed: Boolean): Boolean {
            val changes = event.changes
            val size = changes.size
            for (i in 0 until size) {
                val change = changes[i]
                val wentDown = if (requireUnconsumed) {
                    // In the strict case the change must be pressed now, not pressed before, and
                    // not consumed.
                    !(change.isConsumed() || change.previousPressed || !change.pressed)
                } else {
                    PointerChecks.isNewlyDown(change)
                }
                if (!wentDown) {
                    return false
                }
            }
            // An event with no changes passes vacuously.
            return true
        }

        @JvmStatic
        fun launchCollect(scope: TaskScope, coro: SourceFlow, fn: suspend (Any?) -> Unit): JobHandle =
            SharedUtils.startJob(scope, null, CollectBlock(coro, fn, null, 1), 1)

        /**
         * Waits until every change went up; returns null once a change is consumed or leaves the bounds.
         */
        @JvmStatic
        suspend fun awaitFinal(scope: PointerAwaitScope, pass: EventPass): Any? {
            var event = scope.awaitEvent(pass)
            while (true) {
                val changes = event.changes
                var allUp = true
                for (i in 0 until changes.size) {
                    if (!PointerChecks.isNewlyUp(changes[i])) {
                        allUp = false
                        break
                    }
                }
                if (allUp) {
                    return changes[0]
                }
                for (i in 0 until changes.size) {
                    val change = changes[i]
                    // This is reached only when some change has not gone up, so a consumed or
                    // out-of-bounds change ends the wait with null.
                    if (change.isConsumed() || PointerChecks.isOutside(change, scope.node.size, scope.extendedPadding())) {
                        return null
                    }
                }
                // A change consumed in the Final pass also ends the wait, before the next event on
                // the original pass is read.
                val finalChanges = scope.awaitEvent(EventPass.Final).changes
                for (i in 0 until finalChanges.size) {
                    if (finalChanges[i].isConsumed()) {
                        return null
                    }
                }
                event = scope.awaitEvent(pass)
            }
        }
    }
}

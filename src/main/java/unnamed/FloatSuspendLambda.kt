/*
 * Runs one of two suspend bodies chosen by the constructor: kind 0 wraps a RunnableTask, and kind
 * 1 wraps an AnimationHolder with a float. For kind 0, the float is packed into a PackedPoint and
 * passed to the node's scrollByOffset action, and the float is read back from the returned
 * PackedPoint. For kind 1, a target is computed from the holder's state, and either that target or
 * the previous value is passed to a.a. invoke builds a fresh instance through create and runs
 * invokeSuspend on it. The started flag tells the first run apart from a resumption after
 * suspension.
 */
package unnamed

class FloatSuspendLambda : SuspendLambdaBase, ComposableFunction {
    /**
     * Set before the suspending call, so a resume enters the second branch, which only rethrows a
     * failure and passes the value through.
     */
    var started = false
    /**
     * 0 comes from the RunnableTask constructor and 1 from the AnimationHolder one; every when
     * treats any non-zero kind as kind 1.
     */
    val kind: Byte
    val arg: Any?
    var argFloat: Float = 0f

    constructor(task: RunnableTask, continuation: Continuation<Any?>?): super(2, continuation) {
        kind = 0
        arg = task
    }

    constructor(holder: AnimationHolder, value: Float, continuation: Continuation<Any?>?): super(2, continuation) {
        kind = 1
        arg = holder
        argFloat = value
    }

    /**
     * For kind 0 the incoming value must be a Number and becomes argFloat; for kind 1 the value is
     * ignored and this instance's argFloat is copied.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        return when (kind) {
            0.toByte() -> FloatSuspendLambda(arg as RunnableTask, completion as Continuation<Any?>).also { it.argFloat = (value as Number).toFloat() }
            else -> FloatSuspendLambda(arg as AnimationHolder, argFloat, completion as Continuation<Any?>)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // For kind 0, p1 is the float argument; for kind 1, p1 must be a CoroutineScope even
            // though create discards it.
            0.toByte() -> (create(p2 as Continuation<*>, (p1 as Number).toFloat()) as FloatSuspendLambda).invokeSuspend(Unit)
            else -> (create(p2 as Continuation<*>, p1 as CoroutineScope) as FloatSuspendLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                val task = arg as RunnableTask
                val result: Any? = when {
                    !started -> {
                        ResultKt.throwOnFailure(value)

                        val target = argFloat

                        // If the node's config has no scrollByOffset action, this fails with
                        // "Required value was null."
                        val loader = task.node.config.props.get(SemanticsActionKeys.scrollByOffset) as ComposableFunction?
                            ?: throw ErrorMapper.illegalState("Required value was null.")

                        val store = task.node.config.get(SemanticsPropertyKeys.scrollAxisRange) as ScrollAxisRange
                        // The target goes into the low 32 bits of the packed value, the high bits stay zero
                        val packed = target.toRawBits().toLong() and 0xffffffffL
                        this.started = true
                        val outcome = loader.invoke(PackedPoint(packed), this)
                        // Returning the marker suspends; the later resume re-enters invokeSuspend
                        // with started true.
                        if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return outcome
                        }
                        outcome
                    }
                    started -> {
                        ResultKt.throwOnFailure(value)
                        // On resumption, this value is the action's result and must be a
                        // PackedPoint for the cast below.
                        value
                    }
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Read the low 32 bits of the packed result back as a float
                Float.fromBits(((result as PackedPoint).packedValue and 0xffffffffL).toInt())
            }
            else -> {
                when {
                    !started -> {
                        ResultKt.throwOnFailure(value)

                        val holder = arg as AnimationHolder
                        val target = argFloat

                        this.started = true
                        val state = holder.state
                        val previous = state.currentValueState.value
                        // The target is computed from the current offset, the requested float and
                        // the previous value.
                        val settled = state.computeTarget(state.requireOffset(), target, previous)
                        // Animate to the computed target if it is accepted, otherwise back to the previous value
                        val outcome = if (state.confirmValueChange.invoke(settled) as Boolean) {
                            androidx.compose.material3.internal.a.a(state, settled, target, this)
                        } else {
                            androidx.compose.material3.internal.a.a(state, previous, target, this)
                        }
                        if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return outcome
                        }
                    }
                    started -> {
                        ResultKt.throwOnFailure(value)
                    }
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Kind 1 returns Unit both when the call finishes without suspending and after a
                // resume.
                Unit
            }
        }
    }
}

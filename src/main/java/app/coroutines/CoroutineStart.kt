@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts the coroutine in the current thread, with the completion's context installed,
 * and resumes the completion directly unless the coroutine suspended.
 */
internal fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            // With no interceptor the block runs in the calling thread up to its first suspension.
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // Runs even when the block throws, so the value saved before the start is put back
            // before any failure reaches the completion.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        // Return so a coroutine that failed synchronously is not also resumed with a success value
        // below.
        return
    }
    // A suspended coroutine resumes the completion itself later; resuming here too would complete
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startCoroutine], for a block with a receiver.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs the block in this coroutine and returns its completed state,
 * or [COROUTINE_SUSPENDED] when it has not finished yet.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw becomes a CompletedExceptionally value, so it takes the same path
        // through makeCompletingOnce as a returned value.
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED)
        COROUTINE_SUSPENDED
    else {
        val state = makeCompletingOnce(result)
        when {
            // still waiting for children to complete
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            // A failed final state is rethrown to the caller instead of being returned.
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}

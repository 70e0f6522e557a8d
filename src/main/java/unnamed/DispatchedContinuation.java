/*
 * Wraps a continuation so that it can be resumed through the dispatched-task machinery. It passes
 * its context to DispatchedTask, and it sends results either through resumeCancellableWith or
 * straight to the wrapped delegate.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DispatchedContinuation<T> extends DispatchedTask<T> implements CoroutineStackFrame {
    @JvmField
    @NotNull
    public final Continuation<T> delegate;

    /**
     * Looks up the Job element in the inherited coroutine context; this is null when the context
     * carries no Job.
     */
    @Nullable
    public final Job getJob() {
        return context.get(Job.Key);
    }

    @Override
    public final boolean isDispatchNeeded() {
        // Fixed at true, so callers that ask always take the dispatch path.
        return true;
    }

    @Override
    @Nullable
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    @Nullable
    public final CoroutineStackFrame getCallerFrame() {
        // Links the coroutine stack-frame chain to the delegate only when the delegate is itself a
        // frame.
        return this.delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.delegate : null;
    }

    @Override
    public void resumeCancellable(@Nullable Object state) {
        Continuation<T> continuation = this.delegate;
        // Converts state into a result bound to the delegate, then hands it to
        // resumeCancellableWith together with the delegate as processed by
        // IntrinsicsKt__IntrinsicsJvmKt.a.
        DispatchedTaskKt.resumeCancellableWith(IntrinsicsKt__IntrinsicsJvmKt.a(continuation), CompletionStateKt.toState(state, this.delegate));
    }

    @Override
    public void resumeUndispatched(@Nullable Object state) {
        Continuation<T> continuation = this.delegate;
        // Resumes the delegate on the calling thread, without going through resumeCancellableWith.
        continuation.resumeWith(CompletionStateKt.toState(state, this.delegate));
    }

    public DispatchedContinuation(@NotNull CoroutineContext context, @NotNull Continuation<? super T> continuation) {
        super(context, true);
        // Unchecked cast from Continuation<? super T> so that the field can be typed
        // Continuation<T>.
        this.delegate = (Continuation<T>) continuation;
    }
}

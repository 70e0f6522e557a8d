/*
 * A stateless static front for job and cancellation helpers. Every method hands its arguments
 * unchanged to JobCore, except bindFuture and toFutureHandle, which go to JobFutures. Nothing is
 * stored here, so any call order or precondition comes from those targets. Overloads marked
 * deprecated at HIDDEN level cannot be called from Kotlin source and remain for compiled callers.
 * The $default variants use Kotlin's compiled default-argument shape, an int mask followed by a
 * marker object.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.DeprecationLevel;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmName;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobOperations {
    /**
     * Turns a no-argument function into a dispose handle through JobCore.
     */
    @InternalCoroutinesApi
    @NotNull
    public static final DisposeHandle asHandle(@NotNull NullaryFunction<Unit> function0) {
        return JobCore.asHandle(function0);
    }

    /**
     * HIDDEN removes this from Kotlin source resolution, while compiled callers still link to it.
     */
    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final void ensureActive(@NotNull CoroutineContext coroutineContext) {
        JobCore.ensureActive(coroutineContext);
    }

    /**
     * Cancels through the job found in the given context, using JobCore's rules.
     */
    public static final void cancel(@NotNull CoroutineContext coroutineContext) {
        JobCore.cancel(coroutineContext);
    }

    /**
     * Reports the result of JobCore's activity check for the context, with no caching here.
     */
    public static final boolean isActive(@NotNull CoroutineContext coroutineContext) {
        return JobCore.isActive(coroutineContext);
    }

    /**
     * The job may be null; JobCore decides what handle comes back in that case.
     */
    @NotNull
    public static final CompletableCoroutineJob toHandle(@Nullable CoroutineJob job) {
        return JobCore.toHandle(job);
    }

    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final void cancelWithCause(@NotNull CoroutineContext coroutineContext, @Nullable Throwable b) {
        JobCore.cancelWithCause(coroutineContext, b);
    }

    public static final void cancelJob(@NotNull CoroutineJob job) {
        JobCore.cancelJob(job);
    }

    /**
     * JvmName gives the compiled method the name Job instead of jobOf.
     */
    @JvmName(name = "Job")
    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    @NotNull
    public static final CoroutineJob jobOf(@Nullable CoroutineJob job) {
        return JobCore.jobOf(job);
    }

    /**
     * Variant that takes a CancellationException as the optional cause, which may be null.
     */
    public static final void cancelWithException(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException b) {
        JobCore.cancelWithException(coroutineContext, b);
    }

    /**
     * Each set bit in mask marks an argument the caller omitted, so that JobCore substitutes its
     * default; mask and marker are passed through exactly as received.
     */
    public static CompletableCoroutineJob toHandle$default(CoroutineJob job, int mask, Object marker) {
        return JobCore.toHandle$default(job, mask, marker);
    }

    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final void cancelJobOnly(@NotNull CoroutineJob job) {
        JobCore.cancelJobOnly(job);
    }

    public static CoroutineJob jobOf$default(CoroutineJob job, int mask, Object marker) {
        return JobCore.jobOf$default(job, mask, marker);
    }

    public static void cancelWithCause$default(CoroutineContext coroutineContext, Throwable b, int mask, Object marker) {
        JobCore.cancelWithCause$default(coroutineContext, b, mask, marker);
    }

    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final void ensureActiveUnchecked(@NotNull CoroutineContext coroutineContext) {
        JobCore.ensureActiveUnchecked(coroutineContext);
    }

    public static void cancelWithException$default(CoroutineContext coroutineContext, CancellationException b, int mask, Object marker) {
        JobCore.cancelWithException$default(coroutineContext, b, mask, marker);
    }

    /**
     * Like cancelWithException, this acts on a context and a nullable CancellationException; the
     * two differ only in the JobCore method they reach.
     */
    public static final void cancelContext(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException b) {
        JobCore.cancelContext(coroutineContext, b);
    }

    /**
     * Cancels a job using a message string and an optional Throwable, both passed as they come.
     */
    public static final void cancelWithMessage(@NotNull CoroutineJob job, @NotNull String str, @Nullable Throwable b) {
        JobCore.cancelWithMessage(job, str, b);
    }

    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final boolean tryCancel(@NotNull CoroutineContext coroutineContext, @Nullable Throwable b) {
        return JobCore.tryCancel(coroutineContext, b);
    }

    public static void cancelContext$default(CoroutineContext coroutineContext, CancellationException b, int mask, Object marker) {
        JobCore.cancelContext$default(coroutineContext, b, mask, marker);
    }

    public static void cancelWithMessage$default(CoroutineJob job, String str, Throwable b, int mask, Object marker) {
        JobCore.cancelWithMessage$default(job, str, b, mask, marker);
    }

    /**
     * The boolean result comes straight from JobCore.tryCancel$default.
     */
    public static boolean tryCancel$default(CoroutineContext coroutineContext, Throwable b, int mask, Object marker) {
        return JobCore.tryCancel$default(coroutineContext, b, mask, marker);
    }

    /**
     * Has the compiled shape of a suspend function: the continuation comes last, and the Object
     * result carries whatever JobCore returns, value or suspension signal.
     */
    @Nullable
    public static final Object joinSuspend(@NotNull CoroutineJob job, @NotNull SuspendContinuation<? super Unit> continuation) {
        return JobCore.joinSuspend(job, continuation);
    }

    @kotlin.Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    public static final void cancelJobWithCause(@NotNull CoroutineJob job, @Nullable Throwable b) {
        JobCore.cancelJobWithCause(job, b);
    }

    /**
     * Job-level counterpart of cancelWithException, aimed at one job and not a context.
     */
    public static final void cancelJobWithException(@NotNull CoroutineJob job, @Nullable CancellationException b) {
        JobCore.cancelJobWithException(job, b);
    }

    public static void cancelJobWithCause$default(CoroutineJob job, Throwable b, int mask, Object marker) {
        JobCore.cancelJobWithCause$default(job, b, mask, marker);
    }

    public static void cancelJobWithException$default(CoroutineJob job, CancellationException b, int mask, Object marker) {
        JobCore.cancelJobWithException$default(job, b, mask, marker);
    }

    /**
     * Ties the cancellable suspension to the Future through JobFutures.
     */
    public static final void bindFuture(@NotNull CancellableSuspension<?> cancellable, @NotNull Future<?> future) {
        JobFutures.bindFuture(cancellable, future);
    }

    /**
     * Returns the DisposeHandle that JobFutures builds from the job and the Future.
     */
    @InternalCoroutinesApi
    @NotNull
    public static final DisposeHandle toFutureHandle(@NotNull CoroutineJob job, @NotNull Future<?> future) {
        return JobFutures.toFutureHandle(job, future);
    }

    /**
     * Gives back the handle that JobCore returns after linking the given handle to the job.
     */
    @NotNull
    public static final DisposeHandle attachChild(@NotNull CoroutineJob job, @NotNull DisposeHandle disposableHandle) {
        return JobCore.attachChild(job, disposableHandle);
    }
}

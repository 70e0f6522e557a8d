/*
 * Contract for a reference-counted resource: a suspending acquire through a Continuation, a
 * release, and queries for the count and the released state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReleasableResource {
    @Nullable
    Object acquire(@NotNull Continuation<? super Unit> continuation);

    boolean isReleased();

    int getRefCount();

    void release();
}

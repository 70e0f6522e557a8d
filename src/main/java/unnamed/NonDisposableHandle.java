/*
 * Singleton handle with nothing to release. dispose does nothing and childCancelled always answers
 * false, so it can fill any slot that expects a DisposableHandle or ChildHandle.
 */
package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

@InternalCoroutinesApi
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public boolean childCancelled(@NotNull Throwable cause) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    @NotNull
    public String toString() {
        return "NonDisposableHandle";
    }
}

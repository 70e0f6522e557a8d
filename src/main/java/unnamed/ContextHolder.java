/*
 * Exposes the coroutine context that a scope or producer runs in.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface ContextHolder {
    @NotNull
    CoroutineContext getCoroutineContext();
}

/*
 * Coroutine scope for a producer, which also serves as the receiving side of its channel.
 */
package unnamed;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

@ExperimentalCoroutinesApi
public interface ProducerScope<E> extends ContextHolder, ReceiveChannel<E> {
    @NotNull
    ReceiveChannel<E> getChannel();
}

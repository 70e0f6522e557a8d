package unnamed;

/**
 * The receiving side of a channel of items.
 */
public interface ReceiveChannel<E> {
}

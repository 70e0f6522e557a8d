package unnamed;

/**
 * An item handed to a {@link TaskQueue}, with its data passed separately.
 */
public interface QueueItem {
}

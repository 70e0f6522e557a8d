package unnamed;

/**
 * A parent's link to a child job; told when the child is cancelled.
 */
public interface ChildHandle extends DisposableHandle {
    /**
     * Returns true when the parent takes over handling of the cause.
     */
    boolean childCancelled(Throwable cause);
}

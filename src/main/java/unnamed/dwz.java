package unnamed;

/** Told when a {@link dwy} finishes. */
public interface dwz {
    void operationComplete(dwy future);
}

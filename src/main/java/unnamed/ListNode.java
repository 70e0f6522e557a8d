package unnamed;

/**
 * Doubly linked node; body, contact, prev and next all start null.
 */
public class ListNode {
    public xt1 body = null;
    public ou1 contact = null;
    public ListNode prev = null;
    public ListNode next = null;
}

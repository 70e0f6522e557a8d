/*
 * A doubly linked list node holding a body and a contact, with every field null at creation.
 */
package unnamed;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.contacts.Contact;

public class ListNode {
    public Body body = null;
    public Contact contact = null;
    public ListNode prev = null;
    public ListNode next = null;
}

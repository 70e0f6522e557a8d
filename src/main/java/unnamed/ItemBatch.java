/*
 * Plain holder pairing an rw1 of Contact items with a completion flag.
 */
package unnamed;

public class ItemBatch {

    public rw1<Contact> items;
    public boolean complete;
}

/*
 * Tree node holding a fixed priority, an AABB, a count and an arbitrary value, linked to its
 * parent and two children.
 */
package unnamed;

import org.jbox2d.collision.AABB;

public class TreeNode {

    public final int priority;
    public final AABB lock = new AABB();
    public int count;
    public Object value;

    public TreeNode parent;
    public TreeNode left;
    public TreeNode right;

    public TreeNode(int priority)
    {
        this.priority = priority;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}

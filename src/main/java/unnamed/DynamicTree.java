/*
 * Declares the contract for a tree of axis-aligned boxes: callers insert a box with user data, get
 * back an integer proxy id, and use that id to move, touch, query, raycast, overlap-test and
 * remove it.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface DynamicTree {

    void setFilter(TreeVisitor visitor);

    void setListener(DebugDrawBase listener);

    Object getUserData(int proxyId);

    int getMaxDepth();

    AABB getProxy(int proxyId);

    int insertProxy(AABB aabb, Object userData);

    void moveProxy(int proxyId, AABB aabb, Vec2 displacement);

    void touchProxy(int proxyId);

    int getProxyCount();

    void raycast(SignalFilter filter, SweepState2 input);

    void removeProxy(int proxyId);

    public void query(QueryVisitor visitor, AABB aabb);

    int getNodeCount();

    float getFatAabbMargin();

    public boolean testOverlap(int proxyIdA, int proxyIdB);

    /**
     * Interface constant, implicitly public, static and final, fixed at -1.
     */
    int NULL_INDEX = -1;
}

/*
 * Holds one collision shape attached to a body, together with its material values, its collision
 * filter and one broad-phase proxy per shape child. create copies a definition into the fixture,
 * createProxies inserts one box per child into a dynamic tree, synchronize moves those boxes
 * between two transforms, and destroyProxies removes them; destroy then drops the shape and the
 * proxy array. Changing the filter flags the body's contacts that involve this fixture and touches
 * its proxies in the tree. Fixtures are chained through next.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class Fixture {
    public float density;
    public float friction;
    public float restitution;
    public boolean sensor;
    /**
     * Scratch values reused by synchronize on every call instead of allocating new ones.
     */
    public final AABB aabb1 = new AABB();
    public final AABB aabb2 = new AABB();
    public final Vec2 displacement = new Vec2();

    public Object userData = null;
    public Body2 body = null;
    /**
     * Link to the following fixture in a chain; create resets it to null, so linking is left to
     * the caller.
     */
    public Fixture next = null;
    /**
     * Capacity can exceed proxyCount; only the first proxyCount entries are in the tree, and
     * unused slots hold proxyId -1.
     */
    public FixtureProxy[] proxies = null;
    public int proxyCount = 0;
    public PhysicsShape shape = null;
    public final Filter filter = new Filter();

    public boolean isSensor() {
        return this.sensor;
    }

    /**
     * Sets the sensor flag and wakes the body only on a real change, so passing the current value
     * leaves a sleeping body asleep.
     */
    public void setActive(boolean isSensor) {
        if (isSensor != this.sensor) {
            this.body.setAwake(true);
            this.sensor = isSensor;
        }
    }

    public Body2 getBody() {
        return this.body;
    }

    public float getDensity() {
        return this.density;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public float getFriction() {
        return this.friction;
    }

    public Fixture getNext() {
        return this.next;
    }

    public float getRestitution() {
        return this.restitution;
    }

    /**
     * Valid only between create and destroy, since destroy sets the shape to null.
     */
    public ShapeType getType() {
        return this.shape.getType();
    }

    public PhysicsShape getShape() {
        return this.shape;
    }

    public Object getUserData() {
        return this.userData;
    }

    /**
     * Walks the body's whole contact list and flags each contact that has this fixture on either
     * side for filtering. If the body has a contact entry, it then touches every live proxy in
     * that contact manager's tree. Returns early when there is no body yet (before create) or no
     * contact entry.
     */
    public void destroyContacts() {
        Body2 body = this.body;
        if (body == null) {
            return;
        }
        ListNode listNode = body.getContactList();
        while (listNode != null) {
            Contact contact = listNode.contact;
            Fixture fixtureA = contact.getFixtureA();
            Fixture fixtureB = contact.getFixtureB();
            if (fixtureA == this || fixtureB == this) {
                contact.flagForFiltering();
            }
            listNode = listNode.next;
        }
        ContactEntry contactEntry = this.body.getContactEntry();
        if (contactEntry == null) {
            return;
        }
        DynamicTree dynamicTree = contactEntry.contactManager.tree;
        for (int i = 0; i < this.proxyCount; i++) {
            dynamicTree.touchProxy(this.proxies[i].proxyId);
        }
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    /**
     * Contacts are refreshed right after the filter changes so existing pairs are checked against
     * the new filter.
     */
    public void setFilterData(Filter filter) {
        this.filter.set(filter);
        destroyContacts();
    }

    public void setDensity(float density) {
        this.density = density;
    }


    public void setUserData(Object obj) {
        this.userData = obj;
    }

    /**
     * Reads the body's transform field directly, so create must have set the body first.
     */
    public boolean testPoint(Vec2 point) {
        return this.shape.testPoint(this.body.transform, point);
    }

    public boolean raycast(DistanceInput distanceInput, SweepState2 sweepState, int childIndex) {
        return this.shape.computeDistance(distanceInput, sweepState, this.body.transform, childIndex);
    }

    public void computeMass(MassData massData) {
        this.shape.computeMass(massData, this.density);
    }


    /**
     * childIndex must be below the array length; slots at or above proxyCount hold whatever box
     * they held last.
     */
    public AABB getAABB(int childIndex) {
        return this.proxies[childIndex].aabb;
    }

    public float computeDistance(Vec2 point, int childIndex, Vec2 normalOut) {
        return this.shape.raycast(this.body.getTransform(), point, childIndex, normalOut);
    }

    /**
     * Copies the definition's values and a clone of its shape, then makes sure the proxy array has
     * at least one slot per shape child. The first time, it allocates exactly childCount slots. A
     * reused fixture with too few slots grows to max(twice the old length, childCount): old length
     * 1 with 4 children gives 4, and old length 3 with 4 children gives 6. proxyCount is zeroed
     * because no proxy is in a tree yet.
     */
    public void create(Body2 body, FixtureDef fixtureDef) {
        this.userData = fixtureDef.userData;
        this.friction = fixtureDef.friction;
        this.restitution = fixtureDef.restitution;
        this.body = body;
        this.next = null;
        this.filter.set(fixtureDef.filter);
        this.sensor = fixtureDef.isSensor;
        this.shape = fixtureDef.shape.clone();
        int childCount = this.shape.getChildCount();
        if (this.proxies == null) {
            this.proxies = new FixtureProxy[childCount];
            for (int i = 0; i < childCount; i++) {
                this.proxies[i] = new FixtureProxy();
                this.proxies[i].fixture = null;
                this.proxies[i].proxyId = -1;
            }
        }
        FixtureProxy[] oldProxies = this.proxies;
        if (oldProxies.length < childCount) {
            int newCapacity = MathHelper.max(oldProxies.length * 2, childCount);
            FixtureProxy[] newProxies = new FixtureProxy[newCapacity];
            this.proxies = newProxies;
            // Existing slot objects are kept; only the new tail gets fresh ones, and the loop then
            // resets every slot to no fixture and id -1.
            System.arraycopy(oldProxies, 0, newProxies, 0, oldProxies.length);
            for (int i = 0; i < newCapacity; i++) {
                if (i >= oldProxies.length) {
                    this.proxies[i] = new FixtureProxy();
                }
                this.proxies[i].fixture = null;
                this.proxies[i].proxyId = -1;
            }
        }
        this.proxyCount = 0;
        this.density = fixtureDef.density;
    }

    public void destroy() {
        this.shape = null;
        this.proxies = null;
        this.next = null;
    }

    /**
     * Needs create first so the array has a slot per child. For each child, it computes the box at
     * the given transform, inserts it and stores the returned id. It also back-links the fixture
     * and child index so a tree entry leads back here.
     */
    public void createProxies(DynamicTree dynamicTree, Transform transform) {
        this.proxyCount = this.shape.getChildCount();
        for (int i = 0; i < this.proxyCount; i++) {
            FixtureProxy fixtureProxy = this.proxies[i];
            this.shape.computeAABB(fixtureProxy.aabb, transform, i);
            fixtureProxy.proxyId = dynamicTree.insertProxy(fixtureProxy.aabb, fixtureProxy);
            fixtureProxy.fixture = this;
            fixtureProxy.childIndex = i;
        }
    }

    /**
     * Removes only the live proxies and marks each one -1; a second call does nothing because
     * proxyCount is then 0.
     */
    public void destroyProxies(DynamicTree dynamicTree) {
        for (int i = 0; i < this.proxyCount; i++) {
            FixtureProxy fixtureProxy = this.proxies[i];
            dynamicTree.removeProxy(fixtureProxy.proxyId);
            fixtureProxy.proxyId = -1;
        }
        this.proxyCount = 0;
    }

    /**
     * Does nothing while no proxies are in the tree. For each child, the boxes at both transforms
     * are merged: x ranges [0,1] and [2,3] give [0,3]. The origin's change in position is passed
     * as the move.
     */
    public void synchronize(DynamicTree dynamicTree, Transform transform, Transform transform2) {
        if (this.proxyCount == 0) {
            return;
        }
        for (int i = 0; i < this.proxyCount; i++) {
            FixtureProxy fixtureProxy = this.proxies[i];
            AABB aabb = this.aabb1;
            AABB aabb2 = this.aabb2;
            this.shape.computeAABB(aabb, transform, fixtureProxy.childIndex);
            this.shape.computeAABB(aabb2, transform2, fixtureProxy.childIndex);
            // The proxy box covers the shape at both transforms
            fixtureProxy.aabb.lowerBound.x = aabb.lowerBound.x < aabb2.lowerBound.x ? aabb.lowerBound.x : aabb2.lowerBound.x;
            fixtureProxy.aabb.lowerBound.y = aabb.lowerBound.y < aabb2.lowerBound.y ? aabb.lowerBound.y : aabb2.lowerBound.y;
            fixtureProxy.aabb.upperBound.x = aabb.upperBound.x > aabb2.upperBound.x ? aabb.upperBound.x : aabb2.upperBound.x;
            fixtureProxy.aabb.upperBound.y = aabb.upperBound.y > aabb2.upperBound.y ? aabb.upperBound.y : aabb2.upperBound.y;
            // The displacement is the same for every child, since it depends only on the two
            // transforms.
            Vec2 vec2 = this.displacement;
            vec2.x = transform2.p.x - transform.p.x;
            vec2.y = transform2.p.y - transform.p.y;
            dynamicTree.moveProxy(fixtureProxy.proxyId, fixtureProxy.aabb, vec2);
        }
    }
}

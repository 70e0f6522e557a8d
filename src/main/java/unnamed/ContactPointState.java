/*
 * Holds one contact point's solver state: its local position, the normal and tangent impulses
 * accumulated for it, and its feature id. copyFrom overwrites an existing instance's vector and id
 * in place. The copy constructor builds its own vector and id from the other's values, so later
 * changes to either instance do not reach the other.
 */
package unnamed;

import org.jbox2d.collision.ContactID;
import org.jbox2d.common.Vec2;

public class ContactPointState {
    public final Vec2 localPoint;
    public float normalImpulse = 0.0F;
    public float tangentImpulse = 0.0F;
    public final ContactID id;

    public void copyFrom(ContactPointState other) {
        this.localPoint.set(other.localPoint);
        this.normalImpulse = other.normalImpulse;
        this.tangentImpulse = other.tangentImpulse;
        this.id.set(other.id);
    }

    public ContactPointState(ContactPointState other) {
        this.localPoint = other.localPoint.clone();
        this.normalImpulse = other.normalImpulse;
        this.tangentImpulse = other.tangentImpulse;
        this.id = new ContactID(other.id);
    }

    public ContactPointState() {
        this.localPoint = new Vec2();
        this.id = new ContactID();
    }
}

/*
 * Holds the settings for one physics body as public fields with matching getters and setters,
 * using JBox2D's Vec2 and BodyType. The defaults give a static body at the origin with zero angle,
 * velocities and damping, awake with sleep allowed, active, rotation not fixed, not a bullet, no
 * user data and gravity scale 1. Fields can be read or written directly or through the accessors,
 * which reach the same storage.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class BodyDef {
	public BodyType type = BodyType.STATIC;
	
	/**
	 * Each instance starts with its own zero vector, but setPosition stores the caller's Vec2
	 * reference, so later changes to that object also change this definition; getPosition likewise
	 * hands out the live vector.
	 */
	public Vec2 position = new Vec2();
	
	public float angle = 0.0f;
	
	/**
	 * Shares in the same way as position: setLinearVelocity keeps the passed reference and
	 * getLinearVelocity returns the stored object itself.
	 */
	public Vec2 linearVelocity = new Vec2();
	
	public float angularVelocity = 0.0f;
	
	public float linearDamping = 0.0f;
	
	public float angularDamping = 0.0f;
	
	public boolean allowSleep = true;

	public boolean awake = true;

	public boolean fixedRotation = false;
	
	public boolean bullet = false;
	
	public boolean active = true;

	public Object userData = null;
	
	public float gravityScale = 1;

    public BodyType getType() {
        return type;
    }

    public void setType(BodyType type) {
        this.type = type;
    }

    public Vec2 getPosition() {
        return position;
    }

    public void setPosition(Vec2 position) {
        this.position = position;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public Vec2 getLinearVelocity() {
        return linearVelocity;
    }

    public void setLinearVelocity(Vec2 linearVelocity) {
        this.linearVelocity = linearVelocity;
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    public float getLinearDamping() {
        return linearDamping;
    }

    public void setLinearDamping(float linearDamping) {
        this.linearDamping = linearDamping;
    }

    public float getAngularDamping() {
        return angularDamping;
    }

    public void setAngularDamping(float angularDamping) {
        this.angularDamping = angularDamping;
    }

    public boolean isAllowSleep() {
        return allowSleep;
    }

    public void setAllowSleep(boolean allowSleep) {
        this.allowSleep = allowSleep;
    }

    public boolean isAwake() {
        return awake;
    }

    public void setAwake(boolean awake) {
        this.awake = awake;
    }

    public boolean isFixedRotation() {
        return fixedRotation;
    }

    public void setFixedRotation(boolean fixedRotation) {
        this.fixedRotation = fixedRotation;
    }

    public boolean isBullet() {
        return bullet;
    }

    public void setBullet(boolean bullet) {
        this.bullet = bullet;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public float getGravityScale() {
        return gravityScale;
    }

    public void setGravityScale(float gravityScale) {
        this.gravityScale = gravityScale;
    }
}

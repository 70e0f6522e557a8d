/*
 * Soft point constraint on one body: the body point kept in worldAnchor is pulled toward the point
 * localAnchor by a spring set by frequency and damping, and the total impulse per step is capped
 * at maxForce times the step time. a(gu1) caches the rotated anchor offset, the softened inverse
 * mass matrix and the position bias, then reapplies or clears the previous impulse. c(gu1) uses
 * those cached values on each velocity iteration, so a(gu1) must run first in a step. b(gu1)
 * applies no position correction.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class AngularFrictionJoint extends lv1 {
    public final Vec2 localAnchor;
    public final Vec2 accumulatedImpulse;
    public final Vec2 relativeAnchor;
    public final Vec2 bodyCenter;
    public final Vec2 worldAnchor;
    public final Mat22 massMatrix;
    public final Vec2 bias;
    public int bodyIndex;
    public float invInertia;
    public float invMass;
    public float damping;

    public float gamma;
    public float frequency;
    public float beta;
    public float maxForce;

    public AngularFrictionJoint(tw1 world, rv1 def) {
        super(world, def);
        this.worldAnchor = new Vec2();
        this.localAnchor = new Vec2();
        this.accumulatedImpulse = new Vec2();
        this.relativeAnchor = new Vec2();
        this.bodyCenter = new Vec2();
        this.massMatrix = new Mat22();
        this.bias = new Vec2();
        this.localAnchor.set(def.f);
        // worldAnchor is localAnchor expressed through the inverse of transform this.g.o(), and it
        // keeps this value afterwards; a(gu1) offsets it by bodyCenter.
        Transform.mulTransToOutUnsafe(this.g.o(), this.localAnchor, this.worldAnchor);
        this.maxForce = def.g;
        this.accumulatedImpulse.setZero();
        this.frequency = def.h;
        this.damping = def.i;
        this.beta = 0.0F;
        this.gamma = 0.0F;
    }

    @Override
    public void a(Vec2 argRet) {
        argRet.set(this.localAnchor);
    }

    @Override
    public void b(Vec2 argRet) {
        this.g.g(this.worldAnchor, argRet);
    }

    /**
     * Moves only the target: a(gu1) reads localAnchor when it builds the bias, while worldAnchor
     * keeps its constructor value.
     */
    public void setLocalAnchor(Vec2 anchor) {
        if(!this.g.t()) {
            this.g.b(true);
        }

        this.localAnchor.set(anchor);
    }

    public void setMaxForce(float maxForce) {
        this.maxForce = maxForce;
    }

    public float getDamping() {
        return this.damping;
    }

    public float getFrequency() {
        return this.frequency;
    }

    public float getMaxForce() {
        return this.maxForce;
    }

    public Vec2 getLocalAnchor() {
        return this.localAnchor;
    }

    /**
     * The reported torque is 0 for any finite inv_dt.
     */
    @Override
    public float a(float inv_dt) {
        return 0.0F * inv_dt;
    }

    /**
     * The force is the accumulated impulse times inv_dt, so an impulse of (2, 0) at inv_dt 60
     * gives (120, 0).
     */
    @Override
    public void a(float inv_dt, Vec2 argRet) {
        argRet.set(this.accumulatedImpulse).mulLocal(inv_dt);
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    @Override
    public void a(gu1 data) {
        this.bodyIndex = this.g.c;
        this.bodyCenter.set(this.g.f.localCenter);
        this.invMass = this.g.s;
        this.invInertia = this.g.u;
        Vec2 position = data.b[this.bodyIndex].a;
        float angle = data.b[this.bodyIndex].b;
        Vec2 velocity = data.c[this.bodyIndex].a;
        float angularVelocity = data.c[this.bodyIndex].b;
        Rot rot = this.k.b();
        rot.set(angle);
        float mass = this.g.l();
        // omega = 2π·frequency, dampingCoeff = 2·mass·damping·omega and springTerm =
        // mass·omega²·dt. With mass 1, frequency 5, damping 0.7 and dt 1/60 this gives omega ≈
        // 31.42, dampingCoeff ≈ 43.98, springTerm ≈ 16.45, gamma ≈ 0.993 and beta ≈ 16.33.
        float omega = 6.2831855F * this.frequency;
        float dampingCoeff = 2.0F * mass * this.damping * omega;
        float dt = data.a.a;
        float springTerm = mass * (omega * omega) * dt;
        this.gamma = dt * (dampingCoeff + springTerm);
        // A frequency or mass of 0 makes the sum 0, so gamma and then beta stay 0 instead of
        // dividing by zero.
        if(this.gamma != 0.0F) {
            this.gamma = 1.0F / this.gamma;
        }

        this.beta = springTerm * this.gamma;
        Vec2 r = this.k.g().set(this.worldAnchor).subLocal(this.bodyCenter);
        Rot.mulToOutUnsafe(rot, r, this.relativeAnchor);
        Mat22 K = this.k.m();
        // This is the effective mass of a point constraint, with gamma added on the diagonal for
        // softness; massMatrix keeps its inverse.
        K.ex.x = this.invMass + this.invInertia * this.relativeAnchor.y * this.relativeAnchor.y + this.gamma;
        K.ex.y = -this.invInertia * this.relativeAnchor.x * this.relativeAnchor.y;
        K.ey.x = K.ex.y;
        K.ey.y = this.invMass + this.invInertia * this.relativeAnchor.x * this.relativeAnchor.x + this.gamma;
        K.invertToOut(this.massMatrix);
        // The error is the body position plus the rotated offset, measured against localAnchor,
        // and beta turns it into a velocity bias.
        this.bias.set(position).addLocal(this.relativeAnchor).subLocal(this.localAnchor);
        this.bias.mulLocal(this.beta);
        // Angular velocity drops by 2% each time this runs.
        angularVelocity *= 0.98F;
        // When data.a.f is set, the last step's impulse is scaled by data.a.c and applied again;
        // otherwise it restarts at zero. velocity is changed in place, while angular velocity is
        // written back below.
        if(data.a.f) {
            this.accumulatedImpulse.mulLocal(data.a.c);
            velocity.x += this.invMass * this.accumulatedImpulse.x;
            velocity.y += this.invMass * this.accumulatedImpulse.y;
            angularVelocity += this.invInertia * Vec2.cross(this.relativeAnchor, this.accumulatedImpulse);
        } else {
            this.accumulatedImpulse.setZero();
        }

        data.c[this.bodyIndex].b = angularVelocity;
        this.k.l(1);
        this.k.b(1);
        this.k.e(1);
    }

    @Override
    public void c(gu1 data) {
        Vec2 velocity = data.c[this.bodyIndex].a;
        float angularVelocity = data.c[this.bodyIndex].b;
        Vec2 relativeVelocity = this.k.g();
        Vec2.crossToOutUnsafe(angularVelocity, this.relativeAnchor, relativeVelocity);
        relativeVelocity.addLocal(velocity);
        Vec2 impulse = this.k.g();
        Vec2 oldImpulse = this.k.g();
        oldImpulse.set(this.accumulatedImpulse);
        // Impulse = massMatrix · -(anchor velocity + bias + gamma·accumulated).
        oldImpulse.mulLocal(this.gamma).addLocal(this.bias).addLocal(relativeVelocity).negateLocal();
        Mat22.mulToOutUnsafe(this.massMatrix, oldImpulse, impulse);
        oldImpulse.set(this.accumulatedImpulse);
        this.accumulatedImpulse.addLocal(impulse);
        // A maxForce of 300 at dt 1/60 caps the total at 5, so a total of length 10 is scaled by
        // 0.5; only the change from the saved total reaches the body.
        float maxImpulse = data.a.a * this.maxForce;
        if(this.accumulatedImpulse.lengthSquared() > maxImpulse * maxImpulse) {
            this.accumulatedImpulse.mulLocal(maxImpulse / this.accumulatedImpulse.length());
        }

        impulse.set(this.accumulatedImpulse).subLocal(oldImpulse);
        velocity.x += this.invMass * impulse.x;
        velocity.y += this.invMass * impulse.y;
        angularVelocity += this.invInertia * Vec2.cross(this.relativeAnchor, impulse);
        data.c[this.bodyIndex].b = angularVelocity;
        this.k.l(3);
    }

    /**
     * No position correction is done, and returning true reports the constraint as satisfied.
     */
    @Override
    public boolean b(gu1 step) {
        return true;
    }
}

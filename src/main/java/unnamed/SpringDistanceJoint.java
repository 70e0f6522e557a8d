/*
 * Holds two body anchors at a set distance: rigidly when frequency is zero, or as a damped spring
 * when frequency is positive. initVelocity must run first in each step, because it caches island
 * indices, mass data, anchor arms, the unit axis, effective mass and the soft terms. solveVelocity
 * and solvePosition then read those cached fields. State passes through the SolverContext buffers,
 * and temporaries come from the world's pools, with each pop matched by a push of the same count.
 */
package unnamed;

import org.jbox2d.common.Rot;
import org.jbox2d.common.Vec2;

/**
 * A distance joint constrains two points on two bodies to remain at a fixed distance from each
 * other. You can view this as a massless, rigid rod.
 */
public class SpringDistanceJoint extends Joint {

  public float length;
  public float frequency;
  public float damping;

  // Solver shared
  public final Vec2 localAnchorA;
  public final Vec2 localAnchorB;
  public float gamma;
  public float bias;
  public float impulse;

  // Solver temp
  public int indexA;
  public int indexB;
  public final Vec2 axis = new Vec2();
  public final Vec2 rA = new Vec2();
  public final Vec2 rB = new Vec2();
  public final Vec2 localCenterA = new Vec2();
  public final Vec2 localCenterB = new Vec2();
  public float invMassA;
  public float invMassB;
  public float invIA;
  public float invIB;
  public float mass;

  public SpringDistanceJoint(World world, SpringDistanceJointDef def) {
    super(world, def);
    // The anchors are cloned, so later changes to the def leave the joint unchanged.
    localAnchorA = def.localAnchorA.clone();
    localAnchorB = def.localAnchorB.clone();
    length = def.length;
    impulse = 0.0f;
    frequency = def.frequency;
    damping = def.damping;
    gamma = 0.0f;
    bias = 0.0f;
  }

  @Override
  public void getAnchorA(Vec2 argOut) {
    bodyA.getWorldPointToOut(localAnchorA, argOut);
  }

  @Override
  public void getAnchorB(Vec2 argOut) {
    bodyB.getWorldPointToOut(localAnchorB, argOut);
  }

  public void setLength(float length) {
    this.length = length;
  }

  public void setFrequency(float frequency) {
    this.frequency = frequency;
  }

  public void setDamping(float damping) {
    this.damping = damping;
  }

  /**
   * Reaction force is the accumulated impulse along the axis, turned into a force by multiplying
   * by inv_dt.
   */
  @Override
  public void setTarget(float inv_dt, Vec2 out) {
    out.x = axis.x * impulse * inv_dt;
    out.y = impulse * axis.y * inv_dt;
  }


  public float getLength() {
    return length;
  }

  public float getFrequency() {
    return frequency;
  }

  public float getDamping() {
    return damping;
  }

  /**
   * Returns the joint's own vector, so changing it moves the anchor.
   */
  public Vec2 getLocalAnchorA() {
    return localAnchorA;
  }

  public Vec2 getLocalAnchorB() {
    return localAnchorB;
  }

  @Override
  public float getRatio(float inv_dt) {
    return 0.0f;
  }


  @Override
  public void initVelocity(SolverContext data) {
    Body body_a = bodyA;
    Body body_b = bodyB;

    indexA = body_a.islandIndex;
    indexB = body_b.islandIndex;
    localCenterA.set(body_a.sweep.localCenter);
    localCenterB.set(body_b.sweep.localCenter);
    invMassA = body_a.invMass;
    invMassB = body_b.invMass;
    invIA = body_a.invI;
    invIB = body_b.invI;

    Vec2 cA = data.positions[indexA].center;
    float aA = data.positions[indexA].angle;
    Vec2 vA = data.velocities[indexA].linear;
    float wA = data.velocities[indexA].angular;

    Vec2 cB = data.positions[indexB].center;
    float aB = data.positions[indexB].angle;
    Vec2 vB = data.velocities[indexB].linear;
    float wB = data.velocities[indexB].angular;

    Rot qA = world.popRot();
    Rot qB = world.popRot();

    qA.set(aA);
    qB.set(aB);

    // rA and rB are the anchor arms from each center of mass, rotated into world space. axis is
    // first borrowed as scratch, then set to the vector from anchor A to anchor B.
    Rot.mulToOutUnsafe(qA, axis.set(localAnchorA).subLocal(localCenterA), rA);
    Rot.mulToOutUnsafe(qB, axis.set(localAnchorB).subLocal(localCenterB), rB);
    axis.set(cB).addLocal(rB).subLocal(cA).subLocal(rA);

    world.pushRot(2);

    float length = axis.length();
    // At or below LINEAR_SLOP the direction is undefined, so a zero axis is used and every impulse
    // along it comes out zero.
    if (length > PhysicsConstants.LINEAR_SLOP) {
      float invLength = 1.0f / length;
      axis.x *= invLength;
      axis.y *= invLength;
    } else {
      axis.set(0.0f, 0.0f);
    }

    float crAu = Vec2.cross(rA, axis);
    float crBu = Vec2.cross(rB, axis);
    // The inverse effective mass along the axis is both inverse masses plus each inverse inertia
    // times its squared arm-axis cross product.
    float invMass = invMassA + invIA * crAu * crAu + invMassB + invIB * crBu * crBu;

    // Compute the effective mass matrix.
    mass = invMass != 0.0f ? 1.0f / invMass : 0.0f;

    // In soft mode, omega is 2π times frequency, d is the damping coefficient and k is the
    // stiffness. gamma = 1/(h(d + hk)) and bias = C·h·k·gamma pull toward the rest length. With
    // damping 0, gamma reduces to 1/(h²k).
    if (frequency > 0.0f) {
      float C = length - this.length;

      // Frequency
      float omega = frequency * 6.2831855f;

      // Damping coefficient
      float d = 2.0f * mass * damping * omega;

      // Spring stiffness
      float k = mass * omega * omega;

      // magic formulas
      float h = data.step.speedX;
      gamma = h * (d + h * k);
      gamma = gamma != 0.0f ? 1.0f / gamma : 0.0f;
      bias = C * h * k * gamma;

      // Adding gamma to the inverse mass lowers the effective mass, which makes the constraint
      // softer.
      invMass += gamma;
      mass = invMass != 0.0f ? 1.0f / invMass : 0.0f;
    } else {
      gamma = 0.0f;
      bias = 0.0f;
    }

    // When step.visible is set, the impulse kept from the last step is scaled by step.speedZ and
    // applied again; otherwise it is cleared.
    if (data.step.visible) {
      // Scale the impulse to support a variable time step.
      impulse *= data.step.speedZ;

      Vec2 temp = world.popVec2();

      temp.set(axis).mulLocal(impulse);

      vA.x -= invMassA * temp.x;
      vA.y -= invMassA * temp.y;
      wA -= invIA * Vec2.cross(rA, temp);

      vB.x += invMassB * temp.x;
      vB.y += invMassB * temp.y;
      wB += invIB * Vec2.cross(rB, temp);

      world.pushVec2(1);
    } else {
      impulse = 0.0f;
    }

    // vA and vB alias the buffer vectors and were already changed in place, so only the primitive
    // angular speeds need writing back.
    data.velocities[indexA].angular = wA;
    data.velocities[indexB].angular = wB;
  }

  @Override
  public void solveVelocity(SolverContext data) {
    Vec2 vA = data.velocities[indexA].linear;
    float wA = data.velocities[indexA].angular;
    Vec2 vB = data.velocities[indexB].linear;
    float wB = data.velocities[indexB].angular;

    Vec2 vpA = world.popVec2();
    Vec2 vpB = world.popVec2();

    Vec2.crossToOutUnsafe(wA, rA, vpA);
    vpA.addLocal(vA);
    Vec2.crossToOutUnsafe(wB, rB, vpB);
    vpB.addLocal(vB);

    // Cdot is anchor B's speed away from anchor A along the axis, with each anchor's velocity
    // taken as v + w × r.
    float Cdot = Vec2.dot(axis, vpB.subLocal(vpA));

    // This impulse drives Cdot + bias + gamma·impulse to zero. It is added to the field that warm
    // starting and setTarget read.
    float impulse = -mass * (Cdot + bias + gamma * this.impulse);
    this.impulse += impulse;

    float Px = impulse * axis.x;
    float Py = impulse * axis.y;

    vA.x -= invMassA * Px;
    vA.y -= invMassA * Py;
    wA -= invIA * (rA.x * Py - rA.y * Px);

    vB.x += invMassB * Px;
    vB.y += invMassB * Py;
    wB += invIB * (rB.x * Py - rB.y * Px);

    data.velocities[indexA].angular = wA;
    data.velocities[indexB].angular = wB;

    world.pushVec2(2);
  }

  @Override
  public boolean solvePosition(SolverContext data) {
    if (frequency > 0.0f) {
      // There is no position correction for soft distance constraints.
      return true;
    }

    Vec2 cA = data.positions[indexA].center;
    float aA = data.positions[indexA].angle;
    Vec2 cB = data.positions[indexB].center;
    float aB = data.positions[indexB].angle;

    Rot qA = world.popRot();
    Rot qB = world.popRot();

    Vec2 temp = world.popVec2();
    Vec2 rA = world.popVec2();
    Vec2 rB = world.popVec2();

    qA.set(aA);
    qB.set(aB);

    Rot.mulToOutUnsafe(qA, temp.set(localAnchorA).subLocal(localCenterA), rA);
    Rot.mulToOutUnsafe(qB, temp.set(localAnchorB).subLocal(localCenterB), rB);
    temp.set(cB).addLocal(rB).subLocal(cA).subLocal(rA);

    // normalize returns the length and leaves temp as the unit axis.
    float length = temp.normalize();
    float C = length - this.length;
    // The error is clamped to ±DEFAULT_RATIO, so one pass corrects at most that much; mass is the
    // value cached by initVelocity.
    C =
        MathUtils
            .clamp(C, -PhysicsConstants.DEFAULT_RATIO, PhysicsConstants.DEFAULT_RATIO);

    float impulse = -mass * C;
    float Px = impulse * temp.x;
    float Py = impulse * temp.y;

    cA.x -= invMassA * Px;
    cA.y -= invMassA * Py;
    aA -= invIA * (rA.x * Py - rA.y * Px);
    cB.x += invMassB * Px;
    cB.y += invMassB * Py;
    aB += invIB * (rB.x * Py - rB.y * Px);

    data.positions[indexA].angle = aA;
    data.positions[indexB].angle = aB;

    world.pushVec2(3);
    world.pushRot(2);

    // The clamped error is compared, so the joint counts as solved only when its stretch is below
    // LINEAR_SLOP.
    return MathUtils.abs(C) < PhysicsConstants.LINEAR_SLOP;
  }
}

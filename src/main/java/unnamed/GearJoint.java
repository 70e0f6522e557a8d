/*
 * Couples two joints so that coordinateA + ratio * coordinateB keeps the value it had when the
 * gear was built. Each coordinate is a relative angle for a revolute joint or a translation along
 * the axis for a slider. The constructor takes bodies C and A from the first joint, D and B from
 * the second, and records that starting constant. initVelocity must run first in each step: it
 * caches island indices, inverse masses, Jacobians and effectiveMass, which solveVelocity and
 * solvePosition then reuse. Temporary vectors and rotations come from the world's pool, and each
 * branch pushes back as many as it popped.
 */
package unnamed;

import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

public class GearJoint extends Joint {
	/**
	 * Island slots of bodies A to D, written by initVelocity and used to index the solver's
	 * position and velocity arrays.
	 */
	public int indexA;
	public int indexB;
	public int indexC;
	public int indexD;
	/**
	 * The two coupled joints; their types, fixed at construction, choose which formula each side
	 * of the gear uses.
	 */
	public final Joint joint1;
	public final Joint joint2;
	public final JointType type1;
	public final JointType type2;
	/**
	 * The first body of joint1 and of joint2; the gear's own bodyA and bodyB are the second bodies
	 * of those joints.
	 */
	public final Body2 bodyC;
	public final Body2 bodyD;
	/**
	 * Copies of each joint's localAnchorB, expressed in the frames of bodies A and B.
	 */
	public final Vec2 localAnchorA = new Vec2();
	public final Vec2 localAnchorB = new Vec2();
	/**
	 * Hold each joint's localAnchorA, the anchor on bodies C and D.
	 */
	public final Vec2 localAxisC = new Vec2();
	public final Vec2 localAxisD = new Vec2();
	/**
	 * Reference angles copied from the coupled joints, subtracted from the relative angle on
	 * revolute sides.
	 */
	public float referenceAngleA;
	public float referenceAngleB;
	/**
	 * Value of coordinateA + ratio * coordinateB at construction; solvePosition drives the current
	 * sum back to it.
	 */
	public float constant;
	public float ratio;
	/**
	 * Accumulated impulse along the gear constraint, kept across steps for warm starting and read
	 * by the reaction getters.
	 */
	public float impulse;
	/**
	 * Holds the inverse of the constraint's effective mass once initVelocity finishes, or 0 when
	 * that mass is not positive.
	 */
	public float effectiveMass;
	/**
	 * Angular Jacobian terms; for a revolute side they are 1 on the first joint and ratio on the
	 * second.
	 */
	public float jacobianAngA;
	public float jacobianAngB;
	public float jacobianAngC;
	public float jacobianAngD;
	/**
	 * Inverse masses and inertias, copied from the bodies in initVelocity.
	 */
	public float invMassA;
	public float invIA;
	public float invMassB;
	public float invIB;
	public float invMassC;
	public float invIC;
	public float invMassD;
	public float invID;
	/**
	 * Slider axes in the frames of bodies C and D; zero for revolute sides.
	 */
	public final Vec2 axisA = new Vec2();
	public final Vec2 axisB = new Vec2();
	public final Vec2 localCenterA = new Vec2();
	public final Vec2 localCenterB = new Vec2();
	public final Vec2 localCenterC = new Vec2();
	public final Vec2 localCenterD = new Vec2();
	/**
	 * Linear Jacobians: axisA and axisB rotated into world space, the second scaled by ratio; zero
	 * for revolute sides.
	 */
	public final Vec2 jacobianA = new Vec2();
	public final Vec2 jacobianB = new Vec2();

	/**
	 * Requires each joint to be a HingeJoint when its type is REVOLUTE and a SliderJoint
	 * otherwise, because the casts below fail for any other class.
	 */
	public GearJoint(World world, GearJointDef def) {
		super(world, def);
		this.joint1 = def.joint1;
		this.joint2 = def.joint2;
		this.type1 = this.joint1.getType();
		this.type2 = this.joint2.getType();
		this.bodyC = this.joint1.getBodyA();
		this.bodyA = this.joint1.getBodyB();
		Transform xfA = this.bodyA.transform;
		float angleA = this.bodyA.sweep.angle;
		Transform xfC = this.bodyC.transform;
		float angleC = this.bodyC.sweep.angle;
		float coordinateA;
		if (this.type1 == JointType.REVOLUTE) {
			HingeJoint revolute = (HingeJoint) def.joint1;
			this.localAxisC.set(revolute.localAnchorA);
			this.localAnchorA.set(revolute.localAnchorB);
			this.referenceAngleA = revolute.referenceAngle;
			this.axisA.setZero();
			// Relative angle of A to C minus the hinge's reference angle; for example angleA 1.2,
			// angleC 0.2 and reference 0.5 give 0.5.
			coordinateA = angleA - angleC - this.referenceAngleA;
		} else {
			Vec2 pC = this.world.popVec2();
			Vec2 pA = this.world.popVec2();
			SliderJoint prismatic = (SliderJoint) def.joint1;
			this.localAxisC.set(prismatic.localAnchorA);
			this.localAnchorA.set(prismatic.localAnchorB);
			this.referenceAngleA = prismatic.referenceAngle;
			this.axisA.set(prismatic.localAxis);
			// Anchor A is placed in world space, offset from C's origin, rotated back into C's
			// frame and then measured along the slider axis from C's anchor.
			Rot.mulToOutUnsafe(xfA.q, this.localAnchorA, pA);
			pA.addLocal(xfA.p).subLocal(xfC.p);
			Rot.mulTransUnsafe(xfC.q, pA, pC);
			coordinateA = Vec2.dot(pC.subLocal(this.localAxisC), this.axisA);
			// Returns the two vectors popped for pC and pA.
			this.world.pushVec2(2);
		}
		this.bodyD = this.joint2.getBodyA();
		this.bodyB = this.joint2.getBodyB();
		Transform xfB = this.bodyB.transform;
		float angleB = this.bodyB.sweep.angle;
		Transform xfD = this.bodyD.transform;
		float angleD = this.bodyD.sweep.angle;
		float coordinateB;
		if (this.type2 == JointType.REVOLUTE) {
			HingeJoint revolute = (HingeJoint) def.joint2;
			this.localAxisD.set(revolute.localAnchorA);
			this.localAnchorB.set(revolute.localAnchorB);
			this.referenceAngleB = revolute.referenceAngle;
			this.axisB.setZero();
			coordinateB = angleB - angleD - this.referenceAngleB;
		} else {
			Vec2 pD = this.world.popVec2();
			Vec2 pB = this.world.popVec2();
			SliderJoint prismatic = (SliderJoint) def.joint2;
			this.localAxisD.set(prismatic.localAnchorA);
			this.localAnchorB.set(prismatic.localAnchorB);
			this.referenceAngleB = prismatic.referenceAngle;
			this.axisB.set(prismatic.localAxis);
			// Same projection as for joint1, using bodies B and D and axisB.
			Rot.mulToOutUnsafe(xfB.q, this.localAnchorB, pB);
			pB.addLocal(xfB.p).subLocal(xfD.p);
			Rot.mulTransUnsafe(xfD.q, pB, pD);
			coordinateB = Vec2.dot(pD.subLocal(this.localAxisD), this.axisB);
			this.world.pushVec2(2);
		}
		this.ratio = def.ratio;
		// Example: coordinateA 0.5, ratio 2 and coordinateB 0.25 give a constant of 1.0.
		this.constant = coordinateA + this.ratio * coordinateB;
		// Starting at zero means the first warm-started step adds no impulse.
		this.impulse = 0.0F;
	}

	/**
	 * Writes the world position of localAnchorA on body A into out; setAnchorB does the same for
	 * B.
	 */
	@Override
	public void setAnchorA(Vec2 out) {
		this.bodyA.getWorldPoint(this.localAnchorA, out);
	}

	@Override
	public void setAnchorB(Vec2 out) {
		this.bodyB.getWorldPoint(this.localAnchorB, out);
	}

	/**
	 * Needs initVelocity of the same step. Computes the velocity error cdot from the Jacobians and
	 * applies the impulse that cancels it. Linear velocities change in place through the shared
	 * point vectors, while angular ones are copied to locals and written back at the end.
	 */
	@Override
	public void solveVelocity(SolverContext data) {
		Vec2 vA = data.velocities[this.indexA].point;
		float wA = data.velocities[this.indexA].distance;
		Vec2 vB = data.velocities[this.indexB].point;
		float wB = data.velocities[this.indexB].distance;
		Vec2 vC = data.velocities[this.indexC].point;
		float wC = data.velocities[this.indexC].distance;
		Vec2 vD = data.velocities[this.indexD].point;
		float wD = data.velocities[this.indexD].distance;
		Vec2 temp1 = this.world.popVec2();
		Vec2 temp2 = this.world.popVec2();
		// For two revolute sides, cdot reduces to (wA - wC) + ratio * (wB - wD).
		float cdot = Vec2.dot(this.jacobianA, temp1.set(vA).subLocal(vC)) + Vec2.dot(this.jacobianB, temp2.set(vB).subLocal(vD))
				+ (this.jacobianAngA * wA - this.jacobianAngC * wC + (this.jacobianAngB * wB - this.jacobianAngD * wD));
		this.world.pushVec2(2);
		// Example: effectiveMass 0.1 and cdot 2 give a stepImpulse of -0.2; A and B receive it
		// with a plus sign, C and D with a minus sign.
		float stepImpulse = -this.effectiveMass * cdot;
		// Summed so that warm starting and the reaction getters see the total over the step.
		this.impulse += stepImpulse;
		vA.x += this.invMassA * stepImpulse * this.jacobianA.x;
		vA.y += this.invMassA * stepImpulse * this.jacobianA.y;
		wA += this.invIA * stepImpulse * this.jacobianAngA;
		vB.x += this.invMassB * stepImpulse * this.jacobianB.x;
		vB.y += this.invMassB * stepImpulse * this.jacobianB.y;
		wB += this.invIB * stepImpulse * this.jacobianAngB;
		vC.x -= this.invMassC * stepImpulse * this.jacobianA.x;
		vC.y -= this.invMassC * stepImpulse * this.jacobianA.y;
		wC -= this.invIC * stepImpulse * this.jacobianAngC;
		vD.x -= this.invMassD * stepImpulse * this.jacobianB.x;
		vD.y -= this.invMassD * stepImpulse * this.jacobianB.y;
		wD -= this.invID * stepImpulse * this.jacobianAngD;
		// Only angles are written back, because vA to vD already point at the stored vectors.
		data.velocities[this.indexA].distance = wA;
		data.velocities[this.indexB].distance = wB;
		data.velocities[this.indexC].distance = wC;
		data.velocities[this.indexD].distance = wD;
	}

	public Joint getJoint1() {
		return this.joint1;
	}

	public Joint getJoint2() {
		return this.joint2;
	}

	public float getRatio() {
		return this.ratio;
	}

	/**
	 * Writes the reaction force, jacobianA times the accumulated impulse times invDt, into out.
	 */
	@Override
	public void setTarget(float invDt, Vec2 out) {
		out.set(this.jacobianA).mulLocal(this.impulse);
		out.mulLocal(invDt);
	}

	/**
	 * Changes the ratio used by the next initVelocity and solvePosition; constant keeps the value
	 * computed in the constructor.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * Rebuilds the Jacobians from the current positions and measures how far coordinateA + ratio *
	 * coordinateB has drifted from constant. It then moves centers and angles by one position
	 * impulse to remove that drift; centers change in place and angles are written back.
	 */
	@Override
	public boolean solvePosition(SolverContext data) {
		Vec2 cA = data.positions[this.indexA].center;
		float aA = data.positions[this.indexA].angle;
		Vec2 cB = data.positions[this.indexB].center;
		float aB = data.positions[this.indexB].angle;
		Vec2 cC = data.positions[this.indexC].center;
		float aC = data.positions[this.indexC].angle;
		Vec2 cD = data.positions[this.indexD].center;
		float aD = data.positions[this.indexD].angle;
		Rot qA = this.world.popRot();
		Rot qB = this.world.popRot();
		Rot qC = this.world.popRot();
		Rot qD = this.world.popRot();
		qA.set(aA);
		qB.set(aB);
		qC.set(aC);
		qD.set(aD);
		Vec2 temp = this.world.popVec2();
		Vec2 jvAC = this.world.popVec2();
		Vec2 jvBD = this.world.popVec2();
		float mass;
		float coordinateA;
		float jwA;
		float jwC;
		if (this.type1 == JointType.REVOLUTE) {
			jvAC.setZero();
			// Revolute side: the mass is just the two inverse inertias, with unit angular
			// Jacobians.
			mass = this.invIA + this.invIC + 0.0F;
			coordinateA = aA - aC - this.referenceAngleA;
			jwA = 1.0F;
			jwC = 1.0F;
		} else {
			Vec2 rC = this.world.popVec2();
			Vec2 rA = this.world.popVec2();
			Vec2 pC = this.world.popVec2();
			Vec2 pA = this.world.popVec2();
			Rot.mulToOutUnsafe(qC, this.axisA, jvAC);
			Rot.mulToOutUnsafe(qC, temp.set(this.localAxisC).subLocal(this.localCenterC), rC);
			Rot.mulToOutUnsafe(qA, temp.set(this.localAnchorA).subLocal(this.localCenterA), rA);
			jwC = Vec2.cross(rC, jvAC);
			jwA = Vec2.cross(rA, jvAC);
			// Slider side: linear terms for C and A, plus angular terms through the lever arms
			// crossed with the world axis.
			mass = this.invMassC + this.invMassA + this.invIC * jwC * jwC + this.invIA * jwA * jwA + 0.0F;
			pC.set(this.localAxisC).subLocal(this.localCenterC);
			Rot.mulTransUnsafe(qC, temp.set(rA).addLocal(cA).subLocal(cC), pA);
			coordinateA = Vec2.dot(pA.subLocal(pC), this.axisA);
			this.world.pushVec2(4);
		}
		float jwB;
		float totalMass;
		float jwD;
		float coordinateB;
		if (this.type2 == JointType.REVOLUTE) {
			jvBD.setZero();
			jwB = this.ratio;
			// The second side's Jacobians are scaled by ratio, so its mass terms carry ratio
			// squared.
			totalMass = mass + jwB * jwB * (this.invIB + this.invID);
			coordinateB = aB - aD - this.referenceAngleB;
			jwD = jwB;
		} else {
			Vec2 worldAxisD = this.world.popVec2();
			Vec2 rD = this.world.popVec2();
			Vec2 rB = this.world.popVec2();
			Vec2 pD = this.world.popVec2();
			Vec2 pB = this.world.popVec2();
			Rot.mulToOutUnsafe(qD, this.axisB, worldAxisD);
			Rot.mulToOutUnsafe(qD, temp.set(this.localAxisD).subLocal(this.localCenterD), rD);
			Rot.mulToOutUnsafe(qB, temp.set(this.localAnchorB).subLocal(this.localCenterB), rB);
			jvBD.set(worldAxisD).mulLocal(this.ratio);
			jwD = this.ratio * Vec2.cross(rD, worldAxisD);
			jwB = this.ratio * Vec2.cross(rB, worldAxisD);
			totalMass = mass + (this.ratio * this.ratio * (this.invMassD + this.invMassB) + this.invID * jwD * jwD + this.invIB * jwB * jwB);
			pD.set(this.localAxisD).subLocal(this.localCenterD);
			Rot.mulTransUnsafe(qD, temp.set(rB).addLocal(cB).subLocal(cD), pB);
			coordinateB = Vec2.dot(pB.subLocal(pD), this.axisB);
			this.world.pushVec2(5);
		}
		// Example: a constant of 1.0 with current coordinates 0.7 and 0.25 and ratio 2 gives an
		// error of 0.2, so positionImpulse is -0.2 / totalMass.
		float error = coordinateA + this.ratio * coordinateB - this.constant;
		float positionImpulse;
		// A zero total mass, as when every inverse mass and inertia is zero, would divide by zero,
		// so no correction is applied.
		if (totalMass > 0.0F) {
			positionImpulse = -error / totalMass;
		} else {
			positionImpulse = 0.0F;
		}
		// Returns temp, jvAC and jvBD to the pool, plus the four rotations.
		this.world.pushVec2(3);
		this.world.pushRot(4);
		cA.x += this.invMassA * positionImpulse * jvAC.x;
		cA.y += this.invMassA * positionImpulse * jvAC.y;
		aA += this.invIA * positionImpulse * jwA;
		cB.x += this.invMassB * positionImpulse * jvBD.x;
		cB.y += this.invMassB * positionImpulse * jvBD.y;
		aB += this.invIB * positionImpulse * jwB;
		cC.x -= this.invMassC * positionImpulse * jvAC.x;
		cC.y -= this.invMassC * positionImpulse * jvAC.y;
		aC -= this.invIC * positionImpulse * jwC;
		cD.x -= this.invMassD * positionImpulse * jvBD.x;
		cD.y -= this.invMassD * positionImpulse * jvBD.y;
		aD -= this.invID * positionImpulse * jwD;
		data.positions[this.indexA].angle = aA;
		data.positions[this.indexB].angle = aB;
		data.positions[this.indexC].angle = aC;
		data.positions[this.indexD].angle = aD;
		return 0.0F < PhysicsConstants.LINEAR_SLOP;
	}

	/**
	 * Torque is the accumulated impulse times the first angular Jacobian, scaled by invDt.
	 */
	@Override
	public float getReactionTorque(float invDt) {
		return invDt * (this.impulse * this.jacobianAngA);
	}

	/**
	 * Must run each step before the other solver calls. It refreshes every cached body quantity
	 * and builds the Jacobians and effectiveMass from the current angles. It then either warm
	 * starts with the stored impulse or clears it.
	 */
	@Override
	public void initVelocity(SolverContext data) {
		this.indexA = this.bodyA.islandIndex;
		this.indexB = this.bodyB.islandIndex;
		this.indexC = this.bodyC.islandIndex;
		this.indexD = this.bodyD.islandIndex;
		this.localCenterA.set(this.bodyA.sweep.localCenter);
		this.localCenterB.set(this.bodyB.sweep.localCenter);
		this.localCenterC.set(this.bodyC.sweep.localCenter);
		this.localCenterD.set(this.bodyD.sweep.localCenter);
		this.invMassA = this.bodyA.invMass;
		this.invMassB = this.bodyB.invMass;
		this.invMassC = this.bodyC.invMass;
		this.invMassD = this.bodyD.invMass;
		this.invIA = this.bodyA.invInertia;
		this.invIB = this.bodyB.invInertia;
		this.invIC = this.bodyC.invInertia;
		this.invID = this.bodyD.invInertia;
		float aA = data.positions[this.indexA].angle;
		Vec2 vA = data.velocities[this.indexA].point;
		float wA = data.velocities[this.indexA].distance;
		float aB = data.positions[this.indexB].angle;
		Vec2 vB = data.velocities[this.indexB].point;
		float wB = data.velocities[this.indexB].distance;
		float aC = data.positions[this.indexC].angle;
		Vec2 vC = data.velocities[this.indexC].point;
		float wC = data.velocities[this.indexC].distance;
		float aD = data.positions[this.indexD].angle;
		Vec2 vD = data.velocities[this.indexD].point;
		float wD = data.velocities[this.indexD].distance;
		Rot qA = this.world.popRot();
		Rot qB = this.world.popRot();
		Rot qC = this.world.popRot();
		Rot qD = this.world.popRot();
		qA.set(aA);
		qB.set(aB);
		qC.set(aC);
		qD.set(aD);
		this.effectiveMass = 0.0F;
		Vec2 temp = this.world.popVec2();
		if (this.type1 == JointType.REVOLUTE) {
			this.jacobianA.setZero();
			this.jacobianAngA = 1.0F;
			this.jacobianAngC = 1.0F;
			// Example: invIA 1 and invIC 1 add 2; a revolute second side with ratio 2 and invIB,
			// invID of 1 adds 8, so effectiveMass becomes 1 / 10 = 0.1.
			this.effectiveMass += this.invIA + this.invIC;
		} else {
			Vec2 rC = this.world.popVec2();
			Vec2 rA = this.world.popVec2();
			Rot.mulToOutUnsafe(qC, this.axisA, this.jacobianA);
			Rot.mulToOutUnsafe(qC, temp.set(this.localAxisC).subLocal(this.localCenterC), rC);
			Rot.mulToOutUnsafe(qA, temp.set(this.localAnchorA).subLocal(this.localCenterA), rA);
			this.jacobianAngC = Vec2.cross(rC, this.jacobianA);
			this.jacobianAngA = Vec2.cross(rA, this.jacobianA);
			this.effectiveMass += this.invMassC + this.invMassA + this.invIC * this.jacobianAngC * this.jacobianAngC + this.invIA * this.jacobianAngA * this.jacobianAngA;
			this.world.pushVec2(2);
		}
		if (this.type2 == JointType.REVOLUTE) {
			this.jacobianB.setZero();
			this.jacobianAngB = this.ratio;
			this.jacobianAngD = this.ratio;
			this.effectiveMass += this.ratio * this.ratio * (this.invIB + this.invID);
		} else {
			Vec2 worldAxisD = this.world.popVec2();
			Vec2 rD = this.world.popVec2();
			Vec2 rB = this.world.popVec2();
			Rot.mulToOutUnsafe(qD, this.axisB, worldAxisD);
			Rot.mulToOutUnsafe(qD, temp.set(this.localAxisD).subLocal(this.localCenterD), rD);
			Rot.mulToOutUnsafe(qB, temp.set(this.localAnchorB).subLocal(this.localCenterB), rB);
			this.jacobianB.set(worldAxisD).mulLocal(this.ratio);
			this.jacobianAngD = this.ratio * Vec2.cross(rD, worldAxisD);
			this.jacobianAngB = this.ratio * Vec2.cross(rB, worldAxisD);
			this.effectiveMass += this.ratio * this.ratio * (this.invMassD + this.invMassB) + this.invID * this.jacobianAngD * this.jacobianAngD + this.invIB * this.jacobianAngB * this.jacobianAngB;
			this.world.pushVec2(3);
		}
		// Inverted here so solveVelocity multiplies instead of dividing; a non-positive sum leaves
		// 0, which makes every step impulse zero.
		this.effectiveMass = this.effectiveMass > 0.0F ? 1.0F / this.effectiveMass : 0.0F;
		// Warm starting reapplies the last step's impulse with the same signs as solveVelocity;
		// without it the impulse restarts at zero.
		if (data.step.warmStarting) {
			vA.x += this.invMassA * this.impulse * this.jacobianA.x;
			vA.y += this.invMassA * this.impulse * this.jacobianA.y;
			wA += this.invIA * this.impulse * this.jacobianAngA;
			vB.x += this.invMassB * this.impulse * this.jacobianB.x;
			vB.y += this.invMassB * this.impulse * this.jacobianB.y;
			wB += this.invIB * this.impulse * this.jacobianAngB;
			vC.x -= this.invMassC * this.impulse * this.jacobianA.x;
			vC.y -= this.invMassC * this.impulse * this.jacobianA.y;
			wC -= this.invIC * this.impulse * this.jacobianAngC;
			vD.x -= this.invMassD * this.impulse * this.jacobianB.x;
			vD.y -= this.invMassD * this.impulse * this.jacobianB.y;
			wD -= this.invID * this.impulse * this.jacobianAngD;
		} else {
			this.impulse = 0.0F;
		}
		this.world.pushVec2(1);
		this.world.pushRot(4);
		data.velocities[this.indexA].distance = wA;
		data.velocities[this.indexB].distance = wB;
		data.velocities[this.indexC].distance = wC;
		data.velocities[this.indexD].distance = wD;
	}
}

/*
 * Runs one rigid-body solver pass over bodies, contacts and joints gathered after init through
 * addBody, addContact and addJoint. solve copies each body's state into the reusable positions and
 * velocities buffers and integrates velocities. It then iterates joint and contact velocity
 * constraints and integrates positions under per-step limits. Next it iterates position
 * constraints until they converge or run out of passes, writes the results back to the bodies, and
 * may put the whole island to sleep. solveTOI runs a shorter sub-step that corrects only the pair
 * at toiIndexA and toiIndexB. Both send contact impulses to the listener.
 */
package unnamed;

import org.jbox2d.common.Sweep;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class Island {

  public final ContactSolver velocitySolver = new ContactSolver();
  public final ElapsedTimer timer = new ElapsedTimer();
  public Body[] bodies;
  public Contact[] contacts;
  public Joint[] joints;
  public Projection2[] velocities;
  public PositionData[] positions;
  public int bodyCapacity;
  public int contactCapacity;
  public int jointCapacity;
  public int bodyCount;
  public int jointCount;
  public int contactCount;
  public ContactCallback listener;
  public final SolverContext solverData = new SolverContext();
  public final ContactSolver.ContactSolverDef velocityDef = new ContactSolver.ContactSolverDef();
  public final ContactSolver positionSolver = new ContactSolver();
  public final ContactSolver.ContactSolverDef positionDef = new ContactSolver.ContactSolverDef();
  public final FloatBuffers scratch = new FloatBuffers();


  /**
   * Initialize the behavior of the island.
   *
   * @param bodyCapacity The max number of bodies to expect.
   * @param contactCapacity The max number of contacts to expect.
   * @param jointCapacity The max number of joints to expect.
   * @param listener A Listener for which to call Listener methods about each Contact solved.
   */
  public void init(int bodyCapacity, int contactCapacity, int jointCapacity,
      ContactCallback listener) {
    this.bodyCapacity = bodyCapacity;
    this.contactCapacity = contactCapacity;
    this.jointCapacity = jointCapacity;
    bodyCount = 0;
    contactCount = 0;
    jointCount = 0;

    this.listener = listener;

    // The arrays only grow; a smaller capacity keeps the larger existing array. Bodies, joints and
    // contacts need no copying because the counts were just reset to zero.
    if (this.bodies == null || this.bodyCapacity > this.bodies.length) {
      this.bodies = new Body[this.bodyCapacity];
    }

    if (this.joints == null || this.jointCapacity > this.joints.length) {
      this.joints = new Joint[this.jointCapacity];
    }

    if (this.contacts == null || this.contactCapacity > contacts.length) {
      this.contacts = new Contact[this.contactCapacity];
    }

    // Unlike the reference arrays, the solver buffers keep their existing element objects and fill
    // only the new slots. For example, growing from 8 to 12 copies 8 instances and allocates 4, so
    // Projection2 and PositionData objects are reused across steps.
    if (this.velocities == null || this.bodyCapacity > this.velocities.length) {
      Projection2[] oldVelocities = this.velocities;
      if (oldVelocities == null) {
        oldVelocities = new Projection2[0];
      }
      this.velocities = new Projection2[this.bodyCapacity];
      System.arraycopy(oldVelocities, 0, velocities, 0, oldVelocities.length);
      for (int i = oldVelocities.length; i < velocities.length; i++) {
        velocities[i] = new Projection2();
      }
    }

    if (this.positions == null || this.bodyCapacity > this.positions.length) {
      PositionData[] old;
      old = this.positions;
      if (old == null) {
        old = new PositionData[0];
      }
      this.positions = new PositionData[this.bodyCapacity];
      System.arraycopy(old, 0, this.positions, 0, old.length);
      for (int i = old.length; i < positions.length; i++) {
        positions[i] = new PositionData();
      }
    }

  }

  /**
   * Only the counts are cleared; old references stay in the slots until the add methods overwrite
   * them.
   */
  public void reset() {
    bodyCount = 0;
    contactCount = 0;
    jointCount = 0;
  }

  /**
   * Run the simulation loop on this set of entities.
   *
   * @param profile The ProblemProfile to record metrics concerning this simulation.
   * @param step The ParticleState of the frame which this simulation will advance.
   * @param gravity The gravitational force vector for this simulation.
   * @param allowSleep Whether bodies are allowed to "go to sleep" in this simulation.
   */
  public void solve(StepProfile profile, ParticleState step, Vec2 gravity, boolean allowSleep) {
    // step.speedX serves as the time step h for every integration below.
    float h = step.speedX;

    // Integrate velocities and apply damping. Initialize the body state.
    for (int i = 0; i < bodyCount; ++i) {
      Body b = bodies[i];

      Sweep sweep = b.sweep;
      Vec2 c = sweep.c;
      float a = sweep.a;
      Vec2 v = b.linearVelocity;
      float w = b.angularVelocity;

      // Store positions for continuous collision.
      sweep.c0.set(sweep.c);
      sweep.a0 = sweep.a;

      // Only dynamic bodies get gravity, force, torque and damping; other types pass their
      // velocities through unchanged. Damping divides by 1 + h*damping, which can never reverse a
      // velocity: h = 0.02 and linearDamping = 5 give a factor of 1/1.1, about 0.909.
      if (b.type == BodyType.DYNAMIC) {
        // Integrate velocities.
        v.x += h * (gravity.x * b.gravityScale + b.invMass * b.force.x);
        v.y += h * (gravity.y * b.gravityScale + b.invMass * b.force.y);
        w += h * b.invI * b.torque;

        // Apply damping.
        v.x *= 1.0f / (1.0f + h * b.linearDamping);
        v.y *= 1.0f / (1.0f + h * b.linearDamping);
        w *= 1.0f / (1.0f + h * b.angularDamping);
      }
      // Copy the body state into the solver buffers.
      positions[i].center.x = c.x;
      positions[i].center.y = c.y;
      positions[i].angle = a;

      velocities[i].linear.x = v.x;
      velocities[i].linear.y = v.y;
      velocities[i].angular = w;

    }

    timer.resetTimer();

    // Solver data
    solverData.step = step;
    solverData.positions = positions;
    solverData.velocities = velocities;

    // Initialize velocity constraints.
    velocityDef.step = step;
    velocityDef.contacts = contacts;
    velocityDef.count = contactCount;
    velocityDef.positions = positions;
    velocityDef.velocities = velocities;
    velocitySolver.init(velocityDef);

    velocitySolver.initializeVelocityConstraints();
    // Warm starting from earlier impulses happens only when step.visible is set.
    if (step.visible) {
      velocitySolver.warmStart();
    }

    // Initialize velocity constraints.
    for (int i = 0; i < jointCount; ++i) {
      joints[i].initVelocity(solverData);
    }

    profile.solveInit.record(timer.getElapsedSeconds());
    // Solve velocity constraints
    timer.resetTimer();
    // step.width is the number of velocity passes, and joints are solved before contacts in each
    // pass.
    for (int i = 0; i < step.width; ++i) {
      // Solve each joint constraint
      for (int j = 0; j < jointCount; ++j) {
        joints[j].solveVelocity(solverData);
      }

      // Solve contact constraints
      velocitySolver.solveVelocityConstraints();
    }
    velocitySolver.storeImpulses();

    profile.solveVelocity.record(timer.getElapsedSeconds());

    // Integrate positions
    for (int i = 0; i < bodyCount; ++i) {
      // c and v alias the buffer vectors, so changes to them write through; the primitives a and w
      // must be written back explicitly at the end of the loop.
      Vec2 c = positions[i].center;
      float a = positions[i].angle;
      Vec2 v = velocities[i].linear;
      float w = velocities[i].angular;

      float translationX = v.x * h;
      float translationY = v.y * h;
      // Caps the distance moved in one step. If v*h is three times MAX_TRANSLATION long, ratio is
      // one third, and v is scaled so the step moves exactly MAX_TRANSLATION.
      if ((translationX * translationX + translationY * translationY)
          > PhysicsConstants.MAX_TRANSLATION_SQ) {
        float ratio =
            PhysicsConstants.MAX_TRANSLATION / MathUtils.sqrt(translationX * translationX
                + translationY * translationY);
        v.x *= ratio;
        v.y *= ratio;
      }

      float rotation = h * w;
      // The same cap for rotation limits the turn per step to HALF_PI in magnitude.
      if (rotation * rotation > PhysicsConstants.HALF_PI_SQ) {
        float ratio = PhysicsConstants.HALF_PI / MathUtils.abs(rotation);
        w *= ratio;
      }

      // Integrate
      c.x += h * v.x;
      c.y += h * v.y;
      a += h * w;

      positions[i].angle = a;
      velocities[i].angular = w;
    }

    // Solve position constraints
    timer.resetTimer();
    boolean positionSolved = false;
    // step.height bounds the position passes. The loop stops early once contacts and every joint
    // report small errors, and positionSolved carries that result to the sleep test.
    for (int i = 0; i < step.height; ++i) {
      boolean contactsOkay = velocitySolver.solvePositionConstraints();

      boolean jointsOkay = true;
      for (int j = 0; j < jointCount; ++j) {
        // Each joint's result goes into its own variable before being combined, so every joint is
        // still solved in a pass after another has failed.
        boolean jointOkay = joints[j].solvePosition(solverData);
        jointsOkay = jointsOkay && jointOkay;
      }

      if (contactsOkay && jointsOkay) {
        // Exit early if the position errors are small.
        positionSolved = true;
        break;
      }
    }

    // Copy state buffers back to the bodies
    for (int i = 0; i < bodyCount; ++i) {
      Body body = bodies[i];
      body.sweep.c.x = positions[i].center.x;
      body.sweep.c.y = positions[i].center.y;
      body.sweep.a = positions[i].angle;
      body.linearVelocity.x = velocities[i].linear.x;
      body.linearVelocity.y = velocities[i].linear.y;
      body.angularVelocity = velocities[i].angular;
      body.synchronizeTransform();
    }

    profile.solvePosition.record(timer.getElapsedSeconds());

    reportResults(velocitySolver.velocityConstraints);

    if (allowSleep) {
      // Stays at Float.MAX_VALUE when every body is static; the island may then sleep as soon as
      // positions are solved.
      float minSleepTime = Float.MAX_VALUE;

      final float linTolSqr = PhysicsConstants.SMALL_ANGLE * PhysicsConstants.SMALL_ANGLE;
      final float angTolSqr = PhysicsConstants.SMALL_ANGLE_LIMIT
                              * PhysicsConstants.SMALL_ANGLE_LIMIT;

      for (int i = 0; i < bodyCount; ++i) {
        // A body lacking flag 4, or spinning or moving faster than its tolerance, restarts its
        // sleep time. It also forces minSleepTime to zero, which keeps the whole island awake this
        // step.
        Body b = bodies[i];
        if (b.getType() == BodyType.STATIC) {
          continue;
        }

        // Flag 4 lets the body accumulate sleep time.
        if ((b.flags & 4) == 0 || b.angularVelocity * b.angularVelocity > angTolSqr
            || Vec2.dot(b.linearVelocity, b.linearVelocity) > linTolSqr) {
          b.sleepTime = 0.0f;
          minSleepTime = 0.0f;
        } else {
          b.sleepTime += h;
          minSleepTime = MathUtils.min(minSleepTime, b.sleepTime);
        }
      }

      // The island sleeps as a unit. Only when every non-static body has rested at least HALF and
      // the position loop converged are all bodies, static ones included, set asleep.
      if (minSleepTime >= PhysicsConstants.HALF && positionSolved) {
        for (int i = 0; i < bodyCount; ++i) {
          Body b = bodies[i];
          b.setAwake(false);
        }
      }
    }
  }

  /**
   * Time-of-impact sub-step. It takes fresh copies of all body states and runs up to step.height
   * passes that correct only the constraints involving the two impact bodies. It then rebuilds and
   * solves velocity constraints without warm starting and integrates every body.
   */
  public void solveTOI(ParticleState step, int toiIndexA, int toiIndexB) {
    Body[] bodies = this.bodies;
    PositionData[] positions = this.positions;
    Projection2[] velocities = this.velocities;

    for (int i = 0; i < bodyCount; ++i) {
      positions[i].center.x = bodies[i].sweep.c.x;
      positions[i].center.y = bodies[i].sweep.c.y;
      positions[i].angle = bodies[i].sweep.a;
      velocities[i].linear.x = bodies[i].linearVelocity.x;
      velocities[i].linear.y = bodies[i].linearVelocity.y;
      velocities[i].angular = bodies[i].angularVelocity;
    }

    positionDef.contacts = contacts;
    positionDef.count = contactCount;
    positionDef.step = step;
    positionDef.positions = positions;
    positionDef.velocities = velocities;
    positionSolver.init(positionDef);
    for (int i = 0; i < step.height; ++i) {
      boolean contactsOkay = positionSolver.solveTOIPositionConstraints(toiIndexA, toiIndexB);
      if (contactsOkay) {
        break;
      }
    }
    // The corrected poses of the two impact bodies become the new sweep start, so later continuous
    // checks begin from the separated positions.
    bodies[toiIndexA].sweep.c0.x = positions[toiIndexA].center.x;
    bodies[toiIndexA].sweep.c0.y = positions[toiIndexA].center.y;
    bodies[toiIndexA].sweep.a0 = positions[toiIndexA].angle;
    bodies[toiIndexB].sweep.c0.set(positions[toiIndexB].center);
    bodies[toiIndexB].sweep.a0 = positions[toiIndexB].angle;

    positionSolver.initializeVelocityConstraints();
    for (int i = 0; i < step.width; ++i) {
      positionSolver.solveVelocityConstraints();
    }

    float h = step.speedX;
    // Integrate positions
    for (int i = 0; i < bodyCount; ++i) {
      Vec2 c = positions[i].center;
      float a = positions[i].angle;
      Vec2 v = velocities[i].linear;
      float w = velocities[i].angular;

      float translationX = v.x * h;
      float translationY = v.y * h;
      if ((translationX * translationX + translationY * translationY)
          > PhysicsConstants.MAX_TRANSLATION_SQ) {
        float ratio =
            PhysicsConstants.MAX_TRANSLATION / MathUtils.sqrt(translationX * translationX
                + translationY * translationY);
        v.mulLocal(ratio);
      }

      float rotation = h * w;
      if (rotation * rotation > PhysicsConstants.HALF_PI_SQ) {
        float ratio = PhysicsConstants.HALF_PI / MathUtils.abs(rotation);
        w *= ratio;
      }

      // Integrate
      c.x += h * v.x;
      c.y += h * v.y;
      a += h * w;

      positions[i].center.x = c.x;
      positions[i].center.y = c.y;
      positions[i].angle = a;
      velocities[i].linear.x = v.x;
      velocities[i].linear.y = v.y;
      velocities[i].angular = w;

      // Sync bodies
      Body body = bodies[i];
      // Unlike solve, every body is synced inside the integration loop, and no position passes
      // follow.
      body.sweep.c.x = c.x;
      body.sweep.c.y = c.y;
      body.sweep.a = a;
      body.linearVelocity.x = v.x;
      body.linearVelocity.y = v.y;
      body.angularVelocity = w;
      body.synchronizeTransform();
    }

    reportResults(positionSolver.velocityConstraints);
  }

  /**
   * islandIndex is the body's slot in positions and velocities, and joints read it in
   * initVelocity. Callers must not add more items than the capacity given to init.
   */
  public void addBody(Body body) {
    body.islandIndex = bodyCount;
    bodies[bodyCount++] = body;
  }

  public void addContact(Contact contact) {
    contacts[contactCount++] = contact;
  }

  public void addJoint(Joint joint) {
    joints[jointCount++] = joint;
  }

  /**
   * scratch is one shared buffer refilled for each contact, so a listener must copy what it needs
   * before postSolve returns. results[i] must belong to contacts[i].
   */
  public void reportResults(BodyState[] results) {
    if (listener == null) {
      return;
    }

    Contact contact;
    BodyState result;

    for (int i = 0; i < contactCount; ++i) {
      contact = contacts[i];
      result = results[i];

      // index holds the point count; only the first pointCount entries of front and back are
      // filled for this contact.
      scratch.index = result.pointCount;
      for (int j = 0; j < result.pointCount; j++) {
        scratch.front[j] = result.points[j].normalImpulse;
        scratch.back[j] = result.points[j].tangentImpulse;
      }
      listener.postSolve(contact, scratch);
    }
  }

}

package com.telsalia.ilife.plugin.trip.view;

import android.view.View;
import android.view.ViewGroup;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Physics for CrgtPinballView: every child view is a ball (a jbox2d circle body) that falls,
 * bounces off the walls of the parent and rolls with the device tilt. The parent calls onDraw,
 * onLayout and onSizeChanged; the page starts and stops the simulation.
 */
public class CrgtBallView {
    /** Pixels per jbox2d meter. */
    private static final float RATIO = 50f;
    private static final float TIME_STEP = 1f / 60f;
    private static final int VELOCITY_ITERATIONS = 3;
    private static final int POSITION_ITERATIONS = 10;
    private static final float WALL = 1f;

    private final ViewGroup mViewGroup;
    private final Random mRandom = new Random();
    private final Map<View, Body> mBodies = new HashMap<>();
    private World mWorld;
    private int mWidth;
    private int mHeight;
    private boolean mRunning;
    private boolean mWallsBuilt;

    public CrgtBallView(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        mWorld = new World(new Vec2(0, 10f));
    }

    private static float toMeters(float px) {
        return px / RATIO;
    }

    private static float toPixels(float meters) {
        return meters * RATIO;
    }

    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        reset();
    }

    /** Drops every body and rebuilds the walls for the current size. */
    public void reset() {
        mWorld = new World(new Vec2(0, 10f));
        mWallsBuilt = false;
        mBodies.clear();
    }

    /** Removes the ball bodies, keeping the walls. */
    public void clearBody() {
        Body body = mWorld.getBodyList();
        while (body != null) {
            Body next = body.getNext();
            if (body.getType() == BodyType.DYNAMIC) {
                mWorld.destroyBody(body);
            }
            body = next;
        }
        mBodies.clear();
    }

    public void onLayout(boolean changed) {
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        if (!mWallsBuilt) {
            buildWalls();
        }
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View child = mViewGroup.getChildAt(i);
            if (getBody(child) == null && child.getWidth() > 0) {
                createBall(child);
            }
        }
    }

    private Body getBody(View child) {
        return mBodies.get(child);
    }

    private void buildWalls() {
        float w = toMeters(mWidth);
        float h = toMeters(mHeight);
        createWall(w / 2, h + WALL, w / 2, WALL);    // floor
        createWall(w / 2, -WALL, w / 2, WALL);       // ceiling
        createWall(-WALL, h / 2, WALL, h / 2);       // left
        createWall(w + WALL, h / 2, WALL, h / 2);    // right
        mWallsBuilt = true;
    }

    private void createWall(float x, float y, float halfWidth, float halfHeight) {
        BodyDef def = new BodyDef();
        def.type = BodyType.STATIC;
        def.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.friction = 0.3f;
        fixture.restitution = 0.5f;
        mWorld.createBody(def).createFixture(fixture);
    }

    private void createBall(View child) {
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        float cx = child.getX() + child.getWidth() / 2f;
        float cy = child.getY() + child.getHeight() / 2f;
        def.position.set(toMeters(cx), toMeters(cy));
        CircleShape shape = new CircleShape();
        shape.m_radius = toMeters(child.getWidth() / 2f);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = 0.5f;
        fixture.friction = 0.3f;
        fixture.restitution = 0.5f;
        Body body = mWorld.createBody(def);
        body.createFixture(fixture);
        body.setLinearVelocity(new Vec2(mRandom.nextFloat() * 2 - 1, mRandom.nextFloat() * 2 - 1));
        mBodies.put(child, body);
    }

    /** Steps the simulation and moves each child to its body; keeps redrawing while running. */
    public void onDraw() {
        if (!mRunning) {
            return;
        }
        mWorld.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View child = mViewGroup.getChildAt(i);
            Body body = getBody(child);
            if (body == null) {
                continue;
            }
            Vec2 position = body.getPosition();
            child.setX(toPixels(position.x) - child.getWidth() / 2f);
            child.setY(toPixels(position.y) - child.getHeight() / 2f);
            child.setRotation((float) Math.toDegrees(body.getAngle()));
        }
        mViewGroup.invalidate();
    }

    /** Tilt: pushes every ball along the given accelerometer readings. */
    public void onSensorChanged(float x, float y) {
        Body body = mWorld.getBodyList();
        while (body != null) {
            if (body.getType() == BodyType.DYNAMIC) {
                body.applyLinearImpulse(new Vec2(x * body.getMass() * 0.1f, y * body.getMass() * 0.1f),
                        body.getWorldCenter());
            }
            body = body.getNext();
        }
    }

    public void onStart() {
        mRunning = true;
        mViewGroup.invalidate();
    }

    public void onStop() {
        mRunning = false;
    }
}

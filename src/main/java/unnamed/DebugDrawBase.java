/*
 * Abstract base for debug drawing: subclasses supply the drawing primitives, while this class
 * keeps a bitmask of flags and a ShapeAccessor drawer. Loops, strings at a vector and axis circles
 * are built on those primitives here, and every point conversion is forwarded to the drawer,
 * setEdges for transform and setNormals for inverseTransform, with the input first and the output
 * second.
 */
package unnamed;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public abstract class DebugDrawBase {
	/**
	 * The bits run from 0x0002 to 0x0080; the lowest bit 0x0001 has no constant here.
	 */
	public static final int FLAG_BIT_1 = 0x0002;
	public static final int FLAG_BIT_2 = 0x0004;
	public static final int FLAG_BIT_3 = 0x0008;
	public static final int FLAG_BIT_4 = 0x0010;
	public static final int FLAG_BIT_5 = 0x0020;
	public static final int FLAG_BIT_6 = 0x0040;
	public static final int FLAG_BIT_7 = 0x0080;

	/**
	 * Null after the no-argument constructor, and every transform, inverseTransform and drawPoint
	 * call dereferences it, so setDrawer must run first.
	 */
	public ShapeAccessor drawer;

	public int flags;

	public DebugDrawBase() {
		this(null);
	}

	public DebugDrawBase(ShapeAccessor shapeAccessor) {
		super();
		flags = 0;
		drawer = shapeAccessor;
	}

	public void setDrawer(ShapeAccessor shapeAccessor) {
		drawer = shapeAccessor;
	}

	public abstract void pushTransform(Transform argXf);

	public abstract void drawPolygon(Vec2[] argVertices, float argVertexCount, ByteColor[] argColor, int argVerexNum);
	public abstract void drawSolidPolygon(Vec2[] argVertices, float argVertexCount, ByteColor[] argColor, int argVerexNum);

	public abstract void drawCircle(Vec2 argCenter, float argRadius, Color2 argColor);
	public abstract void drawSolidCircle(Vec2 argCenter, float argRadius, Color2 argColor);
	public abstract void drawSolidCircleWithAxis(Vec2 argCenter, float argRadius, Vec2 argAxis, Color2 argColor);

	/**
	 * The axis is ignored here; only the outline circle is drawn.
	 */
	public void drawCircleWithAxis(Vec2 argCenter, float argRadius, Vec2 argAxis, Color2 argColor) {
		drawCircle(argCenter, argRadius, argColor);
	}

	abstract public void drawSegment(Vec2 argP1, Vec2 argP2, Color2 argColor);

	public void drawLoop(Vec2[] argVertices, int argVerticesRange, Color2 argColor) {
		// One vertex gives a zero-length segment, two give one segment with no closing edge, and
		// three or more close the loop: for three, 0-1, 1-2 and 2-0. A count of zero draws
		// nothing.
		if (argVerticesRange == 1) {
			drawSegment(argVertices[0], argVertices[0], argColor);
			return;
		}

		for (int i = 0; i < argVerticesRange - 1; ++i) {
			drawSegment(argVertices[i], argVertices[i + 1], argColor);
		}
		if (argVerticesRange > 2) {
			drawSegment(argVertices[argVerticesRange - 1], argVertices[0], argColor);
		}
	}

	abstract public void drawSolidLoop(Vec2[] argVertices, int argVerticesRange, Color2 argColor);

	public abstract void drawString(float argX, float argY, String argText, Color2 argColor);

	public void drawStringAt(Vec2 argPos, String argText, Color2 argColor) {
		drawString(argPos.x, argPos.y, argText, argColor);
	}

	/**
	 * Gets the drawer currently being used.
	 * 
	 * @return the drawer
	 */
	public ShapeAccessor getDrawer() {
		return drawer;
	}

	/**
	 * Gets the drawFlags.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Sets the drawFlags.
	 */
	public void setFlags(int argFlags) {
		flags = argFlags;
	}

	/**
	 * Sets the specified flag on
	 * 
	 * @param argFlag
	 */
	public void addFlags(int argFlag) {
		flags |= argFlag;
	}

	/**
	 * Unsets the specified drawing flag
	 * 
	 * @param argFlag
	 */
	public void removeFlags(int argFlag) {
		// Clears only the given bits: flags 0x06 with argFlag 0x04 leaves 0x02.
		flags &= ~argFlag;
	}

	public void begin() {
	}

	public void transformTo(Vec2 argWorldPoint, Vec2 argScreenVec) {
		drawer.setEdges(argWorldPoint, argScreenVec);
	}

	public void transform(float argX, float argY, Vec2 argScreenVec) {
		// The output vector is also the input here, so the drawer must accept the same Vec2 as
		// source and destination.
		argScreenVec.set(argX, argY);
		drawer.setEdges(argScreenVec, argScreenVec);
	}

	public void drawPoint(float argRadiusOnScreen, float argScreenX, float argScreenY) {
		drawer.setPose(argRadiusOnScreen, argScreenX, argScreenY);
	}

	public Vec2 transform(Vec2 argWorldPoint) {
		// Allocates a new Vec2 on each call, unlike the overloads that write into a caller's
		// vector.
		Vec2 screen = new Vec2();
		drawer.setEdges(argWorldPoint, screen);
		return screen;
	}

	public Vec2 transform(float argX, float argY) {
		Vec2 screen = new Vec2(argX, argY);
		drawer.setEdges(screen, screen);
		return screen;
	}

	public void inverseTransform(Vec2 argScreenPoint, Vec2 argWorldVec) {
		drawer.setNormals(argScreenPoint, argWorldVec);
	}

	public void inverseTransform(float argX, float argY, Vec2 argWorldVec) {
		argWorldVec.set(argX, argY);
		drawer.setNormals(argWorldVec, argWorldVec);
	}

	public Vec2 inverseTransform(Vec2 argScreenPoint) {
		Vec2 world = new Vec2();
		drawer.setNormals(argScreenPoint, world);
		return world;
	}

	public Vec2 inverseTransform(float argX, float argY) {
		Vec2 world = new Vec2(argX, argY);
		drawer.setNormals(world, world);
		return world;
	}
}

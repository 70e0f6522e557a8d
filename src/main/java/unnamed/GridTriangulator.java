/*
 * Triangulates scattered 2D points through a grid. After the addPoint calls, buildGrid finds the
 * bounds, rescales the points into cell units, seeds each point's cell, and fills each empty cell
 * with the point of the first queue entry that reaches it. Border cells then switch to a
 * neighbouring point whenever it is strictly nearer, pass by pass. forEachTriangle reads the
 * finished grid and reports triangles from 2×2 blocks whose corners differ. QueueNode work items
 * cycle between nodePool and openQueue, and grid and points are the state shared by both phases.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class GridTriangulator {

    public final Vec2 lowerBound = new Vec2();
    public final Vec2 upperBound = new Vec2();
    /**
     * Recycles QueueNode objects; the two overrides create one node, or a node array of the
     * requested length.
     */
    public ax1<QueueNode> nodePool = new ax1<QueueNode>(50) {
        @Override
        public QueueNode a() {
            return new QueueNode();
        }

        @Override
        public QueueNode[] a(int argsNum) {
            return new QueueNode[argsNum];
        }
    };
    public final pw1<QueueNode> openQueue = new pw1<>();
    /**
     * Preallocated point slots that addPoint fills in order, so at most maxPoints calls fit before
     * the index runs past the array.
     */
    public GridPoint[] points;
    public int pointCount;
    public int gridWidth;
    public int gridHeight;
    /**
     * Holds the owner of each cell in row-major order at index y·gridWidth + x, and is null until
     * buildGrid runs.
     */
    public GridPoint[] grid;

    public GridTriangulator(int maxPoints) {
        this.points = new GridPoint[maxPoints];

        for(int i = 0; i < maxPoints; ++i) {
            this.points[i] = new GridPoint();
        }

        this.pointCount = 0;
        this.gridWidth = 0;
        this.gridHeight = 0;
        this.grid = null;
    }

    /**
     * Each 2×2 block is split along the diagonal quad10–quad01 and skipped when those two share a
     * point; a triangle is reported only if its third corner differs from both. With quad00 = A,
     * quad10 = B, quad01 = C and quad11 = C, only (A, B, C) is reported. Before buildGrid the
     * width and height are 0, so nothing runs.
     */
    public void forEachTriangle(GridTriangulator.TriangleCallback functor) {
        for(int q = 0; q < this.gridHeight - 1; ++q) {
            for(int i = 0; i < this.gridWidth - 1; ++i) {
                int u0 = q * this.gridWidth + i;
                int u1 = u0 + 1;
                int v0 = u0 + this.gridWidth;
                int v1 = v0 + 1;
                GridTriangulator.GridPoint quad00 = this.grid[u0];
                GridTriangulator.GridPoint quad10 = this.grid[u1];
                GridTriangulator.GridPoint quad01 = this.grid[v0];
                GridTriangulator.GridPoint quad11 = this.grid[v1];
                if(quad10 != quad01) {
                    if(quad00 != quad10 && quad00 != quad01) {
                        functor.onTriangle(quad00.id, quad10.id, quad01.id);
                    }

                    if(quad11 != quad10 && quad11 != quad01) {
                        functor.onTriangle(quad10.id, quad11.id, quad01.id);
                    }
                }
            }
        }

    }

    /**
     * Copies the coordinates into the next slot, so the caller can reuse its Vec2.
     */
    public void addPoint(Vec2 point, int id) {
        GridTriangulator.GridPoint p = this.points[this.pointCount++];
        p.position.x = point.x;
        p.position.y = point.y;
        p.id = id;
    }

    public void buildGrid(float gridRadius) {
        // gridRadius is the cell size: positions are divided by it to get cell units.
        float gridScale = 1.0F / gridRadius;
        this.lowerBound.x = 3.4028235E38F;
        this.lowerBound.y = 3.4028235E38F;
        this.upperBound.x = -3.4028235E38F;
        this.upperBound.y = -3.4028235E38F;

        for(int lastGridHeight = 0; lastGridHeight < this.pointCount; ++lastGridHeight) {
            GridTriangulator.GridPoint x = this.points[lastGridHeight];
            Vec2.minToOut(this.lowerBound, x.position, this.lowerBound);
            Vec2.maxToOut(this.upperBound, x.position, this.upperBound);
        }

        // The cells cover the bounds plus one, so x spanning 0 to 2.5 with gridRadius 1 gives 3
        // columns.
        this.gridWidth = (int)((this.upperBound.x - this.lowerBound.x) * gridScale) + 1;
        this.gridHeight = (int)((this.upperBound.y - this.lowerBound.y) * gridScale) + 1;
        this.grid = new GridTriangulator.GridPoint[this.gridWidth * this.gridHeight];
        this.openQueue.a(new QueueNode[this.gridWidth * 4 * this.gridWidth]);

        for(int lastGridHeight = 0; lastGridHeight < this.pointCount; ++lastGridHeight) {
            GridTriangulator.GridPoint point = this.points[lastGridHeight];
            // Positions are overwritten in cell units relative to lowerBound, and the later
            // distance checks rely on this.
            point.position.x = (point.position.x - this.lowerBound.x) * gridScale;
            point.position.y = (point.position.y - this.lowerBound.y) * gridScale;
            // The cell coordinates are truncated and then passed through rt1 with 0 and the last
            // column or row.
            int gridx = rt1.a(0, rt1.b((int)point.position.x, this.gridWidth - 1));
            int gridy = rt1.a(0, rt1.b((int)point.position.y, this.gridHeight - 1));
            GridTriangulator.QueueNode seed = this.nodePool.pop().set(gridx, gridy, gridy * this.gridWidth + gridx, point);
            this.openQueue.a(seed);
        }

        // flood fill: each cell takes the first point that reaches it
        while(!this.openQueue.a()) {
            QueueNode gridy = this.openQueue.c();
            int cellX = gridy.x;
            int cellY = gridy.y;
            int index = gridy.index;
            GridPoint priorSeed = gridy.point;
            GridTriangulator.GridPoint existing = this.grid[index];
            // Only an empty cell is claimed, so each cell is set at most once here, and only a
            // claim spreads to the up to four neighbours inside the grid.
            if(existing == null) {
                this.grid[index] = priorSeed;
                if(cellX > 0) {
                    GridTriangulator.QueueNode leftNode = this.nodePool.pop().set(cellX - 1, cellY, index - 1, priorSeed);
                    this.openQueue.a(leftNode);
                }

                if(cellY > 0) {
                    GridTriangulator.QueueNode lowerNode = this.nodePool.pop().set(cellX, cellY - 1, index - this.gridWidth, priorSeed);
                    this.openQueue.a(lowerNode);
                }

                if(cellX < this.gridWidth - 1) {
                    GridTriangulator.QueueNode numPasses = this.nodePool.pop().set(cellX + 1, cellY, index + 1, priorSeed);
                    this.openQueue.a(numPasses);
                }

                if(cellY < this.gridHeight - 1) {
                    GridTriangulator.QueueNode e = this.nodePool.pop().set(cellX, cellY + 1, index + this.gridWidth, priorSeed);
                    this.openQueue.a(e);
                }
            }

            // Every popped node goes back to nodePool, whether it claimed a cell or not.
            this.nodePool.push(gridy);
        }

        // Refinement runs at most gridWidth + gridHeight passes, and a pass with no change ends it
        // early.
        int passCount = this.gridWidth + this.gridHeight;

        // refine borders between cells until no cell switches to a closer point
        for(int pass = 0; pass < passCount; ++pass) {
            boolean updated = false;

            int c;
            int p;
            // Each horizontal pair owned by different points queues two challenges, and each cell
            // is offered its neighbour's point.
            for(p = 0; p < this.gridHeight; ++p) {
                for(c = 0; c < this.gridWidth - 1; ++c) {
                    int edge = p * this.gridWidth + c;
                    GridTriangulator.GridPoint leftPoint = this.grid[edge];
                    GridTriangulator.GridPoint rightPoint = this.grid[edge + 1];
                    if(leftPoint != rightPoint) {
                        GridTriangulator.QueueNode node = this.nodePool.pop().set(c, p, edge, rightPoint);
                        this.openQueue.a(node);
                        node = this.nodePool.pop().set(c + 1, p, edge + 1, leftPoint);
                        this.openQueue.a(node);
                    }
                }
            }

            // The same is done for vertical pairs, which sit gridWidth apart.
            for(p = 0; p < this.gridHeight - 1; ++p) {
                for(c = 0; c < this.gridWidth; ++c) {
                    int cell = p * this.gridWidth + c;
                    GridTriangulator.GridPoint lowerPoint = this.grid[cell];
                    GridTriangulator.GridPoint upperPoint = this.grid[cell + this.gridWidth];
                    if(lowerPoint != upperPoint) {
                        GridTriangulator.QueueNode node = this.nodePool.pop().set(c, p, cell, upperPoint);
                        this.openQueue.a(node);
                        node = this.nodePool.pop().set(c, p + 1, cell + this.gridWidth, lowerPoint);
                        this.openQueue.a(node);
                    }
                }
            }

            while(!this.openQueue.a()) {
                QueueNode node = this.openQueue.c();
                int x = node.x;
                int y = node.y;
                int cell = node.index;
                GridPoint candidate = node.point;
                GridPoint old = this.grid[cell];
                if(old != candidate) {
                    // These are squared distances from the cell's integer coordinates. The
                    // candidate wins only when it is strictly nearer, so ties keep the owner. A
                    // cell at (3, 0) owned by a point at (0, 0), distance 9, switches to a point
                    // at (5, 0), distance 4.
                    float oldDist2 = (old.position.x - (float)x) * (old.position.x - (float)x) + (old.position.y - (float)y) * (old.position.y - (float)y);
                    float newDist2 = (candidate.position.x - (float)x) * (candidate.position.x - (float)x) + (candidate.position.y - (float)y) * (candidate.position.y - (float)y);
                    if(oldDist2 > newDist2) {
                        // A cell that switches offers its new point to its neighbours, so the
                        // change keeps spreading for as long as it keeps winning.
                        this.grid[cell] = candidate;
                        updated = true;
                        if(x > 0) {
                            GridTriangulator.QueueNode leftNode = this.nodePool.pop().set(x - 1, y, cell - 1, candidate);
                            this.openQueue.a(leftNode);
                        }

                        if(y > 0) {
                            GridTriangulator.QueueNode lowerNode = this.nodePool.pop().set(x, y - 1, cell - this.gridWidth, candidate);
                            this.openQueue.a(lowerNode);
                        }

                        if(x < this.gridWidth - 1) {
                            GridTriangulator.QueueNode nbr0 = this.nodePool.pop().set(x + 1, y, cell + 1, candidate);
                            this.openQueue.a(nbr0);
                        }

                        if(y < this.gridHeight - 1) {
                            GridTriangulator.QueueNode nbr1 = this.nodePool.pop().set(x, y + 1, cell + this.gridWidth, candidate);
                            this.openQueue.a(nbr1);
                        }
                    }
                }

                this.nodePool.push(node);
            }

            if(!updated) {
                break;
            }
        }

    }

    /**
     * A queue entry holding column x, row y, the flat index y·gridWidth + x, and the point offered
     * to that cell.
     */
    public static class QueueNode {
        public int x;
        public int y;
        public int index;
        public GridTriangulator.GridPoint point;

        public QueueNode(int x, int y, int index, GridTriangulator.GridPoint seed) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.point = seed;
        }

        public QueueNode() {
        }

        public QueueNode set(int x, int y, int index, GridTriangulator.GridPoint seed) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.point = seed;
            return this;
        }
    }

    /**
     * Receives the ids given to addPoint for the three corners of each triangle.
     */
    public interface TriangleCallback {
        void onTriangle(int vertexA, int vertexB, int vertexC);
    }

    /**
     * position holds input coordinates until buildGrid rescales it to cell units.
     */
    public static class GridPoint {
        public int id;
        public final Vec2 position = new Vec2();
    }
}

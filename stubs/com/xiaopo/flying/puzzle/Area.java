/* Stand-in for the xiaopo PuzzleView collage library (not served here): one cell of a layout, a convex
   quadrilateral (or triangle) that is inset by the piece padding and rounded by the piece radian. */
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Area {

    private static final float EPSILON = 0.01f;

    /** Outer corners in the order left-top, right-top, right-bottom, left-bottom. */
    final PointF[] corners;
    private float padding;
    private float radian;
    private boolean dirty = true;
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private PointF[] shape = new PointF[0];

    Area(PointF lt, PointF rt, PointF rb, PointF lb) {
        corners = new PointF[]{lt, rt, rb, lb};
    }

    public void setPadding(float padding) {
        this.padding = Math.max(0f, padding);
        dirty = true;
    }

    public void setRadian(float radian) {
        this.radian = Math.max(0f, radian);
        dirty = true;
    }

    /** Bounds of the area after the padding. */
    public RectF getAreaRect() {
        update();
        return rect;
    }

    /** Outline of the area after the padding, with rounded corners. */
    public Path getAreaPath() {
        update();
        return path;
    }

    public boolean contains(float x, float y) {
        update();
        int n = shape.length;
        if (n < 3) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            PointF a = shape[i];
            PointF b = shape[(i + 1) % n];
            if (cross(b.x - a.x, b.y - a.y, x - a.x, y - a.y) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Bounds of the outer corners, before the padding; used to order areas. */
    RectF outerRect() {
        RectF r = new RectF(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF p : corners) {
            r.union(p.x, p.y);
        }
        return r;
    }

    private void update() {
        if (!dirty) {
            return;
        }
        dirty = false;
        List<PointF> poly = new ArrayList<>();
        for (PointF p : corners) {
            PointF last = poly.isEmpty() ? null : poly.get(poly.size() - 1);
            if (last == null || dist(last, p) > EPSILON) {
                poly.add(p);
            }
        }
        if (poly.size() > 1 && dist(poly.get(0), poly.get(poly.size() - 1)) <= EPSILON) {
            poly.remove(poly.size() - 1);
        }
        RectF outer = outerRect();
        float inset = Math.min(padding, Math.min(outer.width(), outer.height()) * 0.45f);
        shape = inset(poly, inset);
        rect.setEmpty();
        if (shape.length > 0) {
            rect.set(shape[0].x, shape[0].y, shape[0].x, shape[0].y);
            for (PointF p : shape) {
                rect.union(p.x, p.y);
            }
        }
        buildPath();
    }

    /** Moves every edge inward by d; the new corners are where neighbouring moved edges meet. */
    private static PointF[] inset(List<PointF> poly, float d) {
        int n = poly.size();
        PointF[] out = new PointF[n];
        if (n < 3 || d <= 0f) {
            for (int i = 0; i < n; i++) {
                out[i] = new PointF(poly.get(i).x, poly.get(i).y);
            }
            return out;
        }
        float[][] edges = new float[n][4]; // point x, y and direction x, y of each moved edge
        for (int i = 0; i < n; i++) {
            PointF a = poly.get(i);
            PointF b = poly.get((i + 1) % n);
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float len = (float) Math.hypot(dx, dy);
            float nx = -dy / len;
            float ny = dx / len;
            edges[i] = new float[]{a.x + nx * d, a.y + ny * d, dx, dy};
        }
        for (int i = 0; i < n; i++) {
            float[] e1 = edges[(i + n - 1) % n];
            float[] e2 = edges[i];
            float denom = cross(e1[2], e1[3], e2[2], e2[3]);
            if (Math.abs(denom) < 1e-6f) {
                out[i] = new PointF(e2[0], e2[1]);
            } else {
                float t = cross(e2[0] - e1[0], e2[1] - e1[1], e2[2], e2[3]) / denom;
                out[i] = new PointF(e1[0] + e1[2] * t, e1[1] + e1[3] * t);
            }
        }
        return out;
    }

    private void buildPath() {
        path.reset();
        int n = shape.length;
        if (n < 3) {
            return;
        }
        for (int i = 0; i < n; i++) {
            PointF c = shape[i];
            PointF prev = shape[(i + n - 1) % n];
            PointF next = shape[(i + 1) % n];
            float r = Math.min(radian, Math.min(dist(c, prev), dist(c, next)) / 2f);
            if (r <= 0f) {
                if (i == 0) {
                    path.moveTo(c.x, c.y);
                } else {
                    path.lineTo(c.x, c.y);
                }
                continue;
            }
            PointF a = towards(c, prev, r);
            PointF b = towards(c, next, r);
            if (i == 0) {
                path.moveTo(a.x, a.y);
            } else {
                path.lineTo(a.x, a.y);
            }
            path.quadTo(c.x, c.y, b.x, b.y);
        }
        path.close();
    }

    private static PointF towards(PointF from, PointF to, float distance) {
        float len = dist(from, to);
        return new PointF(from.x + (to.x - from.x) * distance / len, from.y + (to.y - from.y) * distance / len);
    }

    private static float dist(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static float cross(float ax, float ay, float bx, float by) {
        return ax * by - ay * bx;
    }
}

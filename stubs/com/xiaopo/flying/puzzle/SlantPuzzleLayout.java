/* Stand-in for the xiaopo PuzzleView collage library (not served here): layout whose lines may be
   slanted. A line cuts the area at a position from one side to the opposite side; areas stay sorted
   top to bottom, then left to right, so positions follow reading order. */
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SlantPuzzleLayout implements PuzzleLayout {

    private final List<Area> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private Area outerArea;
    private float padding;
    private float radian;

    @Override
    public void setOuterBounds(RectF bounds) {
        reset();
        outerArea = new Area(new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.top),
                new PointF(bounds.right, bounds.bottom), new PointF(bounds.left, bounds.bottom));
        areas.add(outerArea);
    }

    @Override
    public abstract void layout();

    @Override
    public void reset() {
        areas.clear();
        lines.clear();
        outerArea = null;
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public Area getArea(int position) {
        return areas.get(position);
    }

    @Override
    public Area getOuterArea() {
        return outerArea;
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
        for (Area area : areas) {
            area.setPadding(padding);
        }
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
        for (Area area : areas) {
            area.setRadian(radian);
        }
    }

    /** Straight cut of the area at position; ratio is measured from the top (or left) side. */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        addLine(position, direction, ratio, ratio);
    }

    /**
     * Cut of the area at position. HORIZONTAL: from startRatio down the left side to endRatio down the
     * right side. VERTICAL: from startRatio along the top side to endRatio along the bottom side.
     */
    protected void addLine(int position, Line.Direction direction, float startRatio, float endRatio) {
        // Out-of-range positions are ignored here; the library indexes its area list directly,
        // which throws.
        if (position >= 0 && position < areas.size()) {
            cut(areas.get(position), direction, startRatio, endRatio);
        }
    }

    /** Replaces the area by its two parts (top/left first) and returns them. */
    List<Area> cut(Area area, Line.Direction direction, float startRatio, float endRatio) {
        PointF lt = area.corners[0];
        PointF rt = area.corners[1];
        PointF rb = area.corners[2];
        PointF lb = area.corners[3];
        List<Area> parts = new ArrayList<>(2);
        PointF start;
        PointF end;
        if (direction == Line.Direction.HORIZONTAL) {
            start = lerp(lt, lb, startRatio);
            end = lerp(rt, rb, endRatio);
            parts.add(new Area(lt, rt, end, start));
            parts.add(new Area(start, end, rb, lb));
        } else {
            start = lerp(lt, rt, startRatio);
            end = lerp(lb, rb, endRatio);
            parts.add(new Area(lt, start, end, lb));
            parts.add(new Area(start, rt, rb, end));
        }
        lines.add(new Line(direction, start, end));
        areas.remove(area);
        for (Area part : parts) {
            part.setPadding(padding);
            part.setRadian(radian);
        }
        areas.addAll(parts);
        Collections.sort(areas, ORDER);
        return parts;
    }

    private static PointF lerp(PointF a, PointF b, float t) {
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }

    private static final Comparator<Area> ORDER = new Comparator<Area>() {
        @Override
        public int compare(Area a, Area b) {
            RectF ra = a.outerRect();
            RectF rb = b.outerRect();
            if (Math.abs(ra.top - rb.top) > 0.5f) {
                return Float.compare(ra.top, rb.top);
            }
            return Float.compare(ra.left, rb.left);
        }
    };
}

/*
 * Base custom View that turns touch gestures into strokes and keeps them in two parallel lists:
 * Path objects for drawing, and timed point lists for bounds and JSON tracks. Each ACTION_DOWN
 * appends one entry to both lists, and MOVE or UP extends the newest entry, so the two lists
 * always have the same length and the same order. Subclasses reuse paths and strokePaint to redraw
 * the strokes into bitmaps, use getStrokesBounds to place them, and call clearStrokes to start
 * over. setInputEnabled decides whether touches are handled at all.
 */
package com.galravo.module_signatureAndComment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写板的公共部分：记录笔画(路径和轨迹点)并绘制，供签名板和抄录板使用。
 * 轨迹格式：[[[x,y,t],...],...]，每个笔画一组点，t 为距第一笔落笔的毫秒数。
 */
abstract class HandwritingBoardView extends View {

    /**
     * Also used by subclasses as padding around the ink, in view pixels.
     */
    protected static final float STROKE_WIDTH = 8f;

    protected final Paint strokePaint = new Paint();
    protected final List<Path> paths = new ArrayList<>();
    private final List<List<float[]>> strokes = new ArrayList<>();
    private Path currentPath;
    /**
     * A value of -1 means no event has been seen since the last clear; the first event after that
     * becomes time zero.
     */
    private long firstDownTime = -1;
    private boolean inputEnabled = true;

    HandwritingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
    }

    protected void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    protected boolean hasStrokes() {
        return !paths.isEmpty();
    }

    protected void clearStrokes() {
        paths.clear();
        strokes.clear();
        currentPath = null;
        // Resetting the time base makes the tracks of the next drawing start again at 0 ms.
        firstDownTime = -1;
        invalidate();
    }

    /**
     * 所有笔画的范围(不含笔宽)
     */
    protected RectF getStrokesBounds() {
        RectF bounds = null;
        for (List<float[]> stroke : strokes) {
            for (float[] point : stroke) {
                if (bounds == null) {
                    // The first point seeds a zero-size rectangle, so a stroke that is a single
                    // tap leaves width and height at 0.
                    bounds = new RectF(point[0], point[1], point[0], point[1]);
                } else {
                    bounds.union(point[0], point[1]);
                }
            }
        }
        // With no points at all, this returns an empty rectangle at the origin rather than null.
        return bounds == null ? new RectF() : bounds;
    }

    protected String getTracks() {
        JSONArray tracks = new JSONArray();
        for (List<float[]> stroke : strokes) {
            JSONArray points = new JSONArray();
            for (float[] point : stroke) {
                // Coordinates are truncated to whole pixels, so (12.7, 40.2) becomes [12,40]; the
                // time is written as whole milliseconds.
                points.put(new JSONArray().put((int) point[0]).put((int) point[1]).put((long) point[2]));
            }
            tracks.put(points);
        }
        return tracks.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            // While input is disabled, events are neither drawn nor consumed; a DOWN refused this
            // way also means the rest of that gesture is not delivered to this view.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (firstDownTime < 0) {
            firstDownTime = event.getEventTime();
        }
        // Example: a first DOWN at eventTime 5000 followed by a MOVE at 5120 stores t = 0 and then
        // t = 120.
        float[] point = {x, y, event.getEventTime() - firstDownTime};
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                paths.add(currentPath);
                List<float[]> stroke = new ArrayList<>();
                stroke.add(point);
                strokes.add(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // currentPath is null after an UP or after clearStrokes in the middle of a
                // gesture. The check stops a stray MOVE from extending an older stroke or indexing
                // an empty list.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    strokes.get(strokes.size() - 1).add(point);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentPath = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, strokePaint);
        }
    }
}

/*
 * Keeps the stickers in a list in drawing order, last on top, plus one selected reference that
 * drawing, touch handling and the public calls all share. Touch events change the selected
 * sticker's position, scale and angle by differences from the previous event, which are kept in
 * the last* fields. Every change ends in invalidate, so onDraw repaints all stickers with the same
 * transforms that stickerAt inverts for hit testing. loadImages, deseletAllImages and unloadImages
 * change the list or the selection from outside.
 */
package com.lordanex.tropicalstickers.uielements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds the stickers over the picture. One finger drags the sticker under it and selects it, two
 * fingers scale and rotate the selected one, and a touch on empty space deselects. The selected
 * sticker is drawn with a frame.
 */
public class PhotoSortrView extends View {
    /**
     * Later entries are drawn over earlier ones, and stickerAt searches from the end, so the
     * sticker seen on top is the one a touch picks.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint framePaint = new Paint();
    private Sticker selected;
    /**
     * The single dragging finger's position, and the distance and angle in degrees between the
     * first two fingers, as of the last handled event.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Adds the bitmap as a new sticker in the middle of the view, selected.
     */
    public void loadImages(Context context, Bitmap bitmap) {
        // Uses the view's current size, so before layout, when the size is 0, the sticker lands at
        // the top-left corner. The new sticker replaces any earlier selection.
        selected = new Sticker(bitmap, getWidth() / 2f, getHeight() / 2f);
        stickers.add(selected);
        invalidate();
    }

    public void deseletAllImages() {
        // Every sticker stays in place; only the selection and its frame go.
        selected = null;
        invalidate();
    }

    /**
     * Removes the selected sticker.
     */
    public void unloadImages() {
        // With nothing selected, remove(null) finds no entry, since loadImages only adds non-null
        // stickers, so nothing changes.
        stickers.remove(selected);
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            float halfWidth = sticker.bitmap.getWidth() / 2f;
            float halfHeight = sticker.bitmap.getHeight() / 2f;
            canvas.save();
            // Translate, then rotate, then scale: the bitmap is centred on (x, y), turned about
            // that centre and scaled from it. stickerAt undoes these steps in reverse order.
            canvas.translate(sticker.x, sticker.y);
            canvas.rotate(sticker.angle);
            canvas.scale(sticker.scale, sticker.scale);
            canvas.drawBitmap(sticker.bitmap, -halfWidth, -halfHeight, null);
            if (sticker == selected) {
                // Drawn in the sticker's own transformed space, so the frame turns and scales with
                // it, stroke width included.
                canvas.drawRect(-halfWidth, -halfHeight, halfWidth, halfHeight, framePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP and any other action change no state, so the selection outlives the gesture
        // until the next ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture picks again: a touch on empty space sets selected to null,
                // which is how deselection happens.
                selected = stickerAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Span and angle come from pointer indexes 0 and 1. They are read fresh when a
                // second finger lands, so the first two-finger move does not jump.
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // getActionIndex is the finger lifting, so the other of the first two becomes the
                // drag reference and the sticker does not jump when one of two fingers leaves.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float angle = angle(event);
                    // Guards against division by zero when both fingers landed on the same point.
                    // Example: a span of 40 at the last event and 80 now doubles the scale.
                    if (lastSpan > 0) {
                        selected.scale *= span / lastSpan;
                    }
                    // Rotation follows the turn of the line between the fingers, in degrees, the
                    // same unit canvas.rotate takes.
                    selected.angle += angle - lastAngle;
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // One finger moves the sticker by the change since the previous event, not to
                    // the finger's position, so the grabbed point stays under the finger.
                    selected.x += event.getX() - lastX;
                    selected.y += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the view goes on receiving its MOVE and UP
        // events.
        return true;
    }

    /**
     * The topmost sticker whose scaled and rotated bounds hold the point, or null.
     */
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // Maps the point into the sticker's unrotated, unscaled frame: rotate the offset by
            // minus the angle, then divide by scale. Example: sticker at (50, 20), angle 0, scale
            // 1, touch at (30, 20) gives localX -20, which is a hit if the bitmap is at least 40
            // wide.
            double radians = Math.toRadians(-sticker.angle);
            float dx = x - sticker.x;
            float dy = y - sticker.y;
            double localX = (dx * Math.cos(radians) - dy * Math.sin(radians)) / sticker.scale;
            double localY = (dx * Math.sin(radians) + dy * Math.cos(radians)) / sticker.scale;
            if (Math.abs(localX) <= sticker.bitmap.getWidth() / 2f && Math.abs(localY) <= sticker.bitmap.getHeight() / 2f) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Reads pointers 0 and 1; the callers only use it when a second finger is down, on
     * POINTER_DOWN or a MOVE with more than one pointer.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Centre in view pixels, a scale factor starting at 1, and an angle in degrees starting at 0.
     */
    private static class Sticker {
        final Bitmap bitmap;
        float x, y;
        float scale = 1;
        float angle;

        Sticker(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }
}

/*
 * One matrix holds the picture's position and zoom. setClipBitmap fits the picture so it covers
 * the frame, one-finger drags translate it, and pinches scale it around the fingers; every change
 * is pushed to the ImageView. The frame is recomputed from the view size, the circle flag and the
 * ratio on each draw and each clip, so it follows size changes. dispatchDraw paints the dim mask
 * and the border over the child, and clip() redraws the ImageView shifted so the frame's corner
 * lands at the origin.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crops a picture for an avatar or an icon: the picture can be moved and pinched under a frame
 * (a circle, or a rectangle of the given width-to-height ratio) in the middle of the view, the
 * outside of the frame is dimmed, and clip() gives the part of the picture inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    /** Free space left and right of the frame, as a share of the view's width. */
    private static final float FRAME_MARGIN = 0.1f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private boolean circleMode;
    private float ratio = 1f;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        // With the MATRIX scale type the ImageView draws the bitmap through setImageMatrix, so the
        // matrix alone decides where the picture sits and how large it is.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mask is black at alpha 0xAA out of 0xFF, about two thirds opaque.
        dimPaint.setColor(Color.argb(0xAA, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 2 dp turned into pixels, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, so successive factors
                // multiply. Scaling around the focus keeps the point between the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setCircleMode(boolean circleMode) {
        this.circleMode = circleMode;
        invalidate();
    }

    /** Width-to-height ratio of a rectangular frame (1 for a square). */
    public void setRatio(float ratio) {
        // A ratio of zero or below falls back to 1, so getFrame never divides by zero.
        this.ratio = ratio > 0 ? ratio : 1f;
        invalidate();
    }

    public void setClipBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Before the first layout the width is 0 and no frame can be computed, so fitting is
        // deferred with post(). fitPicture still returns early if the width is 0 when it runs.
        if (getWidth() > 0) {
            fitPicture();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitPicture();
                }
            });
        }
    }

    /** The frame in view coordinates. */
    private RectF getFrame() {
        // The frame is 80% of the view's width, with the height taken from the ratio. A 1080 px
        // view with ratio 2 gives a 864 x 432 frame. In a 1080 x 300 view with ratio 1, the height
        // 864 is capped to 300 and the width becomes 300.
        float width = getWidth() * (1 - 2 * FRAME_MARGIN);
        float height = circleMode ? width : width / ratio;
        if (height > getHeight()) {
            height = getHeight();
            width = circleMode ? height : height * ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /** Scales and centres the picture so that it covers the frame. */
    private void fitPicture() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = getFrame();
        // The larger of the two scales makes both sides cover the frame. For a 864 x 864 frame and
        // a 2000 x 1000 bitmap the scales are 0.432 and 0.864. Taking 0.864 gives 1728 x 864: the
        // height fits exactly and the width overflows.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // This centres the scaled bitmap in the view. The frame is centred too, so right after
        // fitting the frame lies wholly on the picture.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can follow a pinch from its start.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The picture moves only while no pinch runs and one finger is down, so a pinch
                // does not also drag it. The last position is updated in every case, so the drag
                // after a pinch starts without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Every other action is consumed too, so the whole gesture stays with this view.
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = getFrame();
        Path outside = new Path();
        // With even-odd filling, the area covered by both the full rectangle and the frame is left
        // unfilled, so only the outside of the frame gets dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circleMode) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        // The mask is drawn after the children, so it lies over the picture.
        canvas.drawPath(outside, dimPaint);
        if (circleMode) {
            canvas.drawOval(frame, borderPaint);
        } else {
            canvas.drawRect(frame, borderPaint);
        }
    }

    /**
     * The picture inside the frame, at the size it has on the screen.
     */
    public Bitmap clip() {
        RectF frame = getFrame();
        // Sizes are rounded and kept at least 1 px, because createBitmap needs a positive size.
        int width = Math.max(1, Math.round(frame.width()));
        int height = Math.max(1, Math.round(frame.height()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's corner puts the frame at the bitmap's origin, and the bitmap's
        // bounds cut off the rest. In circle mode the result is the square around the circle, with
        // its corners not cleared.
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return result;
    }
}

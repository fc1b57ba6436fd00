/*
 * Keeps the bitmap's rectangle in bounds, in view coordinates. setBitmap sizes the rectangle, the
 * first onSizeChanged centres it, drags shift it, and onDraw draws the bitmap at its corner with
 * the handles on its top corners. A down touch is tested against the handles and then the bitmap,
 * and the result goes to the TouchListener and the OperationListener.
 */
package independenceday.videomaker.e_class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay that fills its container and draws one bitmap, centred at first and moved by
 * dragging. In edit mode a frame surrounds the bitmap, with a delete handle at its top left and a
 * to-top handle at its top right. Touches that hit neither the bitmap nor a handle are not taken,
 * so they reach the views below.
 */
public class CustomTextView extends View {

    /**
     * The id of the overlay that was touched or created last.
     */
    public static int selectedViewId;

    public interface TouchListener {
        void onTouch();
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomTextView customTextView);

        void onTop(CustomTextView customTextView);
    }

    private TouchListener touchListener;
    private OperationListener operationListener;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set once the first size is known, so later size changes do not re-centre a sticker the user
     * has moved.
     */
    private boolean placed;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels and serves as both the drawn radius of each handle and the distance
     * within which a touch counts as on it; at density 3 it is 36 px.
     */
    private final float handleRadius;
    private float lastX, lastY;

    public CustomTextView(Context context, TouchListener touchListener) {
        super(context);
        this.touchListener = touchListener;
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // Keeps the top-left corner and sizes the rectangle to the bitmap; before any
            // placement that corner is 0,0.
            bounds.right = bounds.left + bitmap.getWidth();
            bounds.bottom = bounds.top + bitmap.getHeight();
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public int getViewId() {
        return getId();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            placed = true;
            // Centres the rectangle: in a 1080 by 1920 view, a 200 by 100 bitmap gets its corner
            // at 440, 910.
            bounds.offsetTo((w - bounds.width()) / 2, (h - bounds.height()) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, paint);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(bounds.right, bounds.top, handleRadius, paint);
        }
    }

    private boolean onHandle(float x, float y, float handleX) {
        // The distance is measured from the handle's centre on the top edge. With radius 36, a
        // touch 30 px right and 20 px below is about 36.06 away and misses. Outside edit mode this
        // is false.
        return inEdit && Math.hypot(x - handleX, y - bounds.top) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, then to-top, then the bitmap, so a touch
                // where a handle overlaps the bitmap's corner acts on the handle.
                if (onHandle(x, y, bounds.left)) {
                    selectedViewId = getViewId();
                    operationListener.onDeleteClick();
                } else if (onHandle(x, y, bounds.right)) {
                    operationListener.onTop(this);
                } else if (bitmap != null && bounds.contains(x, y)) {
                    selectedViewId = getViewId();
                    touchListener.onTouch();
                    operationListener.onEdit(this);
                } else {
                    // Refusing the down means no further events of this gesture come here, so they
                    // reach the views below, such as another sticker or the container.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves the rectangle by how far the finger went since the last event, whether the
                // gesture began on the bitmap or on a handle.
                bounds.offset(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}

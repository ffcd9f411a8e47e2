/*
 * Round countdown badge: a semi-transparent black disc, a white outline arc that grows clockwise
 * from the top, and a number in the middle. setProgress sets a target angle, and onDraw moves the
 * drawn angle toward it at angularSpeed degrees per second based on elapsed uptime, invalidating
 * itself each frame until it arrives. setProgress and onVisibilityChanged reset lastFrameTime so
 * that idle or hidden time is not counted as animation. Paints and bounds are configured in
 * onSizeChanged, so drawing relies on a size having been assigned.
 */
package ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public final class CircleProgressView extends View {

    public final Paint strokePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final AdUtils dimens;
    public int digit;
    public float angularSpeed; // in degrees/sec
    public RectF bounds = new RectF();
    /**
     * Uptime in milliseconds of the last animation step; only differences from it are used.
     */
    public long lastFrameTime = 0;
    /**
     * Angles in degrees from 0 to 360; onDraw moves currentAngle toward targetAngle.
     */
    public float currentAngle = 0;
    public float targetAngle = 0;

    public CircleProgressView(final Context context) {
        super(context);

        // Default speed until setMax is called, so a full circle takes about 1.57 seconds.
        angularSpeed = 230;
        dimens = new AdUtils(context);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(bounds, fillPaint);
        boolean needInvalidate = false;

        if (currentAngle != targetAngle) {
            // Example: at 230 degrees per second with 50 ms since the last frame, the arc grows
            // 11.5 degrees. The min stops the arc at the target, and when the target is below the
            // current angle it jumps straight back to the target.
            final float dt = (SystemClock.uptimeMillis() - lastFrameTime) / 1000f;
            final float dAngle = dt * angularSpeed;
            final float newAngle = Math.min(currentAngle + dAngle, targetAngle);
            lastFrameTime = SystemClock.uptimeMillis();
            currentAngle = newAngle;
            needInvalidate = true;
        }

        final float angle = currentAngle;

        // The layout preview shows the full ring so the outline is visible.
        if (isInEditMode()) {
            canvas.drawArc(bounds, -90, 360, false, strokePaint);
        } else {
            canvas.drawArc(bounds, -90, angle, false, strokePaint);
        }

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dimens.dpToPx(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        final int xPos = (int) bounds.centerX();
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the digit is vertically centred in the oval.
        final int yPos = (int) (bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2));

        canvas.drawText(String.valueOf(digit), xPos, yPos, textPaint);

        // Requests another frame only while the arc is still moving.
        if (needInvalidate) {
            invalidate();
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Defaults to a 28dp circle plus padding.
        int desiredWidth = dimens.dpToPx(28) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = dimens.dpToPx(28) + getPaddingTop() + getPaddingBottom();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            desiredWidth = Math.min(desiredWidth, widthSize);
        }

        // An exact width also makes the height take the height spec's size, whatever the height
        // mode is.
        if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Inset 1dp beyond the padding so that the 1dp stroke, which is centred on the oval's
        // edge, is not clipped.
        bounds = new RectF(dimens.dpToPx(1) + paddingLeft, dimens.dpToPx(1) + paddingTop,
                w - paddingRight - dimens.dpToPx(1), h - paddingBottom - dimens.dpToPx(1));

        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dimens.dpToPx(1));

        fillPaint.setColor(0x88000000);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(dimens.dpToPx(4));

        invalidate();
    }

    @Override
    public final void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            // Restarts the clock when the view becomes visible so that the time spent hidden is
            // not applied as one large step.
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    /**
     * With speed in degrees per second, duration is in seconds; for example 5 gives 72 degrees per
     * second, a full circle in 5 seconds. Zero or a negative value leaves the speed unchanged.
     */
    public void setMax(float duration) {
        if (duration > 0f) {
            angularSpeed = 360f / duration;
        }
    }

    public void setProgress(float progress) {
        // Clamped to the range 0 to 1 and then mapped to degrees, so 0.25 becomes 90.
        if (progress > 1f) {
            progress = 1;
        } else if (progress < 0f) {
            progress = 0;
        }

        // An unchanged target needs no redraw.
        if (Math.min(progress * 360, 360) == targetAngle) {
            return;
        }

        // When no animation is running, restarts the clock so that idle time is not counted in the
        // first step.
        if (currentAngle == targetAngle) {
            lastFrameTime = SystemClock.uptimeMillis();
        }

        targetAngle = Math.min(progress * 360, 360);
        invalidate();
    }
}

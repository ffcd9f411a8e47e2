/*
 * Draws a circular timer: a translucent filled disc, a white arc growing clockwise from the top,
 * and a centred digit. setProgress sets a target angle. onDraw then moves currentAngle toward it
 * at angleSpeed degrees per second, based on the time since the last frame, and keeps invalidating
 * until the target is reached. setMax sets the speed so that a full circle takes the given number
 * of seconds. Measuring prefers a square of 28 scaled dp plus padding.
 */
package ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public final class CircleTimerView extends View {

	public final Paint progressPaint = new Paint();
	public final Paint trackPaint = new Paint();
	public final Paint textPaint = new Paint();

	public RectF bounds = new RectF();

	public final AdUtils dp;

	public long lastFrameTime = 0;
	public int size;
	public float currentAngle = 0;
	public float targetAngle = 0;
	/**
	 * setMax replaces this default. At 230 a full circle takes about 1.57 s.
	 */
	public float angleSpeed = 230; // grad in sec

	public int digit;

	public CircleTimerView(Context context) {
		super(context);
		dp = new AdUtils(context);
		size = dp.scale(28);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawOval(bounds, trackPaint);

		boolean needInvalidate = false;

		if (currentAngle != targetAngle) {
			// lastFrameTime is reset by setProgress and onVisibilityChanged, so a paused or hidden
			// period is not added as one big step. Example: dt of 100 ms at 230 gives 23 degrees.
			float dt = SystemClock.uptimeMillis() - lastFrameTime;
			float delta = (dt / 1000) * angleSpeed;
			// Math.min caps only upward movement, so when the target is below the current angle
			// the arc snaps straight down to it.
			currentAngle = Math.min(currentAngle + delta, targetAngle);
			lastFrameTime = SystemClock.uptimeMillis();
			needInvalidate = true;
		}
		float angle = currentAngle;

		if (isInEditMode()) {
			// The layout preview shows a full ring.
			angle = 360;
		}

		canvas.drawArc(bounds, -90, angle, false, progressPaint);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(dp.scale(12));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);

		int xPos = (int) bounds.centerX();
		// Ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
		// far enough to centre the glyphs vertically on the circle.
		int yPos = (int) (bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2));

		canvas.drawText(String.valueOf(digit), xPos, yPos, textPaint);

		if (needInvalidate) {
			invalidate();
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();

		// The bounds are inset 1 dp on every side, so the 1 dp arc stroke stays inside the view.
		float boundsLeft = paddingLeft + dp.scaleFloat(1);
		float boundsTop = paddingTop + dp.scaleFloat(1);
		float boundsRight = w - paddingRight - dp.scaleFloat(1);
		float boundsBottom = h - paddingBottom - dp.scaleFloat(1);

		bounds = new RectF(boundsLeft, boundsTop, boundsRight, boundsBottom);

		progressPaint.setColor(Color.WHITE);
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(dp.scaleFloat(1));

		trackPaint.setColor(0x88000000);
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setStrokeWidth(dp.scale(4));

		invalidate();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = size + getPaddingLeft() + getPaddingRight();
		int desiredHeight = size + getPaddingTop() + getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthResult;
		switch (widthMode) {
			case MeasureSpec.EXACTLY:
				widthResult = widthSize;
				break;
			case MeasureSpec.AT_MOST:
				widthResult = Math.min(desiredWidth, widthSize);
				break;
			default:
				widthResult = desiredWidth;
				break;
		}
		int heightResult;
		// Height takes the spec size whenever either dimension is EXACTLY. Otherwise it uses the
		// desired height, capped by an AT_MOST size.
		if (heightMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
			if (heightMode == MeasureSpec.AT_MOST) {
				heightResult = Math.min(desiredHeight, heightSize);
			} else {
				heightResult = desiredHeight;
			}
		} else {
			heightResult = heightSize;
		}

		setMeasuredDimension(widthResult, heightResult);
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility != VISIBLE) return;
		// Restarting the clock on becoming visible stops the hidden time from jumping the arc
		// forward.
		lastFrameTime = SystemClock.uptimeMillis();
	}

	public void setSize(int newSize) {
		this.size = newSize;
	}

	public void setProgress(float frac) {
		if (frac > 1) {
			frac = 1;
		} else if (frac < 0) {
			frac = 0;
		}

		// Example: frac 0.5 maps to 180 degrees. When that equals the current target, nothing is
		// reset or redrawn.
		if (Math.min(frac * 360, 360) == targetAngle) return;
		if (currentAngle == targetAngle) {
			// The clock is restarted only when idle. During an animation, the running frame time
			// is kept so the motion stays continuous.
			lastFrameTime = SystemClock.uptimeMillis();
		}
		targetAngle = Math.min(frac * 360, 360);

		invalidate();
	}

	public void setMax(float secondsForFullCircle) {
		if (secondsForFullCircle > 0) {
			// Example: 5 seconds gives 72 degrees per second. Zero or negative values leave the
			// speed unchanged.
			angleSpeed = 360 / secondsForFullCircle;
		}
	}

	public void setDigit(int digit) {
		// No invalidate is issued, so the new digit appears on the next draw.
		this.digit = digit;
	}
}

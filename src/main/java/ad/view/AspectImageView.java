/*
 * Image view that sizes itself to the image's aspect ratio within the parent's measure spec. The
 * image size comes first from the ImageData dimensions, then from the last bitmap, then from the
 * last drawable's intrinsic size. The view keeps its own copies of the bitmap, drawable and
 * max-size caps so that onMeasure can read them, and the overridden setters keep those copies in
 * step.
 */
package ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import media.ImageData;

@SuppressLint("AppCompatCustomView")
public class AspectImageView extends ImageView {

    /**
     * Declared size from setImageData; when either value is zero, onMeasure falls back to the
     * bitmap or the drawable.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Caps applied to the spec sizes in onMeasure, where zero means no cap.
     */
    public int maxWidthLimit = 0;
    public int maxHeightLimit = 0;
    public Bitmap bitmap;
    public Drawable drawable;

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, 0);

        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
    }

    public AspectImageView(Context context) {
        super(context);

        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
    }

    public void setImageData(ImageData imageData) {
        if (imageData != null) {
            this.imageHeight = imageData.height;
            this.imageWidth = imageData.width;
            this.setImageBitmap(imageData.getBitmap());
        } else {
            this.imageHeight = 0;
            this.imageWidth = 0;
            this.setImageBitmap(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        // Picks the source size in order: ImageData dimensions, then the bitmap, then the
        // drawable, and measures 0x0 when none is available.
        if (imageHeight == 0 || imageWidth == 0) {
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else {
                if (drawable == null) {
                    setMeasuredDimension(0, 0);
                    return;
                }
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
        } else {
            width = imageWidth;
            height = imageHeight;
        }

        // A non-positive size, such as a drawable reporting -1 as its intrinsic size, falls back
        // to ImageView's own measuring.
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        float imageAspect = (float) width / (float) height;

        if (maxHeightLimit > 0) {
            heightSize = Math.min(maxHeightLimit, heightSize);
        }

        if (maxWidthLimit > 0) {
            widthSize = Math.min(maxWidthLimit, widthSize);
        }

        // Two exact specs are used as given, after the caps, and the aspect ratio is not applied.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        // When both modes are unspecified this block is skipped, so the view takes the image's own
        // pixel size.
        if (widthMode != MeasureSpec.UNSPECIFIED || heightMode != MeasureSpec.UNSPECIFIED) {
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    height = (int) (widthSize / imageAspect);
                    width = widthSize;
                } else {
                    // Fits inside both bounds using the smaller scale. Example: a 400x200 image
                    // (aspect 2) in 300 by 300 has scales 0.75 and 1.5; width limits, giving
                    // 300x150. An exact width with an AT_MOST height also lands here, so the
                    // result can be narrower than the exact width.
                    float min = Math.min((float) widthSize / (float) width, (float) heightSize / (float) height);
                    if (min == ((float) widthSize / (float) width) && imageAspect > 0) {
                        height = (int) (widthSize / imageAspect);
                        width = widthSize;
                    } else {
                        width = (int) (heightSize * imageAspect);
                        height = heightSize;
                    }
                }
            } else {
                // Only the height is constrained, so the height fills and the width follows; a
                // height of 100 at aspect 2 gives 200x100.
                width = (int) (heightSize * imageAspect);
                height = heightSize;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is assigned after the super call so it stays set even if super routes through
        // the overridden setImageDrawable, which clears it.
        super.setImageBitmap(bm);
        this.bitmap = bm;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clears bitmap so that onMeasure uses this drawable's intrinsic size instead of an older
        // bitmap.
        this.drawable = drawable;
        this.bitmap = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Only onMeasure reads this cap, so a new value takes effect on the next measure pass.
        this.maxHeightLimit = maxHeight;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidthLimit = maxWidth;
    }
}

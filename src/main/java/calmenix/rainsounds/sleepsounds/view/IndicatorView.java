/*
 * Row of page-indicator dots for a ViewPager. setViewPager registers the view as the pager's page
 * listener and records the page count. The next draw then creates one ImageView per page and marks
 * page 0 selected. Each page selection swaps the selected bitmap onto the matching child, and
 * scroll and selection events go on to an optional PageListener. Dot images come from drawable
 * attributes or, when those are absent, from filled circles drawn in the configured colors.
 */
package calmenix.rainsounds.sleepsounds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.handlers.SegmentedChannelHelper;

import strings.StringDecoder;
import java.util.ArrayList;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public int pageCount = 0;

    public Bitmap normalBitmap;

    public Bitmap selectedBitmap;

    public int spacing;

    public int normalColor;

    public int selectedColor;

    /**
     * Circle radius in pixels for generated dots; the default of 3 gives a 6x6 bitmap.
     */
    public int radius;

    /**
     * Dot size taken from the normal bitmap and used by onMeasure.
     */
    public int itemWidth;

    public int itemHeight;

    public PageListener pageListener;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, SegmentedChannelHelper.INDICATOR_ATTRS);
        Drawable normalDrawable = a.getDrawable(3);
        Drawable selectedDrawable = a.getDrawable(5);
        this.normalBitmap = toBitmap(normalDrawable);
        this.selectedBitmap = toBitmap(selectedDrawable);
        // Defaults are 6 px spacing, 3 px radius, gray for normal dots and red for the selected
        // one.
        this.spacing = a.getDimensionPixelOffset(0, 6);
        this.normalColor = a.getColor(2, Color.GRAY);
        this.selectedColor = a.getColor(4, Color.RED);
        this.radius = a.getDimensionPixelOffset(1, 3);
        a.recycle();
        // Generated circles depend on radius and the colors, so this runs after the attributes are
        // read.
        if (this.normalBitmap == null) {
            this.normalBitmap = createCircleBitmap(this.normalColor);
        }
        if (this.selectedBitmap == null) {
            this.selectedBitmap = createCircleBitmap(this.selectedColor);
        }
        this.itemWidth = this.normalBitmap.getWidth();
        this.itemHeight = this.normalBitmap.getHeight();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageListener != null) {
            this.pageListener.onScrolled();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (this.pageListener != null) {
            this.pageListener.onScrollStateChanged();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.setIndicatorState(position);
        if (this.pageListener != null) {
            this.pageListener.onPageSelected();
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is rendered once at its intrinsic
     * size into a new ARGB_8888 bitmap.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are built only while there are none, so the dots are created once, on the first
        // draw after pageCount becomes positive; a later change in page count does not add or
        // remove dots.
        if (this.getChildCount() < this.pageCount && this.getChildCount() == 0) {
            for (int i = 0; i < this.pageCount; i++) {
                ImageView imageView = new ImageView(this.getContext());
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                layout.width = this.normalBitmap.getWidth();
                layout.height = this.normalBitmap.getHeight();
                // Spacing is split between both sides: 6 px gives 3 + 3, and an odd 5 px gives 2 +
                // 2 through integer division.
                layout.leftMargin = this.spacing / 2;
                layout.rightMargin = this.spacing / 2;
                imageView.setImageBitmap(this.normalBitmap);
                imageView.setLayoutParams(layout);
                this.addView(imageView);
            }
            // Starts with the first dot selected, whatever item the pager is showing.
            this.setIndicatorState(0);
        }
        super.dispatchDraw(canvas);
    }

    public final Bitmap createCircleBitmap(int color) {
        // The bitmap is a square of side 2 * radius with the circle centered, so the circle
        // touches all four edges.
        Bitmap bitmap = Bitmap.createBitmap(this.radius * 2, this.radius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(this.radius, this.radius, this.radius, paint);
        return bitmap;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width
        int width = (widthSpecMode == MeasureSpec.EXACTLY) ? widthSpecSize : (this.itemWidth + this.spacing)
                * this.pageCount;
        // Height
        int height = (heightSpecMode == MeasureSpec.EXACTLY) ? heightSpecSize : this.itemHeight;
        // Unless a dimension is EXACTLY, width is (itemWidth + spacing) * pageCount and height is
        // itemHeight. With 6 px dots, 6 px spacing and 4 pages that gives 48 x 6. Before
        // setViewPager the count is 0, so the width is 0.
        setMeasuredDimension(width, height);
    }

    /**
     * Any index outside 0..childCount-1 leaves every dot normal. Each child is cast to ImageView,
     * matching the children dispatchDraw creates.
     */
    public void setIndicatorState(int selectedItem) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (i == selectedItem)
                ((ImageView) (this.getChildAt(i))).setImageBitmap(this.selectedBitmap);
            else
                ((ImageView) (this.getChildAt(i))).setImageBitmap(this.normalBitmap);
        }
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null)
            return;
        // A null pager is ignored, but a pager without an adapter throws, because the page count
        // comes from the adapter.
        if (vp.getAdapter() == null)
            throw new IllegalStateException(StringDecoder.c("", ""));
        vp.addOnPageChangeListener(this);
        this.pageCount = vp.getAdapter().getCount();
        // invalidate schedules the draw that builds the dots.
        invalidate();
    }

    /**
     * Only one PageListener is kept: a new one replaces the old, and null stops forwarding.
     */
    public void setOnPageChangeListener(PageListener listener) {
        this.pageListener = listener;
    }

    public interface PageListener {
        void onScrolled();

        void onScrollStateChanged();

        void onPageSelected();
    }

}

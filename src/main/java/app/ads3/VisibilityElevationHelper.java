/*
 * Abstract ConstraintLayout helper that copies its own visibility and elevation onto the views it
 * references. init reads the styleable attributes and sets two flags when visibility or elevation
 * appear in XML; onAttachedToWindow pushes those properties once, guarded by the flags. Later
 * setVisibility or setElevation calls go through applyLayoutFeatures, which pushes both properties
 * without checking the flags. Referenced views are looked up by id in the parent, so nothing
 * happens unless the parent is a ConstraintLayout.
 */
package app.ads3;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import calmenix.rainsounds.sleepsounds.R;

public abstract class VisibilityElevationHelper extends ConstraintHelper {
    /**
     * Set only in init, when the corresponding attribute is present in XML; both stay false for
     * helpers created without attributes.
     */
    public boolean applyElevation;
    public boolean applyVisibility;

    @Override
    public final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.VisibilityElevationHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Only the attributes at these indexes switch on propagation to the referenced views.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == R.styleable.VisibilityElevationHelper_android_visibility) {
                    this.applyVisibility = true;
                } else if (index == R.styleable.VisibilityElevationHelper_android_elevation) {
                    this.applyElevation = true;
                }
            }
            // Recycling hands the TypedArray back to the framework, so it must come after the loop
            // has read every index.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mIds and mCount are kept by ConstraintHelper from the referenced ids; ids with
                // no matching child are skipped.
                for (int i = 0; i < this.mCount; i++) {
                    View view = constraintLayout.getViewById(this.mIds[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (this.applyElevation && elevation > 0.0f) {
                            // Elevation is added to the view's existing translationZ rather than
                            // replacing it, so each pass stacks: elevation 4 on a view at 2 gives
                            // 6, and a second pass gives 10.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Before attachment getParent returns null, so the overload below does nothing until the
        // helper sits in a ConstraintLayout.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout constraintLayout) {
        // Lets callers apply the properties to a given layout directly, without going through
        // getParent.
        applyLayoutFeatures(constraintLayout);
    }

    /** Passes this helper's visibility and elevation on to the referenced views again. */
    protected void applyLayoutFeatures() {
        ViewParent parent = getParent();
        if (parent instanceof ConstraintLayout) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    protected void applyLayoutFeatures(ConstraintLayout container) {
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < this.mCount; i++) {
            View view = container.getViewById(this.mIds[i]);
            if (view != null) {
                // Unlike onAttachedToWindow, this copies visibility and adds elevation regardless
                // of applyVisibility and applyElevation.
                view.setVisibility(visibility);
                if (elevation > 0.0f) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }

    protected VisibilityElevationHelper() {
        super(null);
    }
}

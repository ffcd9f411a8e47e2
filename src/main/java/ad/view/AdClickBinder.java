/*
 * Walks an ad layout, keeps weak references to the container, marker, banner and card-holder views
 * it finds, and attaches or removes one click listener across the hierarchy. The first constructor
 * only locates the container and marker views. The second also wires clicks, either onto an
 * explicit list of views or, when no list is given, onto the views it walks, stopping at container
 * and banner groups. Because bindClick checks clickableViews, that list must be filled before any
 * walk starts, and clear later undoes whichever of the two modes was used.
 */
package ad.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdClickBinder {

	/**
	 * The first AdContainerView recorded is kept, because tryBindContainer and hasAdViews only
	 * assign this field while it is null.
	 */
	public WeakReference<adviews.AdContainerView> containerRef;
	public WeakReference<adviews.AdMarkerView> adViewRef;
	public final WeakReference<ViewGroup> groupRef;
	/**
	 * Overwritten each time a walked group is an AdBannerContainer, and read back through
	 * getPromoView.
	 */
	public WeakReference<com.my.target.d3_2> promoRef;
	/**
	 * A card holder found among the group's direct children; it gets no listener and is not
	 * walked.
	 */
	public WeakReference<AdCardHolder> excludedRef;
	/**
	 * Weak references to the views given to the second constructor; while this is null, bindClick
	 * binds every walked view instead.
	 */
	public ArrayList clickableViews;
	/**
	 * True when the explicit list holds an AdContainerView; that view is kept in the list but gets
	 * no listener.
	 */
	public boolean hasContainer;


	public AdClickBinder(ViewGroup group, adviews.AdContainerView container) {
		this.hasContainer = false;
		groupRef = new WeakReference<ViewGroup>(group);

		if (container != null) {
			containerRef = new WeakReference<adviews.AdContainerView>(container);
		}

		// The result is ignored; the call matters only for the references it records.
		hasAdViews(group);
	}

	public AdClickBinder(final ViewGroup group, final List<View> clickableViews, adviews.AdContainerView container, View.OnClickListener listener) {
		this.hasContainer = false;
		groupRef = new WeakReference<ViewGroup>(group);
		if (container != null)
			containerRef = new WeakReference<adviews.AdContainerView>(container);

		// A list holding only nulls still leaves clickableViews non-null and empty, so no walked
		// view gets the listener.
		if (clickableViews != null && !clickableViews.isEmpty()) {
			this.clickableViews = new ArrayList();

			for (View view : clickableViews) {
				if (view == null) {
					continue;
				}

				this.clickableViews.add(new WeakReference(view));
				if (view instanceof adviews.AdContainerView) {
					this.hasContainer = true;
				} else {
					view.setOnClickListener(listener);
				}
			}
		}

		// The group must be non-null, since its children are read below; if it is itself a
		// container or banner view, nothing under it is bound or recorded here.
		if (!tryBindContainer(group)) {
			bindClick(group, listener);

			int i = 0;
			// Direct children are handled here instead of through bindClicks so that a card-holder
			// child can be recorded and skipped; deeper levels go through bindClicks.
			while (i < group.getChildCount()) {
				View v = group.getChildAt(i);
				boolean handled = false;
				if (v instanceof AdCardHolder) {
					excludedRef = new WeakReference<AdCardHolder>((AdCardHolder) v);
					handled = true;
				}

				if (!handled) {
					// A marker child is recorded but neither bound nor descended into.
					if (v instanceof adviews.AdMarkerView) {
						adViewRef = new WeakReference<adviews.AdMarkerView>((adviews.AdMarkerView) v);
						handled = true;
					}

					if (!handled) {
						bindClick(v, listener);
						if (v instanceof ViewGroup) {
							bindClicks((ViewGroup) v, listener);
						}
					}
				}
				++i;
			}
		}
	}

	/**
	 * Depth-first: each yielded child is bound and then descended into unless it is a marker view,
	 * and a container or banner group ends the branch before any of its children are touched.
	 */
	public final void bindClicks(ViewGroup group, View.OnClickListener listener) {
		if (tryBindContainer(group)) {
			return;
		}

		ViewGroupIterator iterator = new ViewGroupIterator(group);
		while (iterator.hasNext()) {
			View child = iterator.next();

			bindClick(child, listener);
			boolean skip = false;

			if (child instanceof adviews.AdMarkerView) {
				adViewRef = new WeakReference<adviews.AdMarkerView>((adviews.AdMarkerView) child);
				skip = true;
			}

			if (!skip && child instanceof ViewGroup) {
				bindClicks((ViewGroup) child, listener);
			}
		}
	}

	/**
	 * True means the group is treated as a leaf: a banner container, or the first container view
	 * seen. A second container view returns false and is walked like any other group.
	 */
	public final boolean tryBindContainer(ViewGroup group) {
		if (group instanceof adviews.AdBannerContainer) {
			promoRef = new WeakReference<com.my.target.d3_2>((com.my.target.d3_2) group);
		} else {
			if (containerRef != null || !(group instanceof adviews.AdContainerView)) {
				return false;
			}

			containerRef = new WeakReference<adviews.AdContainerView>((adviews.AdContainerView) group);
		}
		return true;
	}

	/**
	 * Does nothing once an explicit list exists, because the second constructor already set the
	 * listener on those views.
	 */
	public final void bindClick(View view, View.OnClickListener listener) {
		if (clickableViews == null) {
			view.setOnClickListener(listener);
		}
	}

	/**
	 * Clears listeners depth-first, leaving RecyclerView, container and card-holder views and
	 * everything under them untouched.
	 */
	public final void unbindClicks(ViewGroup group) {
		ViewGroupIterator iterator = new ViewGroupIterator(group);
		while (iterator.hasNext()) {
			View child = iterator.next();

			boolean skip = child instanceof RecyclerView || child instanceof adviews.AdContainerView || child instanceof AdCardHolder;
			if (!skip) {
				child.setOnClickListener(null);

				if (child instanceof ViewGroup) {
					unbindClicks((ViewGroup) child);
				}
			}
		}
	}

	// Records the container and ad view found in the hierarchy; true once both are known.
	public final boolean hasAdViews(ViewGroup group) {
		// When the group is the first container seen, its children are not scanned in that call,
		// so a marker nested inside that container is not reached through it.
		if (containerRef == null && group instanceof adviews.AdContainerView) {
			containerRef = new WeakReference<adviews.AdContainerView>((adviews.AdContainerView) group);
		} else {
			if (group instanceof adviews.AdMarkerView) {
				adViewRef = new WeakReference<adviews.AdMarkerView>((adviews.AdMarkerView) group);
			} else {
				ViewGroupIterator iterator = new ViewGroupIterator(group);
				while (iterator.hasNext()) {
					View view = iterator.next();
					if (view instanceof ViewGroup) {
						// The scan stops at the first subtree after which both references are
						// known; until then a later marker overwrites adViewRef.
						boolean result = hasAdViews((ViewGroup) view);
						if (result) {
							return result;
						}
					}
				}
			}
		}

		boolean found = true;
		if ((containerRef == null) || (adViewRef == null)) {
			found = false;
		}
		return found;
	}

	/**
	 * Each getter returns null when the view was never recorded or has been garbage collected.
	 */
	public final adviews.AdMarkerView getAdView() {
		return adViewRef != null ? adViewRef.get() : null;
	}

	public final adviews.AdContainerView getContainer() {
		return containerRef != null ? containerRef.get() : null;
	}

	public final com.my.target.d3_2 getPromoView() {
		return promoRef != null ? promoRef.get() : null;
	}

	public final ViewGroup getGroup() {
		return groupRef.get();
	}

	/**
	 * Drops the container reference, then clears listeners the same way they were set: on the
	 * explicit views that are still alive, or across the whole group through unbindClicks if the
	 * group is still reachable.
	 */
	public final void clear() {
		if (containerRef != null) {
			containerRef.clear();
			containerRef = null;
		}

		if (clickableViews != null) {
			for (Object item : clickableViews) {
				View view = ((WeakReference<View>) item).get();
				if (view != null) {
					view.setOnClickListener(null);
				}
			}
		} else {
			ViewGroup group = groupRef.get();
			if (group != null) {
				unbindClicks(group);
			}
		}
	}
}

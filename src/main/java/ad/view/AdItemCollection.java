/*
 * Sorts ad items into buckets by their runtime type. Oriented items go to a portrait or landscape
 * set, banners and extra blocks get their own containers, and timed items sit in a list ordered by
 * descending time. Anything else goes to a general set. Readers get fresh copies of the
 * orientation buckets, or a list filtered by placement from the general set. mergeScaled folds in
 * another collection, first turning its percent-based banner values and times into absolute ones.
 * All fields are public and mutable, so code that writes to them directly bypasses the ordering
 * that addItem keeps.
 */
package ad.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdItemCollection {
	public final HashSet allItems = new HashSet();
	public final HashSet banners = new HashSet();
	public final HashSet portraitItems = new HashSet();
	public final HashSet landscapeItems = new HashSet();
	public final ArrayList sortedItems = new ArrayList();
	public final ArrayList blocks = new ArrayList();
	public final CreativeOrderComparator comparator = CreativeOrderComparator.INSTANCE;

	public final void addItem(AdItem2 item) {
		// The instanceof checks run in this order, so an item matching several types lands only in
		// the first matching bucket. An oriented item whose orientation is neither "landscape" nor
		// "portrait", or is null, is stored nowhere.
		if (item instanceof OrientedItem) {
			String orientation = ((OrientedItem) item).orientation;

			if ("landscape".equals(orientation)) {
				landscapeItems.add(item);
			} else if ("portrait".equals(orientation)) {
				portraitItems.add(item);
			}
		} else if (item instanceof BannerItem) {
			banners.add((BannerItem) item);
		} else if (item instanceof TimedAdItem) {
			TimedAdItem timedAdItem = (TimedAdItem) item;
			// The comparator sorts by descending time, and a negative search result encodes the
			// insertion point as -(point)-1. Example: the list holds times [5,3,1] and the new
			// time is 2. The search returns -3, so index becomes 2 and the list becomes [5,3,2,1].
			// With an equal time, the item is inserted at the found position.
			int index = Collections.binarySearch(sortedItems, timedAdItem, comparator);

			if (index < 0) {
				index = -index - 1;
			}
			sortedItems.add(index, timedAdItem);
		} else if (item instanceof ExtraItem) {
			blocks.add((ExtraItem) item);
		} else {
			allItems.add(item);
		}
	}

	public final Set<BannerItem> getBanners() {
		return new HashSet<BannerItem>(banners);
	}

	public final List<AdItem2> getByOrientation(String orientation) {
		HashSet result;
		// Any orientation other than "portrait" returns the landscape items, and a null
		// orientation throws. The copy follows HashSet iteration order, not any sort.
		if (orientation.equals("portrait")) {
			result = portraitItems;
		} else {
			result = landscapeItems;
		}
		ArrayList<AdItem2> list = new ArrayList<AdItem2>(result);
		return list;
	}

	public final ArrayList<AdItem2> getByPlacement(String placement) {
		ArrayList<AdItem2> list = new ArrayList<AdItem2>();

		// Only the general set is searched, so banners, timed, oriented and block items never
		// match here. A null placement throws.
		Iterator<AdItem2> iter = allItems.iterator();

		while (iter.hasNext()) {
			AdItem2 item = iter.next();

			if (placement.equals(item.placement)) {
				list.add(item);
			}
		}
		return list;
	}

	// The engine and show handlers call getByPlacement and getByOrientation under these names.
	public final ArrayList<AdItem2> getStatsByType(String placement) {
		return getByPlacement(placement);
	}

	public final ArrayList<AdItem2> getEvents(String placement) {
		return getByPlacement(placement);
	}

	public final List<AdItem2> getStatsByKey(String orientation) {
		return getByOrientation(orientation);
	}

	/**
	 * Sets and blocks are merged as-is. With a positive multiplier, each banner or timed item
	 * still carrying a percent (>= 0) is converted to an absolute value, and its percent is set to
	 * -1 so a later merge does not rescale it. These changes are made on the other collection's
	 * objects, which are shared, not copied.
	 */
	public final void mergeScaled(AdItemCollection other, float multiplier) {
		allItems.addAll(other.allItems);
		blocks.addAll(other.blocks);
		portraitItems.addAll(other.portraitItems);
		landscapeItems.addAll(other.landscapeItems);

		if (multiplier <= 0.0F) {
			banners.addAll(other.banners);
			sortedItems.addAll(other.sortedItems);
			// The appended items are unsorted relative to the existing ones, so the whole list is
			// re-sorted to restore descending time order.
			Collections.sort(sortedItems, comparator);
			return;
		}

		// Converts relative banner values by the multiplier, then adds the banners
		Iterator<BannerItem> bannerIt = other.banners.iterator();
		while (bannerIt.hasNext()) {
			BannerItem banner = bannerIt.next();

			if (banner.valuePercent >= 0.0F) {
				// Example: valuePercent 50 and multiplier 30 give value 15.
				banner.value = (banner.valuePercent * multiplier) / 100F;
				banner.valuePercent = -1F;
			}
			addItem(banner);
		}

		// Converts relative times by the multiplier, then adds the timed items
		Iterator<TimedAdItem> timedAdIt = other.sortedItems.iterator();
		while (timedAdIt.hasNext()) {
			TimedAdItem timedAd = timedAdIt.next();

			if (timedAd.timePercent >= 0.0F) {
				timedAd.time = (timedAd.timePercent * multiplier) / 100F;
				timedAd.timePercent = -1F;
			}
			// Going through addItem inserts each timed item at its binary-search position, so no
			// re-sort is needed in this branch.
			addItem(timedAd);
		}
	}

	public final void addItems(List<AdItem2> items) {
		Iterator<AdItem2> iter = items.iterator();

		while (iter.hasNext()) {
			addItem(iter.next());
		}
	}
}

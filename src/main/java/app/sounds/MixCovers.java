/*
 * Builds a CoverItem from an id and two picture ids and stores it in the sparse array; reusing a
 * key replaces the earlier cover.
 */
package app.sounds;

import android.util.SparseArray;

import model.CoverItem;

/** Registers the mix covers of the catalog (SoundCatalog.initSounds). */
final class MixCovers {

    /** Puts the cover {@code id} with its small and big picture into {@code map} under {@code key}. */
    static void register(int id, int resId, int bigResId, SparseArray<CoverItem> map, int key) {
        map.put(key, new CoverItem(id, resId, bigResId));
    }
}

/*
 * Holds a mix cover's id and its two drawable resources. The id is the part that gets persisted,
 * so toString yields just that number.
 */
package model;

/** A mix cover: the small picture (resId) for lists, the big one (bigResId) for the play screen. */
public final class CoverItem {

    public final int id;
    public final int resId;
    public final int bigResId;

    public CoverItem(int id, int resId, int bigResId) {
        this.id = id;
        this.resId = resId;
        this.bigResId = bigResId;
    }

    /** The id: what a saved custom mix stores for its picture (SoundRepository.saveSounds). */
    @Override
    public String toString() {
        return String.valueOf(id);
    }
}

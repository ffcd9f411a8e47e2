/*
 * Models one catalog sound with a mutable volume, grid slot and download state. Copies let a mix
 * be edited without changing the catalog entry, and ordering follows the grid slot.
 */
package model;

/**
 * One sound of the catalog. Sounds with flags 0 are free and ship in the app's assets, so they start out
 * downloaded; the others are premium and are downloaded on demand.
 */
public final class Sound implements Comparable<Sound> {

    /** Keys of a saved mix's sound list (SoundRepository.saveSounds). */
    public static final String KEY_ID = "id";
    public static final String KEY_VOLUME = "volume";

    public int id;
    /** Display name. */
    public String name;
    /** File key: the asset name, and the name of the downloaded file. */
    public String fileName;
    public int iconRes;
    /** 0..100. */
    public int volume;
    /** Slot in the sound grid; sounds sort by it. */
    public int index;
    public int flags;
    /**
     * Set from flags in the constructor and changed afterwards only through setDownloaded. copy
     * carries it over by hand, because the constructor would reset a downloaded premium sound to
     * false.
     */
    private boolean downloaded;

    public Sound(int id, String name, String fileName, int iconRes, int volume, int index, int flags) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.iconRes = iconRes;
        this.volume = volume;
        this.index = index;
        this.flags = flags;
        // Example: flags 0 gives true at once, while flags 1 gives false until setDownloaded(true)
        // is called.
        this.downloaded = flags == 0;
    }

    public boolean isPremium() {
        return flags != 0;
    }

    /** A free sound, or any sound for a user who has premium. */
    public boolean isAvailable(android.content.Context context) {
        // needsConsent serves as the premium test here. For a free sound the check stops at
        // !isPremium(), so the repository is never asked.
        return !isPremium() || app.download.SoundRepository.getInstance(context).needsConsent();
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** A copy with the same volume and download state. */
    public Sound copy() {
        Sound copy = new Sound(id, name, fileName, iconRes, volume, index, flags);
        copy.downloaded = downloaded;
        return copy;
    }

    @Override
    public int compareTo(Sound other) {
        // Integer.compare avoids the overflow that subtracting the two indexes could cause. Sounds
        // with equal index values compare as 0.
        return Integer.compare(index, other.index);
    }

    @Override
    public String toString() {
        // Prints only id and volume, the two parts a saved mix keeps for each sound.
        return "Sound{id=" + id + ", volume=" + volume + "}";
    }
}

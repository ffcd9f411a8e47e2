/*
 * Models a sound mix and rebuilds saved mixes from JSON. fromJson reads the sound ids and volumes
 * and lets SoundCatalog build the sound list. It then fills in the picture either from the saved
 * picture id, for a custom mix, or from the matching built-in catalog mix. copy gives an
 * independent duplicate that can be edited, and ordering follows index.
 */
package model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.download.SoundRepository;
import app.sounds.SoundCatalog;

/**
 * A mix of sounds. Built-in mixes have a catalog id and category flags in type; a user's own mix has type
 * {@link #TYPE_CUSTOM} and no id. index is the mix's place in SoundRepository.sounds, which sorts by it;
 * order is its place inside its category.
 */
public final class SoundMix implements Comparable<SoundMix> {

    /** Keys of a saved mix (SoundRepository.saveSounds). */
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_PICTURE = "picture";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ID = "id";
    public static final String KEY_SOUNDS = "sounds";

    /**
     * fromJson compares type with == against this value, so only a type of exactly 1 is read as
     * custom, while hasFlag tests bits.
     */
    public static final int TYPE_CUSTOM = 1;

    /** The value a custom mix saves under {@link #KEY_SOURCE}. */
    public static final class Source {
        public int value;
    }

    public int id;
    public int type;
    public String name;
    public CoverItem picture;
    public List<Sound> sounds = new ArrayList<>();
    /** 1 for a premium mix. */
    public int premium;
    public int index;
    public int order;
    /**
     * Both constructors leave this non-null, so fromJson and copy can write source.value directly.
     */
    public Source source = new Source();

    public SoundMix() {
    }

    public SoundMix(int id, int type, String name, CoverItem picture, List<Sound> sounds, int premium, int index, int order) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.picture = picture;
        this.sounds = sounds;
        this.premium = premium;
        this.index = index;
        this.order = order;
    }

    /** A mix as SoundRepository.saveSounds saved it: a custom one in full, a built-in one by its catalog id. */
    public static SoundMix fromJson(Context context, JSONObject json) throws JSONException {
        SoundMix mix = new SoundMix();
        mix.type = json.getInt(KEY_TYPE);
        mix.name = json.getString(KEY_NAME);
        // The sound list is stored as a string holding JSON, not as a nested array, so it is
        // parsed a second time here. A missing id or volume throws JSONException.
        JSONArray soundList = new JSONArray(json.getString(KEY_SOUNDS));
        int[] ids = new int[soundList.length()];
        int[] volumes = new int[soundList.length()];
        for (int i = 0; i < ids.length; i++) {
            JSONObject sound = soundList.getJSONObject(i);
            ids[i] = sound.getInt(Sound.KEY_ID);
            volumes[i] = sound.getInt(Sound.KEY_VOLUME);
        }
        // The two arrays line up by position: ids[i] goes with volumes[i].
        mix.sounds = SoundCatalog.buildSoundList(ids, volumes);
        if (mix.type == TYPE_CUSTOM) {
            mix.picture = SoundCatalog.getMixPicture(json.getInt(KEY_PICTURE));
            // optInt gives 0 when the source entry is missing, where getInt would throw.
            mix.source.value = json.optInt(KEY_SOURCE);
        } else {
            mix.id = json.getInt(KEY_ID);
            // If the catalog holds no mix with this id, picture stays null and premium, index and
            // order stay 0. Such a mix then sorts first and isAccessible treats it as free.
            SoundMix builtIn = SoundCatalog.mixes.get(mix.id);
            if (builtIn != null) {
                mix.picture = builtIn.picture;
                mix.premium = builtIn.premium;
                mix.index = builtIn.index;
                mix.order = builtIn.order;
            }
        }
        return mix;
    }

    /** A free mix, or any mix for a user who has premium. */
    public boolean isAccessible(Context context) {
        return premium == 0 || SoundRepository.getInstance(context).needsConsent();
    }

    /** Whether type has any of the bits of flag. */
    public boolean hasFlag(int flag) {
        // Example: type 6 with flag 2 gives 6 & 2 = 2, so true. Type 6 with flag 1 gives 0, so
        // false.
        return (type & flag) != 0;
    }

    /** All of its sounds are on the device. */
    public boolean isDownloaded() {
        // A mix with no sounds has nothing missing, so it counts as downloaded.
        for (Sound sound : sounds) {
            if (!sound.isDownloaded()) {
                return false;
            }
        }
        return true;
    }

    /** A copy with copies of its sounds, so editing the copy leaves this mix as it is. */
    public SoundMix copy() {
        List<Sound> soundCopies = new ArrayList<>(sounds.size());
        for (Sound sound : sounds) {
            soundCopies.add(sound.copy());
        }
        // The picture is shared rather than copied. CoverItem's fields are final, so the copy
        // cannot change it through this reference.
        SoundMix copy = new SoundMix(id, type, name, picture, soundCopies, premium, index, order);
        copy.source.value = source.value;
        return copy;
    }

    @Override
    public int compareTo(SoundMix other) {
        return Integer.compare(index, other.index);
    }
}

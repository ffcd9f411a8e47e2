/*
 * Keeps the app's sound mixes and selection state in static fields behind a lazily created
 * singleton. getInstance runs initialize once, which loads the SoundCatalog, reads the selected
 * index, mode and last sync time, loads DownloadPrefs and fills sounds from
 * SoundCatalog.loadMixes. The lookup methods, ProgressUpdater and saveSounds all read that shared
 * list, so getInstance must have run first.
 */
package app.download;

import android.content.Context;

import prefs.PreferenceStore;

import app.store.PurchaseState;
import app.sounds.SoundCatalog;

import billing.BillingManager;
import iap.SkuRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import model.Sound;
import model.SoundMix;

public final class SoundRepository {

    public static final String KEY_SELECTED;
    public static final String KEY_MODE;
    public static final String KEY_VERSION;
    public static final String KEY_LAST_SYNC;

    public static SoundRepository instance;

    public static int selectedIndex;
    public static int mode;

    public static long lastSync;
    public static ArrayList<SoundMix> sounds;

    public static boolean ready = false;
    public static boolean loaded = false;
    public static int version = 201;

    static {
        KEY_SELECTED = StringDecoder.decode("", "");
        KEY_MODE = StringDecoder.decode("", "");
        KEY_VERSION = StringDecoder.decode("", "");
        KEY_LAST_SYNC = StringDecoder.decode("", "");
    }

    public static synchronized SoundRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SoundRepository();
            instance.initialize(context);
        }
        return instance;
    }

    public SoundMix findById(int id) {
        // Linear scan that returns the first mix with the id, or null when none matches.
        for (SoundMix sound : sounds) {
            if (sound.id == id) {
                return sound;
            }
        }
        return null;
    }

    public SoundMix getAt(int index) {
        // Out-of-range indexes, negatives included, return null instead of throwing.
        return index >= 0 && index < sounds.size() ? sounds.get(index) : null;
    }

    public List<SoundMix> getSoundsByType(int type) {
        ArrayList<SoundMix> filtered = new ArrayList<>();
        for (SoundMix sound : sounds) {
            if (sound.hasFlag(type)) {
                filtered.add(sound);
            }
        }
        // Type 1 keeps the stored list order; other types are sorted by ascending order, e.g.
        // orders 3, 1, 2 become 1, 2, 3.
        if (type != 1) {
            Collections.sort(filtered, OrderComparator.instance);
        }
        return filtered;
    }

    public synchronized void initialize(Context context) {
        SoundCatalog.initSounds(context);
        selectedIndex = PreferenceStore.getInstance(context).getInt(KEY_SELECTED, 0);
        mode = PreferenceStore.getInstance(context).getInt(KEY_MODE, 1);
        PreferenceStore.getInstance(context).getInt(KEY_VERSION, 0);
        lastSync = PreferenceStore.getInstance(context).preferences.getLong(KEY_LAST_SYNC, 0L);
        DownloadPrefs.getInstance(context);

        ArrayList<SoundMix> loaded = (ArrayList<SoundMix>) SoundCatalog.loadMixes(context);
        sounds = loaded;
    }

    public boolean needsConsent() {
        // True when both PurchaseState flags are set; otherwise asks BillingManager whether the
        // first two subscription SKUs or the first in-app SKU is owned. SkuRegistry must hold at
        // least two subscription SKUs and one in-app SKU, or get throws.
        if (PurchaseState.purchased && PurchaseState.subscribed) {
            return true;
        } else {
            BillingManager billingManager = BillingManager.INSTANCE;
            boolean weekly = billingManager.isPurchased((String) SkuRegistry.subsSkus.get(0));
            boolean monthly = billingManager.isPurchased((String) SkuRegistry.subsSkus.get(1));
            boolean lifetime = billingManager.isPurchased((String) SkuRegistry.inAppSkus.get(0));
            return weekly || monthly || lifetime;
        }
    }

    public void saveSounds(Context context) {
        // Serialises every mix into one JSON array whose text replaces the previous value under a
        // single PreferenceStore key.
        JSONArray container = new JSONArray();

        for (SoundMix soundMix : sounds) {
            JSONArray soundList = new JSONArray();

            for (Sound sound : soundMix.sounds) {
                JSONObject soundJson = new JSONObject();
                try {
                    soundJson.put(Sound.KEY_ID, sound.id);
                    soundJson.put(Sound.KEY_VOLUME, sound.volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An object whose put failed is still appended, possibly without its volume.
                soundList.put(soundJson);
            }

            JSONObject mixJson = new JSONObject();
            try {
                mixJson.put(SoundMix.KEY_TYPE, soundMix.type);
                mixJson.put(SoundMix.KEY_NAME, soundMix.name);
                // A type-1 mix saves type, name, picture, source and sounds; any other type saves
                // type, name, id and sounds.
                if (soundMix.type == 1) {
                    mixJson.put(SoundMix.KEY_PICTURE, soundMix.picture);
                    mixJson.put(SoundMix.KEY_SOURCE, soundMix.source.value);
                } else {
                    mixJson.put(SoundMix.KEY_ID, soundMix.id);
                }
                // The sound array is stored as a JSON string rather than a nested array, so a
                // reader must parse this field a second time.
                mixJson.put(SoundMix.KEY_SOUNDS, soundList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                StringDecoder.decode("", "");
                e.toString();
            }

            // Appended even when a put threw, so a mix may be saved with only the fields written
            // before the error.
            container.put(mixJson);
        }

        String result = container.toString();
        StringDecoder.decode("", "");
        PreferenceStore.getInstance(context).putString(StringDecoder.decode("", ""), result);
    }

    public void resetSelection(Context context) {
        // -1 differs from the default 1 that initialize uses when the key is absent, so this
        // cleared state survives restarts.
        mode = -1;
        PreferenceStore.getInstance(context)
                .putInt(KEY_MODE, mode);
    }

}

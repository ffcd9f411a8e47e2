/*
 * Builds and holds an in-memory catalog of sounds, mix cover images and built-in mixes in static
 * SparseArrays keyed by numeric id. Callers get copies, so they can change volumes without
 * touching the stored templates. initSounds must run first: it fills sounds, refreshes each
 * sound's downloaded state, registers covers into mixPictures and then calls initMixes, which
 * looks sounds up through buildSoundList and covers through getMixPicture. loadMixes later merges
 * a JSON list saved in preferences with the built-in mixes to give an ordered, indexed list.
 * getSoundKey maps a sound or mix id to a decoded string.
 */
package app.sounds;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import prefs.PreferenceStore;
import strings.StringDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import calmenix.rainsounds.sleepsounds.R;

import app.download.SoundDownloader;

import model.CoverItem;
import model.Sound;
import model.SoundMix;
public final class SoundCatalog {

    /**
     * Preference key under which loadMixes reads the saved mix list as a JSON array string. It is
     * public, so code that writes that list can use the same key.
     */
    public static final String mixesKey = StringDecoder.decode("", "");
    /**
     * Template sounds keyed by sound id, filled by initSounds with ids 101 to 160; 60 is only the
     * initial capacity. buildSoundList and getAllSounds hand out copies, so these instances keep
     * their default volumes.
     */
    public static SparseArray<Sound> sounds = new SparseArray<>(60);
    /**
     * Built-in mixes keyed by mix id, filled by initMixes; the array grows past its initial
     * capacity of 12 as the 44 mixes are put. SparseArray keeps keys sorted, so valueAt walks
     * these in ascending id order.
     */
    public static SparseArray<SoundMix> mixes = new SparseArray<>(12);
    /**
     * Cover items keyed by mix id. This array is passed to each MixCovers.register call in
     * initSounds and read back through getMixPicture; ids used there are the built-in mix ids and
     * 1 to 12.
     */
    public static SparseArray<CoverItem> mixPictures = new SparseArray<>(12);

    /**
     * Returns saved mixes that parse, followed by copies of built-in mixes they don't account for,
     * with each index set to its position. With nothing usable saved, it returns sorted copies of
     * every built-in mix. The result is never null, but it is empty when neither preferences nor
     * mixes hold anything, for example before initMixes has run.
     */
    public static List<SoundMix> loadMixes(Context context) {
        List<SoundMix> mixList;
        // An absent key yields the empty default, which the next check treats the same as an empty
        // stored value.
        String json = PreferenceStore.getInstance(context).getString(mixesKey, "");
        StringDecoder.decode("", "");
        // TextUtils.isEmpty is true for both null and an empty string, and either one leads to the
        // built-in fallback below.
        if (TextUtils.isEmpty(json)) {
            mixList = null;
        } else {
            mixList = new ArrayList<>();

            // On a JSONException parsing stops, and mixes added before the bad element stay in the
            // list. If none were added, the list is empty and the fallback branch runs as if
            // nothing were saved.
            try {
                JSONArray array = new JSONArray(json);

                // Elements are read in stored order; the list is sorted afterwards, so this order
                // does not survive.
                for (int index = 0; index < array.length(); ++index) {
                    // SoundMix.fromJson receives the context as well as the object, so it can
                    // resolve resources a saved mix refers to.
                    mixList.add(SoundMix.fromJson(context, array.getJSONObject(index)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both null (nothing saved) and an empty parse result fall through to the else branch.
        if (mixList != null && mixList.size() > 0) {
            // Sorting uses SoundMix's natural order. index is assigned only after the sort, so it
            // matches each mix's final position.
            Collections.sort(mixList);
            // Records the ids of saved mixes for which hasFlag(1) is false; only those ids keep
            // the matching built-in mix out of the appended tail. A saved mix with that flag set
            // does not block its built-in namesake, so the list can hold two entries with the same
            // id.
            SparseBooleanArray array = new SparseBooleanArray(mixList.size());

            int i;
            SoundMix mix;
            for (i = 0; i < mixList.size(); ++i) {
                mix = mixList.get(i);
                // Example: three saved mixes sort to positions 0, 1 and 2 and get those indices;
                // built-ins appended below continue at 3, 4 and so on.
                mix.index = i;
                if (!mix.hasFlag(1)) {
                    // mix.id here comes from the saved JSON, so a built-in is held back only if
                    // the stored id matches a key in mixes exactly.
                    array.put(mix.id, true);
                }
            }

            // built-in mixes that the stored list does not cover are appended as copies
            for (i = 0; i < mixes.size(); ++i) {
                // valueAt runs in ascending id order, so appended built-ins follow ids 201 to 241
                // and then 290 to 293. They are not sorted again.
                mix = mixes.valueAt(i);
                if (!array.get(mix.id, false)) {
                    // A copy is appended so that changes to the listed mix leave the template in
                    // mixes unchanged.
                    mix = mix.copy();
                    // size() before the add equals the position the copy takes, which keeps index
                    // equal to position across the whole list.
                    mix.index = mixList.size();
                    mixList.add(mix);
                }
            }
        } else {
            // Fallback when nothing usable was saved: every built-in mix is copied and then
            // sorted. index is not assigned in this branch.
            int size = mixes.size();
            mixList = new ArrayList<>(size);

            for (int i = 0; i < size; ++i) {
                mixList.add(mixes.valueAt(i).copy());
            }

            // Sorting puts the copies in SoundMix's natural order, which can differ from the
            // ascending-id order that valueAt produced.
            Collections.sort(mixList);
        }

        return mixList;
    }

    /**
     * Copies each template from sounds, gives it the volume at the same position and keeps the
     * order of ids. Each id must already be in sounds, so initSounds has to have filled it, and
     * volumes needs at least ids.length entries; extra volumes are ignored. Example: ids {125,
     * 141} with volumes {15, 50} give two copies at volumes 15 and 50.
     */
    public static List<Sound> buildSoundList(int[] ids, int[] volumes) {
        ArrayList<Sound> list = new ArrayList<>();

        Sound sound;
        for (int i = 0; i < ids.length; ++i) {
            // The copy keeps the shared template's volume unchanged when one sound appears in
            // several mixes at different levels.
            sound = sounds.get(ids[i]).copy();
            sound.volume = volumes[i];
            list.add(sound);
        }

        return list;
    }

    /**
     * Returns a copy of every catalog sound, sorted by Sound's natural order, so the caller may
     * change them freely.
     */
    public static List<Sound> getAllSounds() {
        // The size is read once; the loop copies exactly that many entries by position.
        int size = sounds.size();
        // This local list shadows the static field, which is why the loop names
        // SoundCatalog.sounds explicitly.
        ArrayList sounds = new ArrayList(size);

        for (int i = 0; i < size; ++i) {
            sounds.add(SoundCatalog.sounds.valueAt(i).copy());
        }

        // Sorting replaces the ascending-id order that valueAt gave with Sound's own ordering.
        Collections.sort(sounds);
        return sounds;
    }

    /**
     * Maps an id to a decoded string through nested switches, each reached from the previous
     * default. The ranges are sound ids 101 to 160, then mix ids 201 to 220, 222 to 241 and 290 to
     * 293. Any other value, including 221, 0 and negative ids, reaches the innermost default and
     * gets that one string.
     */
    public static String getSoundKey(int index) {
        switch (index) {
            case 101:
                return StringDecoder.decode("", "");
            case 102:
                return StringDecoder.decode("", "");
            case 103:
                return StringDecoder.decode("", "");
            case 104:
                return StringDecoder.decode("", "");
            case 105:
                return StringDecoder.decode("", "");
            case 106:
                return StringDecoder.decode("", "");
            case 107:
                return StringDecoder.decode("", "");
            case 108:
                return StringDecoder.decode("", "");
            case 109:
                return StringDecoder.decode("", "");
            case 110:
                return StringDecoder.decode("", "");
            case 111:
                return StringDecoder.decode("", "");
            case 112:
                return StringDecoder.decode("", "");
            case 113:
                return StringDecoder.decode("", "");
            case 114:
                return StringDecoder.decode("", "");
            case 115:
                return StringDecoder.decode("", "");
            case 116:
                return StringDecoder.decode("", "");
            case 117:
                return StringDecoder.decode("", "");
            case 118:
                return StringDecoder.decode("", "");
            case 119:
                return StringDecoder.decode("", "");
            case 120:
                return StringDecoder.decode("", "");
            case 121:
                return StringDecoder.decode("", "");
            case 122:
                return StringDecoder.decode("", "");
            case 123:
                return StringDecoder.decode("", "");
            case 124:
                return StringDecoder.decode("", "");
            case 125:
                return StringDecoder.decode("", "");
            case 126:
                return StringDecoder.decode("", "");
            case 127:
                return StringDecoder.decode("", "");
            case 128:
                return StringDecoder.decode("", "");
            case 129:
                return StringDecoder.decode("", "");
            case 130:
                return StringDecoder.decode("", "");
            case 131:
                return StringDecoder.decode("", "");
            case 132:
                return StringDecoder.decode("", "");
            case 133:
                return StringDecoder.decode("", "");
            case 134:
                return StringDecoder.decode("", "");
            case 135:
                return StringDecoder.decode("", "");
            case 136:
                return StringDecoder.decode("", "");
            case 137:
                return StringDecoder.decode("", "");
            case 138:
                return StringDecoder.decode("", "");
            case 139:
                return StringDecoder.decode("", "");
            case 140:
                return StringDecoder.decode("", "");
            case 141:
                return StringDecoder.decode("", "");
            case 142:
                return StringDecoder.decode("", "");
            case 143:
                return StringDecoder.decode("", "");
            case 144:
                return StringDecoder.decode("", "");
            case 145:
                return StringDecoder.decode("", "");
            case 146:
                return StringDecoder.decode("", "");
            case 147:
                return StringDecoder.decode("", "");
            case 148:
                return StringDecoder.decode("", "");
            case 149:
                return StringDecoder.decode("", "");
            case 150:
                return StringDecoder.decode("", "");
            case 151:
                return StringDecoder.decode("", "");
            case 152:
                return StringDecoder.decode("", "");
            case 153:
                return StringDecoder.decode("", "");
            case 154:
                return StringDecoder.decode("", "");
            case 155:
                return StringDecoder.decode("", "");
            case 156:
                return StringDecoder.decode("", "");
            case 157:
                return StringDecoder.decode("", "");
            case 158:
                return StringDecoder.decode("", "");
            case 159:
                return StringDecoder.decode("", "");
            case 160:
                return StringDecoder.decode("", "");
            // Ids outside 101 to 160 continue into the mix id ranges below.
            default:
                switch (index) {
                    case 201:
                        return StringDecoder.decode("", "");
                    case 202:
                        return StringDecoder.decode("", "");
                    case 203:
                        return StringDecoder.decode("", "");
                    case 204:
                        return StringDecoder.decode("", "");
                    case 205:
                        return StringDecoder.decode("", "");
                    case 206:
                        return StringDecoder.decode("", "");
                    case 207:
                        return StringDecoder.decode("", "");
                    case 208:
                        return StringDecoder.decode("", "");
                    case 209:
                        return StringDecoder.decode("", "");
                    case 210:
                        return StringDecoder.decode("", "");
                    case 211:
                        return StringDecoder.decode("", "");
                    case 212:
                        return StringDecoder.decode("", "");
                    case 213:
                        return StringDecoder.decode("", "");
                    case 214:
                        return StringDecoder.decode("", "");
                    case 215:
                        return StringDecoder.decode("", "");
                    case 216:
                        return StringDecoder.decode("", "");
                    case 217:
                        return StringDecoder.decode("", "");
                    case 218:
                        return StringDecoder.decode("", "");
                    case 219:
                        return StringDecoder.decode("", "");
                    case 220:
                        return StringDecoder.decode("", "");
                    // 221 has no case in either range and passes on to the next switch.
                    default:
                        switch (index) {
                            case 222:
                                return StringDecoder.decode("", "");
                            case 223:
                                return StringDecoder.decode("", "");
                            case 224:
                                return StringDecoder.decode("", "");
                            case 225:
                                return StringDecoder.decode("", "");
                            case 226:
                                return StringDecoder.decode("", "");
                            case 227:
                                return StringDecoder.decode("", "");
                            case 228:
                                return StringDecoder.decode("", "");
                            case 229:
                                return StringDecoder.decode("", "");
                            case 230:
                                return StringDecoder.decode("", "");
                            case 231:
                                return StringDecoder.decode("", "");
                            case 232:
                                return StringDecoder.decode("", "");
                            case 233:
                                return StringDecoder.decode("", "");
                            case 234:
                                return StringDecoder.decode("", "");
                            case 235:
                                return StringDecoder.decode("", "");
                            case 236:
                                return StringDecoder.decode("", "");
                            case 237:
                                return StringDecoder.decode("", "");
                            case 238:
                                return StringDecoder.decode("", "");
                            case 239:
                                return StringDecoder.decode("", "");
                            case 240:
                                return StringDecoder.decode("", "");
                            case 241:
                                return StringDecoder.decode("", "");
                            // The last range covers the four mixes 290 to 293 that initMixes
                            // creates first.
                            default:
                                switch (index) {
                                    case 290:
                                        return StringDecoder.decode("", "");
                                    case 291:
                                        return StringDecoder.decode("", "");
                                    case 292:
                                        return StringDecoder.decode("", "");
                                    case 293:
                                        return StringDecoder.decode("", "");
                                    // Shared result for every id not matched above.
                                    default:
                                        return StringDecoder.decode("", "");
                                }
                        }
                }
        }
    }

    /**
     * Fills the catalog in a fixed order: it creates and registers all 60 sounds, updates their
     * downloaded state, registers covers and then builds the mixes. initMixes depends on the first
     * and third steps, so reordering them would give it missing sounds or covers. Calling this
     * again puts new instances over the same keys in sounds and mixes.
     */
    public static void initSounds(Context context) {
        Sound r,w,p,sp,st;
        // Each sound's display name comes from a string resource through the context, so names
        // follow the locale in effect when this runs. Most sounds pass 50 as the fifth argument;
        // wind, train and driving pass 75.
        Sound fire = new Sound(120, context.getResources().getString(2131755374), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_fire, 50, 14, 0);
        Sound jazz = new Sound(144, context.getResources().getString(2131755382), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_jazz, 50, 26, 0);
        Sound lightRain = new Sound(110, context.getResources().getString(2131755383), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_light_rain, 50, 5, 0);
        Sound sound_rain = new Sound(101, context.getResources().getString(2131755393), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain, 50, 0, 0);
        Sound rainOnLeaves = new Sound(104, context.getResources().getString(2131755397), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_leaves, 50, 3, 0);
        Sound rainOnRoof = new Sound(106, context.getResources().getString(2131755398), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_roof, 50, 4, 0);
        Sound thunder = new Sound(103, context.getResources().getString(2131755405), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_thunder, 50, 2, 0);
        Sound universe = new Sound(147, context.getResources().getString(2131755409), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_universe, 50, 27, 0);
        Sound waves = new Sound(125, context.getResources().getString(2131755411), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_waves, 50, 15, 0);
        Sound zen = new Sound(141, context.getResources().getString(2131755419), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_zen, 50, 25, 0);
        r = new Sound(109, context.getResources().getString(2131755404), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_storm, 50, 9, 11);
        w = new Sound(107, context.getResources().getString(2131755415), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_wind_leaves, 50, 7, 11);
        p = new Sound(108, context.getResources().getString(2131755400), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_window, 50, 8, 11);
        Sound wind = new Sound(102, context.getResources().getString(2131755414), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_wind, 75, 1, 0);
        sp = new Sound(128, context.getResources().getString(2131755401), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rainstorm, 50, 33, 11);
        Sound sound_night = new Sound(111, context.getResources().getString(2131755387), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_night, 50, 10, 11);
        Sound sound_snow = new Sound(127, context.getResources().getString(2131755403), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_snow, 50, 32, 11);
        st = new Sound(126, context.getResources().getString(2131755381), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_heavy_rain, 50, 31, 11);
        Sound river = new Sound(118, context.getResources().getString(2131755402), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_river, 50, 22, 11);
        final Sound forest = new Sound(116, context.getResources().getString(2131755378), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_forest, 50, 20, 11);
        Sound sound_cave = new Sound(129, context.getResources().getString(2131755366), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_cave, 50, 34, 11);
        Sound sound_train = new Sound(138, context.getResources().getString(2131755408), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_train, 75, 41, 11);
        Sound sound_flight = new Sound(139, context.getResources().getString(2131755375), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_flight, 50, 42, 11);
        Sound driving = new Sound(136, context.getResources().getString(2131755371), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_driving, 75, 17, 0);
        Sound rainOnTent = new Sound(130, context.getResources().getString(2131755399), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_tent, 50, 35, 11);
        Sound urbanRain = new Sound(134, context.getResources().getString(2131755410), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_urban_rain, 50, 39, 11);
        Sound whiteNoise = new Sound(119, context.getResources().getString(2131755413), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_white_noise, 50, 13, 0);
        Sound bird = new Sound(121, context.getResources().getString(2131755361), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_bird, 50, 23, 11);
        Sound frog = new Sound(117, context.getResources().getString(2131755379), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_frog, 50, 21, 11);
        Sound owl = new Sound(112, context.getResources().getString(2131755388), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_owl, 50, 12, 0);
        Sound cricket = new Sound(135, context.getResources().getString(2131755367), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_cricket, 50, 16, 0);
        Sound parrot = new Sound(137, context.getResources().getString(2131755389), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_parrot, 50, 40, 11);
        Sound piano = new Sound(140, context.getResources().getString(2131755391), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_piano, 50, 24, 0);
        Sound cafe = new Sound(145, context.getResources().getString(2131755364), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_cafe, 50, 45, 11);
        Sound flute = new Sound(113, context.getResources().getString(2131755376), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_flute, 50, 11, 11);
        Sound harp = new Sound(132, context.getResources().getString(2131755380), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_harp, 50, 37, 11);
        Sound melody = new Sound(149, context.getResources().getString(2131755385), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_melody, 50, 48, 11);
        Sound musicBox = new Sound(142, context.getResources().getString(2131755386), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_music_box, 50, 43, 11);
        // smallPiano reuses the piano drawable but has its own id, 105, and its own name resource.
        Sound smallPiano = new Sound(105, context.getResources().getString(2131755390), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_piano, 50, 6, 11);
        Sound yogaMusic = new Sound(153, context.getResources().getString(2131755418), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_yoga_music, 50, 52, 11);
        Sound eveningBeach = new Sound(122, context.getResources().getString(2131755373), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_evening_beach, 50, 28, 11);
        Sound tide = new Sound(150, context.getResources().getString(2131755407), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_tide, 50, 49, 11);
        Sound meditation = new Sound(143, context.getResources().getString(2131755384), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_meditation, 50, 44, 11);
        Sound focus = new Sound(146, context.getResources().getString(2131755377), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_focus, 50, 46, 11);
        Sound dream = new Sound(131, context.getResources().getString(2131755370), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_dream, 50, 36, 11);
        Sound astral = new Sound(152, context.getResources().getString(2131755360), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_astral, 50, 51, 11);
        Sound dryer = new Sound(157, context.getResources().getString(2131755372), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_dryer, 50, 56, 11);
        Sound crowd = new Sound(151, context.getResources().getString(2131755368), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_crowd, 50, 50, 11);
        Sound sound_thunderstorm = new Sound(154, context.getResources().getString(2131755406), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_thunderstorm, 50, 53, 11);
        Sound rainOnCarWindow = new Sound(158, context.getResources().getString(2131755396), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_car_window, 50, 57, 11);
        Sound rainInCity = new Sound(159, context.getResources().getString(2131755394), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_in_city, 50, 58, 11);
        Sound rainOnCarRoof = new Sound(160, context.getResources().getString(2131755395), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_rain_on_car_roof, 50, 59, 11);
        Sound pinkNoise = new Sound(155, context.getResources().getString(2131755392), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_pink_noise, 50, 54, 11);
        Sound brownNoise = new Sound(156, context.getResources().getString(2131755363), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_brown_noise, 50, 55, 11);
        Sound wolf = new Sound(133, context.getResources().getString(2131755416), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_wolf, 50, 38, 11);
        Sound catPurring = new Sound(115, context.getResources().getString(2131755365), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_cat_purring, 50, 19, 11);
        Sound whales = new Sound(124, context.getResources().getString(2131755412), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_whales, 50, 30, 11);
        Sound deepSea = new Sound(148, context.getResources().getString(2131755369), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_deep_sea, 50, 47, 11);
        Sound womb = new Sound(114, context.getResources().getString(2131755417), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_womb, 50, 18, 11);
        Sound brahmsLullaby = new Sound(123, context.getResources().getString(2131755362), StringDecoder.decode("", ""), R.drawable.vector_sound_ic_brahms_lullaby, 50, 29, 11);
        // Each sound is stored under its own id field, so key and object always agree. The put
        // order does not matter, because SparseArray keeps keys sorted.
        sounds.put(rainOnLeaves.id, rainOnLeaves);
        sounds.put(sound_rain.id, sound_rain);
        sounds.put(r.id, r);
        sounds.put(thunder.id, thunder);
        sounds.put(w.id, w);
        sounds.put(p.id, p);
        sounds.put(rainOnRoof.id, rainOnRoof);
        sounds.put(wind.id, wind);
        sounds.put(lightRain.id, lightRain);
        sounds.put(sp.id, sp);
        sounds.put(sound_night.id, sound_night);
        sounds.put(waves.id, waves);
        sounds.put(sound_snow.id, sound_snow);
        sounds.put(st.id, st);
        sounds.put(river.id, river);
        sounds.put(forest.id, forest);
        sounds.put(sound_cave.id, sound_cave);
        sounds.put(fire.id, fire);
        sounds.put(sound_train.id, sound_train);
        sounds.put(sound_flight.id, sound_flight);
        sounds.put(driving.id, driving);
        sounds.put(rainOnTent.id, rainOnTent);
        sounds.put(urbanRain.id, urbanRain);
        sounds.put(whiteNoise.id, whiteNoise);
        sounds.put(bird.id, bird);
        sounds.put(frog.id, frog);
        sounds.put(owl.id, owl);
        sounds.put(cricket.id, cricket);
        sounds.put(parrot.id, parrot);
        sounds.put(cafe.id, cafe);
        sounds.put(flute.id, flute);
        sounds.put(harp.id, harp);
        sounds.put(jazz.id, jazz);
        sounds.put(melody.id, melody);
        sounds.put(musicBox.id, musicBox);
        sounds.put(smallPiano.id, smallPiano);
        sounds.put(piano.id, piano);
        sounds.put(yogaMusic.id, yogaMusic);
        sounds.put(astral.id, astral);
        sounds.put(crowd.id, crowd);
        sounds.put(dream.id, dream);
        sounds.put(dryer.id, dryer);
        sounds.put(eveningBeach.id, eveningBeach);
        sounds.put(focus.id, focus);
        sounds.put(meditation.id, meditation);
        sounds.put(tide.id, tide);
        sounds.put(universe.id, universe);
        sounds.put(zen.id, zen);
        sounds.put(sound_thunderstorm.id, sound_thunderstorm);
        sounds.put(rainOnCarWindow.id, rainOnCarWindow);
        sounds.put(rainInCity.id, rainInCity);
        sounds.put(rainOnCarRoof.id, rainOnCarRoof);
        sounds.put(pinkNoise.id, pinkNoise);
        sounds.put(brownNoise.id, brownNoise);
        sounds.put(wolf.id, wolf);
        sounds.put(catPurring.id, catPurring);
        sounds.put(whales.id, whales);
        sounds.put(deepSea.id, deepSea);
        sounds.put(womb.id, womb);
        sounds.put(brahmsLullaby.id, brahmsLullaby);
        // Only sounds not yet marked downloaded are checked with SoundDownloader, using each
        // sound's fileName. A sound already marked stays marked.
        for (int i = 0; i < sounds.size(); i++) {
            Sound sound = sounds.valueAt(i);
            if (!sound.isDownloaded()) {
                sound.setDownloaded(SoundDownloader.isDownloaded(context, sound.fileName));
            }
        }
        // Each register call gets the mix id, a small and a large drawable, the target mixPictures
        // and the id again. Built-in mix covers come first, then the default mixes 290 to 293,
        // then the entries 1 to 12.
        MixCovers.register(201, R.drawable.pic_mix_spring_rain, R.drawable.pic_big_mix_spring_rain, mixPictures, 201);
        MixCovers.register(202, R.drawable.pic_mix_peaceful_night, R.drawable.pic_big_mix_peaceful_night, mixPictures, 202);
        MixCovers.register(203, R.drawable.pic_mix_beach, R.drawable.pic_big_mix_beach, mixPictures, 203);
        MixCovers.register(216, R.drawable.pic_mix_light_rain, R.drawable.pic_big_mix_light_rain, mixPictures, 216);
        MixCovers.register(204, R.drawable.pic_mix_forest_adventure, R.drawable.pic_big_mix_forest_adventure, mixPictures, 204);
        MixCovers.register(215, R.drawable.pic_mix_fire, R.drawable.pic_big_mix_fire, mixPictures, 215);
        MixCovers.register(205, R.drawable.pic_mix_train_journey, R.drawable.pic_big_mix_train_journey, mixPictures, 205);
        MixCovers.register(210, R.drawable.pic_mix_babbling_brook, R.drawable.pic_big_mix_babbling_brook, mixPictures, 210);
        MixCovers.register(209, R.drawable.pic_mix_rain_in_forest, R.drawable.pic_big_mix_rain_in_forest, mixPictures, 209);
        MixCovers.register(207, R.drawable.pic_mix_countryside, R.drawable.pic_big_mix_countryside, mixPictures, 207);
        MixCovers.register(208, R.drawable.pic_mix_rain_on_roof, R.drawable.pic_big_mix_rain_on_roof, mixPictures, 208);
        MixCovers.register(206, R.drawable.pic_mix_cold_winter, R.drawable.pic_big_mix_cold_winter, mixPictures, 206);
        MixCovers.register(213, R.drawable.pic_mix_city_life, R.drawable.pic_big_mix_city_life, mixPictures, 213);
        MixCovers.register(211, R.drawable.pic_mix_autumn_jungle, R.drawable.pic_big_mix_autumn_jungle, mixPictures, 211);
        MixCovers.register(212, R.drawable.pic_mix_flying_sky, R.drawable.pic_big_mix_flying_sky, mixPictures, 212);
        MixCovers.register(214, R.drawable.pic_mix_cave, R.drawable.pic_big_mix_cave, mixPictures, 214);
        MixCovers.register(220, R.drawable.pic_mix_nature_melody, R.drawable.pic_big_mix_nature_melody, mixPictures, 220);
        MixCovers.register(222, R.drawable.pic_mix_relax_time, R.drawable.pic_big_mix_relax_time, mixPictures, 222);
        MixCovers.register(228, R.drawable.pic_mix_meditation_in_forest, R.drawable.pic_big_mix_meditation_in_forest, mixPictures, 228);
        MixCovers.register(217, R.drawable.pic_mix_evening_beach, R.drawable.pic_big_mix_evening_beach, mixPictures, 217);
        MixCovers.register(223, R.drawable.pic_mix_yoga_music, R.drawable.pic_big_mix_yoga_music, mixPictures, 223);
        MixCovers.register(235, R.drawable.pic_mix_rain_on_leaves, R.drawable.pic_big_mix_rain_on_leaves, mixPictures, 235);
        MixCovers.register(224, R.drawable.pic_mix_memories, R.drawable.pic_big_mix_memories, mixPictures, 224);
        MixCovers.register(225, R.drawable.pic_mix_deep_relaxation, R.drawable.pic_big_mix_deep_relaxation, mixPictures, 225);
        MixCovers.register(219, R.drawable.pic_mix_lullaby_music_box, R.drawable.pic_big_mix_lullaby_music_box, mixPictures, 219);
        MixCovers.register(227, R.drawable.pic_mix_zen, R.drawable.pic_big_mix_zen, mixPictures, 227);
        MixCovers.register(226, R.drawable.pic_mix_meditation, R.drawable.pic_big_mix_meditation, mixPictures, 226);
        MixCovers.register(229, R.drawable.pic_mix_universe, R.drawable.pic_big_mix_universe, mixPictures, 229);
        MixCovers.register(231, R.drawable.pic_mix_deep_thinking, R.drawable.pic_big_mix_deep_thinking, mixPictures, 231);
        MixCovers.register(234, R.drawable.pic_mix_library, R.drawable.pic_big_mix_library, mixPictures, 234);
        MixCovers.register(232, R.drawable.pic_mix_focus, R.drawable.pic_big_mix_focus, mixPictures, 232);
        MixCovers.register(233, R.drawable.pic_mix_rainy_weekend, R.drawable.pic_big_mix_rainy_weekend, mixPictures, 233);
        MixCovers.register(230, R.drawable.pic_mix_cafe, R.drawable.pic_big_mix_cafe, mixPictures, 230);
        MixCovers.register(218, R.drawable.pic_mix_dryer, R.drawable.pic_big_mix_dryer, mixPictures, 218);
        MixCovers.register(236, R.drawable.pic_mix_rain_with_piano, R.drawable.pic_big_mix_rain_with_piano, mixPictures, 236);
        MixCovers.register(237, R.drawable.pic_mix_summer_rain, R.drawable.pic_big_mix_summer_rain, mixPictures, 237);
        MixCovers.register(238, R.drawable.pic_mix_rain_on_tent, R.drawable.pic_big_mix_rain_on_tent, mixPictures, 238);
        MixCovers.register(239, R.drawable.pic_mix_rain_on_car_window, R.drawable.pic_big_mix_rain_on_car_window, mixPictures, 239);
        MixCovers.register(240, R.drawable.pic_mix_thunder_shower, R.drawable.pic_big_mix_thunder_shower, mixPictures, 240);
        MixCovers.register(241, R.drawable.pic_mix_rainy_day, R.drawable.pic_big_mix_rainy_day, mixPictures, 241);
        MixCovers.register(293, R.drawable.vector_ic_default_mix_meditation, R.drawable.pic_big_mix_default_meditation, mixPictures, 293);
        MixCovers.register(291, R.drawable.vector_ic_default_mix_relax, R.drawable.pic_big_mix_default_relax, mixPictures, 291);
        MixCovers.register(290, R.drawable.vector_ic_default_mix_sleep, R.drawable.pic_big_mix_default_sleep, mixPictures, 290);
        MixCovers.register(292, R.drawable.vector_ic_default_mix_work, R.drawable.pic_big_mix_default_work, mixPictures, 292);
        // Ids 1 to 12 get covers here but no mix in initMixes, so getMix returns null for them.
        MixCovers.register(1, R.drawable.pic_mix_custom_1, R.drawable.pic_big_mix_custom_1, mixPictures, 1);
        MixCovers.register(2, R.drawable.pic_mix_custom_2, R.drawable.pic_big_mix_custom_2, mixPictures, 2);
        MixCovers.register(3, R.drawable.pic_mix_custom_3, R.drawable.pic_big_mix_custom_3, mixPictures, 3);
        MixCovers.register(4, R.drawable.pic_mix_custom_4, R.drawable.pic_big_mix_custom_4, mixPictures, 4);
        MixCovers.register(5, R.drawable.pic_mix_custom_5, R.drawable.pic_big_mix_custom_5, mixPictures, 5);
        MixCovers.register(6, R.drawable.pic_mix_custom_6, R.drawable.pic_big_mix_custom_6, mixPictures, 6);
        MixCovers.register(7, R.drawable.pic_mix_custom_7, R.drawable.pic_big_mix_custom_7, mixPictures, 7);
        MixCovers.register(8, R.drawable.pic_mix_custom_8, R.drawable.pic_big_mix_custom_8, mixPictures, 8);
        MixCovers.register(9, R.drawable.pic_mix_custom_9, R.drawable.pic_big_mix_custom_9, mixPictures, 9);
        MixCovers.register(10, R.drawable.pic_mix_custom_10, R.drawable.pic_big_mix_custom_10, mixPictures, 10);
        MixCovers.register(11, R.drawable.pic_mix_custom_11, R.drawable.pic_big_mix_custom_11, mixPictures, 11);
        MixCovers.register(12, R.drawable.pic_mix_custom_12, R.drawable.pic_big_mix_custom_12, mixPictures, 12);
        // This runs last, since the mixes it builds look up the sounds and covers registered
        // above.
        initMixes(context);

    }

    /**
     * Builds the 44 built-in mixes and puts them into mixes under their ids. Each mix takes its
     * title from resources, its cover through getMixPicture and its sounds from buildSoundList, so
     * it relies on initSounds having filled sounds and mixPictures; a cover absent there comes
     * back as null. Each mix holds its own sound copies, while the templates in sounds keep their
     * volumes.
     */
    public static void initMixes(Context context) {
        SoundMix defaultSleep = new SoundMix(290, 128, context.getResources().getString(2131755258), getMixPicture(290), buildSoundList(new int[]{101}, new int[]{50}), 0, 40, 0);
        SoundMix defaultRelax = new SoundMix(291, 128, context.getResources().getString(2131755257), getMixPicture(291), buildSoundList(new int[]{140, 101}, new int[]{50, 50}), 0, 41, 0);
        SoundMix defaultWork = new SoundMix(292, 128, context.getResources().getString(2131755259), getMixPicture(292), buildSoundList(new int[]{147}, new int[]{50}), 0, 42, 0);
        // defaultMeditation plays sound 125 at 15 and sound 141 at 50, showing that a mix sets
        // volumes per sound.
        SoundMix defaultMeditation = new SoundMix(293, 128, context.getResources().getString(2131755255), getMixPicture(293), buildSoundList(new int[]{125, 141}, new int[]{15, 50}), 0, 43, 0);
        SoundMix springRain = new SoundMix(201, 8, context.getResources().getString(2131755246), getMixPicture(201), buildSoundList(new int[]{101, 103}, new int[]{50, 50}), 0, 3, 0);
        SoundMix rainInForest = new SoundMix(209, 8, context.getResources().getString(2131755238), getMixPicture(209), buildSoundList(new int[]{104, 103}, new int[]{50, 50}), 0, 5, 2);
        SoundMix rainOnRoofMix = new SoundMix(208, 8, context.getResources().getString(2131755240), getMixPicture(208), buildSoundList(new int[]{106, 120}, new int[]{50, 50}), 0, 11, 3);
        // Uses the same title string resource as the light rain sound in initSounds;
        // rainOnLeavesMix does the same with its sound's resource.
        SoundMix lightRainMix = new SoundMix(216, 8, context.getResources().getString(2131755383), getMixPicture(216), buildSoundList(new int[]{110}, new int[]{50}), 0, 10, 4);
        SoundMix rainyWeekend = new SoundMix(233, 72, context.getResources().getString(2131755244), getMixPicture(233), buildSoundList(new int[]{144, 110}, new int[]{50, 16}), 0, 37, 7);
        SoundMix rainOnLeavesMix = new SoundMix(235, 8, context.getResources().getString(2131755397), getMixPicture(235), buildSoundList(new int[]{104}, new int[]{50}), 0, 29, 9);
        SoundMix fireMix = new SoundMix(215, 4, context.getResources().getString(2131755226), getMixPicture(215), buildSoundList(new int[]{120}, new int[]{50}), 0, 6, 2);
        SoundMix deepRelaxation = new SoundMix(225, 16, context.getResources().getString(2131755222), getMixPicture(225), buildSoundList(new int[]{140}, new int[]{50}), 0, 13, 4);
        SoundMix universeMix = new SoundMix(229, 64, context.getResources().getString(2131755250), getMixPicture(229), buildSoundList(new int[]{147}, new int[]{50}), 0, 33, 0);
        SoundMix zenMix = new SoundMix(227, 32, context.getResources().getString(2131755252), getMixPicture(227), buildSoundList(new int[]{141}, new int[]{50}), 0, 31, 1);
        SoundMix beach = new SoundMix(203, 32, context.getResources().getString(2131755216), getMixPicture(203), buildSoundList(new int[]{125}, new int[]{50}), 0, 8, 2);
        SoundMix peacefulNight = new SoundMix(202, 16, context.getResources().getString(2131755237), getMixPicture(202), buildSoundList(new int[]{111}, new int[]{50}), 1, 4, 1);
        SoundMix forestAdventure = new SoundMix(204, 32, context.getResources().getString(2131755229), getMixPicture(204), buildSoundList(new int[]{116, 118}, new int[]{50, 50}), 1, 12, 3);
        SoundMix trainJourney = new SoundMix(205, 4, context.getResources().getString(2131755249), getMixPicture(205), buildSoundList(new int[]{138, 106}, new int[]{50, 5}), 1, 14, 3);
        SoundMix babblingBrook = new SoundMix(210, 32, context.getResources().getString(2131755215), getMixPicture(210), buildSoundList(new int[]{118, 121}, new int[]{50, 50}), 1, 16, 4);
        SoundMix countryside = new SoundMix(207, 4, context.getResources().getString(2131755221), getMixPicture(207), buildSoundList(new int[]{111, 120}, new int[]{50, 50}), 1, 17, 4);
        // Three sounds are combined here, and buildSoundList keeps them in the order 102, 127,
        // 120.
        SoundMix coldWinter = new SoundMix(206, 4, context.getResources().getString(2131755220), getMixPicture(206), buildSoundList(new int[]{102, 127, 120}, new int[]{50, 50, 50}), 1, 18, 5);
        SoundMix cityLife = new SoundMix(213, 4, context.getResources().getString(2131755219), getMixPicture(213), buildSoundList(new int[]{136, 108}, new int[]{50, 10}), 1, 20, 6);
        SoundMix autumnJungle = new SoundMix(211, 32, context.getResources().getString(2131755214), getMixPicture(211), buildSoundList(new int[]{107, 121}, new int[]{50, 50}), 1, 22, 6);
        SoundMix flyingSky = new SoundMix(212, 4, context.getResources().getString(2131755227), getMixPicture(212), buildSoundList(new int[]{139}, new int[]{50}), 1, 23, 7);
        SoundMix caveMix = new SoundMix(214, 4, context.getResources().getString(2131755218), getMixPicture(214), buildSoundList(new int[]{129, 120}, new int[]{50, 50}), 1, 24, 8);
        SoundMix natureMelody = new SoundMix(220, 16, context.getResources().getString(2131755236), getMixPicture(220), buildSoundList(new int[]{149, 116}, new int[]{50, 50}), 1, 2, 0);
        SoundMix relaxTime = new SoundMix(222, 16, context.getResources().getString(2131755245), getMixPicture(222), buildSoundList(new int[]{132, 110}, new int[]{50, 50}), 1, 9, 1);
        SoundMix meditationInForest = new SoundMix(228, 32, context.getResources().getString(2131755233), getMixPicture(228), buildSoundList(new int[]{113, 118}, new int[]{50, 50}), 1, 19, 5);
        SoundMix eveningBeachMix = new SoundMix(217, 4, context.getResources().getString(2131755225), getMixPicture(217), buildSoundList(new int[]{122, 141}, new int[]{50, 50}), 1, 26, 0);
        SoundMix yogaMusicMix = new SoundMix(223, 16, context.getResources().getString(2131755251), getMixPicture(223), buildSoundList(new int[]{153}, new int[]{50}), 1, 28, 6);
        SoundMix memories = new SoundMix(224, 16, context.getResources().getString(2131755235), getMixPicture(224), buildSoundList(new int[]{105, 104}, new int[]{50, 50}), 1, 30, 3);
        SoundMix lullabyMusicBox = new SoundMix(219, 4, context.getResources().getString(2131755232), getMixPicture(219), buildSoundList(new int[]{142}, new int[]{50}), 1, 7, 10);
        SoundMix meditationMix = new SoundMix(226, 32, context.getResources().getString(2131755234), getMixPicture(226), buildSoundList(new int[]{143}, new int[]{50}), 1, 32, 0);
        SoundMix deepThinking = new SoundMix(231, 64, context.getResources().getString(2131755223), getMixPicture(231), buildSoundList(new int[]{131}, new int[]{50}), 1, 34, 2);
        SoundMix library = new SoundMix(234, 64, context.getResources().getString(2131755230), getMixPicture(234), buildSoundList(new int[]{152}, new int[]{50}), 1, 35, 5);
        SoundMix focusMix = new SoundMix(232, 64, context.getResources().getString(2131755228), getMixPicture(232), buildSoundList(new int[]{146}, new int[]{50}), 1, 36, 3);
        // Volumes need not be 50: cafeMix sets sound 145 to 24 and sound 151 to 86.
        SoundMix cafeMix = new SoundMix(230, 64, context.getResources().getString(2131755217), getMixPicture(230), buildSoundList(new int[]{145, 151}, new int[]{24, 86}), 1, 38, 1);
        SoundMix dryerMix = new SoundMix(218, 4, context.getResources().getString(2131755224), getMixPicture(218), buildSoundList(new int[]{157}, new int[]{50}), 1, 39, 9);

        // Built the same way as the mixes above. Every sound id used must exist in sounds, for
        // example 158 and 126 from initSounds.
        SoundMix rainWithPiano = new SoundMix(236, 8, context.getResources().getString(2131755242), getMixPicture(236), buildSoundList(new int[]{103, 105}, new int[]{50, 50}), 1, 0, 1);
        SoundMix summerRain = new SoundMix(237, 8, context.getResources().getString(2131755247), getMixPicture(237), buildSoundList(new int[]{101, 117}, new int[]{70, 10}), 1, 1, 5);
        SoundMix rainOnTentMix = new SoundMix(238, 8, context.getResources().getString(2131755241), getMixPicture(238), buildSoundList(new int[]{130}, new int[]{50}), 1, 15, 10);
        SoundMix rainOnCarWindowMix = new SoundMix(239, 8, context.getResources().getString(2131755239), getMixPicture(239), buildSoundList(new int[]{158, 136}, new int[]{50, 50}), 1, 21, 8);
        SoundMix thunderShower = new SoundMix(240, 8, context.getResources().getString(2131755248), getMixPicture(240), buildSoundList(new int[]{103, 126}, new int[]{50, 50}), 1, 25, 6);
        // rainyDay mixes three sounds with volumes 50, 10 and 50, paired with ids by position.
        SoundMix rainyDay = new SoundMix(241, 8, context.getResources().getString(2131755243), getMixPicture(241), buildSoundList(new int[]{101, 121, 103}, new int[]{50, 10, 50}), 1, 27, 11);

        // These keys are written out instead of being read from each mix, so each must equal the
        // first constructor argument of the mix it stores. Otherwise getMix(key) would return a
        // mix whose own id differs, and loadMixes, which matches on that id, would disagree with
        // the key.
        mixes.put(290, defaultSleep);
        mixes.put(291, defaultRelax);
        mixes.put(292, defaultWork);
        mixes.put(293, defaultMeditation);
        mixes.put(201, springRain);
        mixes.put(202, peacefulNight);
        mixes.put(203, beach);
        mixes.put(216, lightRainMix);
        mixes.put(204, forestAdventure);
        mixes.put(215, fireMix);
        mixes.put(205, trainJourney);
        mixes.put(210, babblingBrook);
        mixes.put(209, rainInForest);
        mixes.put(207, countryside);
        mixes.put(208, rainOnRoofMix);
        mixes.put(206, coldWinter);
        mixes.put(213, cityLife);
        mixes.put(211, autumnJungle);
        mixes.put(212, flyingSky);
        mixes.put(214, caveMix);
        mixes.put(220, natureMelody);
        mixes.put(222, relaxTime);
        mixes.put(228, meditationInForest);
        mixes.put(217, eveningBeachMix);
        mixes.put(223, yogaMusicMix);
        mixes.put(235, rainOnLeavesMix);
        mixes.put(224, memories);
        mixes.put(225, deepRelaxation);
        mixes.put(219, lullabyMusicBox);
        mixes.put(227, zenMix);
        mixes.put(226, meditationMix);
        mixes.put(229, universeMix);
        mixes.put(231, deepThinking);
        mixes.put(234, library);
        mixes.put(232, focusMix);
        mixes.put(233, rainyWeekend);
        mixes.put(230, cafeMix);
        mixes.put(218, dryerMix);
        mixes.put(236, rainWithPiano);
        mixes.put(237, summerRain);
        mixes.put(238, rainOnTentMix);
        mixes.put(239, rainOnCarWindowMix);
        mixes.put(240, thunderShower);
        mixes.put(241, rainyDay);
    }

    /**
     * Returns the cover registered for mixId, or null if there is none. initMixes calls this, so
     * covers must be registered before the mixes are built.
     */
    public static CoverItem getMixPicture(int mixId) {
        return mixPictures.get(mixId);
    }

    /**
     * Returns the built-in template itself, not a copy, or null when no mix has that id. Changes
     * made to it show up in the copies loadMixes makes later.
     */
    public static SoundMix getMix(int mixId) {
        return mixes.get(mixId);
    }

}

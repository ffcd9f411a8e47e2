/*
 * Saves two mixes through SoundRepository.saveSounds and reads them back with
 * SoundCatalog.loadMixes, checking that name, picture, sound list and volumes survive the round
 * trip. SoundCatalog.initSounds must run first, since both mixes are built from the catalog's
 * pictures, sounds and built-in mixes.
 */
package model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.SoundRepository;
import app.sounds.SoundCatalog;

@RunWith(RobolectricTestRunner.class)
public class SoundMixJsonTest {

    @Test
    public void savedMixesLoadBackWithTheirSoundsAndCover() {
        Application app = RuntimeEnvironment.getApplication();
        SoundCatalog.initSounds(app);
        SoundMix custom = new SoundMix();
        custom.name = "mine";
        custom.type = SoundMix.TYPE_CUSTOM;
        custom.picture = SoundCatalog.getMixPicture(3);
        custom.sounds = SoundCatalog.buildSoundList(new int[] {101, 120}, new int[] {30, 80});
        SoundMix builtIn = SoundCatalog.mixes.get(201).copy();
        builtIn.sounds.get(0).volume = 10;
        List<SoundMix> mixes = new ArrayList<>();
        mixes.add(custom);
        mixes.add(builtIn);
        // saveSounds writes the static SoundRepository.sounds list, so that list is set before a
        // repository is created to save it.
        SoundRepository.sounds = new ArrayList<>(mixes);
        new SoundRepository().saveSounds(app);

        List<SoundMix> loaded = SoundCatalog.loadMixes(app);

        SoundMix first = loaded.get(0);
        assertEquals("mine", first.name);
        assertEquals(3, first.picture.id);
        assertEquals(2, first.sounds.size());
        assertEquals(80, first.sounds.get(1).volume);
        SoundMix second = loaded.get(1);
        assertEquals(201, second.id);
        assertEquals(10, second.sounds.get(0).volume);
        assertEquals(SoundCatalog.mixes.get(201).picture, second.picture);
        // the other built-in mixes follow as copies
        assertEquals(SoundCatalog.mixes.size() + 1, loaded.size());
    }
}

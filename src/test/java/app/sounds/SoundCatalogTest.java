package app.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.SoundMix;

@RunWith(RobolectricTestRunner.class)
public class SoundCatalogTest {

    @Test
    public void theCatalogRegistersItsSoundsMixesAndCoversAndHandsOutCopiesWhenNothingIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        SoundCatalog.initSounds(app);
        assertEquals(60, SoundCatalog.sounds.size());
        assertEquals(44, SoundCatalog.mixes.size());
        assertEquals(56, SoundCatalog.mixPictures.size());
        SoundMix rainyDay = SoundCatalog.getMix(241);
        assertEquals(3, rainyDay.sounds.size());
        assertEquals(10, rainyDay.sounds.get(1).volume);
        assertSame(SoundCatalog.getMixPicture(241), rainyDay.picture);

        List<SoundMix> mixes = SoundCatalog.loadMixes(app);
        assertEquals(44, mixes.size());
        for (int i = 1; i < mixes.size(); i++) {
            assertTrue(mixes.get(i - 1).compareTo(mixes.get(i)) <= 0);
        }
        SoundMix first = mixes.get(0);
        assertNotSame(SoundCatalog.getMix(first.id), first);
        assertNotSame(SoundCatalog.getMix(first.id).sounds.get(0), first.sounds.get(0));
    }
}

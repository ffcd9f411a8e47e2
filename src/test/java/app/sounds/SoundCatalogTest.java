/*
 * Checks SoundCatalog's static registry and ImageLoader under Robolectric. initSounds fills the
 * sounds, mixes and mixPictures collections. The first test checks their sizes, the contents of
 * one mix and its shared picture, and that loadMixes returns a sorted list of separate copies when
 * nothing has been saved. The second test uses native graphics, so a cover decoded through Glide
 * has real pixels to compare.
 */
package app.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import image.ImageLoader;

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
        // Mix 241 has three sounds, the second at volume 10, and its picture is the same object
        // that getMixPicture returns.
        SoundMix rainyDay = SoundCatalog.getMix(241);
        assertEquals(3, rainyDay.sounds.size());
        assertEquals(10, rainyDay.sounds.get(1).volume);
        assertSame(SoundCatalog.getMixPicture(241), rainyDay.picture);

        List<SoundMix> mixes = SoundCatalog.loadMixes(app);
        assertEquals(44, mixes.size());
        // Every adjacent pair compares as <= 0, so the list is in ascending SoundMix.compareTo
        // order.
        for (int i = 1; i < mixes.size(); i++) {
            assertTrue(mixes.get(i - 1).compareTo(mixes.get(i)) <= 0);
        }
        SoundMix first = mixes.get(0);
        // Both the loaded mix and its first sound entry are objects separate from the registry's
        // own.
        assertNotSame(SoundCatalog.getMix(first.id), first);
        assertNotSame(SoundCatalog.getMix(first.id).sounds.get(0), first.sounds.get(0));
    }

    /** A mix card's cover, loaded by Glide as the sound grid loads it, shows the cover's own colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMixCoverLoadsIntoItsCardThroughGlide() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoundCatalog.initSounds(activity);
        int cover = SoundCatalog.getMix(203).picture.resId;
        ImageView card = new ImageView(activity);
        card.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ImageLoader.load(activity, cover, card, 4);
        // Glide decodes off the main thread, so the loop idles the main looper and sleeps 10 ms on
        // each pass, for up to 200 passes (about 2 s), until a drawable is set.
        for (int i = 0; i < 200 && card.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The centre pixel (20, 20) of the 40-pixel card is compared with pixel (16, 16) of the
        // decoded resource, and is also checked against another mix's cover so that a wrong image
        // fails.
        int shown = ((BitmapDrawable) card.getDrawable()).getBitmap().getPixel(20, 20);
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), cover).getPixel(16, 16), shown);
        int other = SoundCatalog.getMix(241).picture.resId;
        assertNotEquals(BitmapFactory.decodeResource(activity.getResources(), other).getPixel(16, 16), shown);
    }
}

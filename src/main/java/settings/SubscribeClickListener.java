/*
 * Handles the subscribe button. When the host is MainActivity it prepares the activity, compares
 * part of the app signature through IntegrityChecker and, only if that passes, starts the purchase
 * flow with a PurchaseResultCallback. The analytics event is logged after that branch, also when
 * the host is not MainActivity.
 */
package settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import strings.StringDecoder;
import app.ui.handlers.PurchaseResultCallback;

import app.integrity.IntegrityChecker;

import navigation.ActivityNavigator;

import setup.ActivitySetup;

import util.ActivityLauncher;

import java.nio.charset.Charset;
import java.util.Arrays;

import calmenix.rainsounds.sleepsounds.MainActivity;

public final class SubscribeClickListener implements View.OnClickListener {
   public final SettingsFragment settingsFragment;

   @Override
   public final void onClick(View view) {
      Fragment fragment = this.settingsFragment;
      int defaultValue = SettingsFragment.DEFAULT_VALUE;
      if (fragment.getActivity() instanceof MainActivity) {
         MainActivity activity = (MainActivity) fragment.getActivity();
         String purchaseKey = StringDecoder.decode("", "");
         ActivitySetup.prepare(activity);
         IntegrityChecker instance = IntegrityChecker.INSTANCE;

         // Compares a slice of the signature with the expected bytes; a mismatch or any error ends in fail()
         try {
            IntegrityChecker checker = IntegrityChecker.INSTANCE;
            // Takes the 31 characters at indexes 1083 to 1113; a shorter signature throws
            // StringIndexOutOfBoundsException, which the catch below turns into fail().
            String signaturePart = checker.getSignature(activity).substring(1083, 1114);
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] actual = signaturePart.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // On an even millisecond only a random-length prefix is compared byte by byte;
            // otherwise the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
               kotlin.random.Random random = IntegrityChecker.random;
               int half = actual.length / 2;
               int index = 0;
               // Kotlin nextInt(0, half) returns a value below half, and the loop checks bytes 0
               // to last inclusive; if half is 0 the call throws and the catch calls fail().
               int last = random.nextInt(0, half);
               int result;
               while (true) {
                  if (index > last) {
                     result = 134217728;
                     break;
                  }

                  if (actual[index] != expected[index]) {
                     result = 16;
                     break;
                  }

                  index++;
               }

               // A full prefix match leaves result at 134217728, which is 0x8000000, so the XOR is
               // 0 and the check passes; a mismatch leaves 16, giving a nonzero XOR and fail().
               if ((result ^ 0x8000000) != 0) {
                  IntegrityChecker.INSTANCE.fail();
                  throw null;
               }
            } else if (!Arrays.equals(expected, actual)) {
               checker.fail();
               throw null;
            }
         } catch (Exception e) {
            e.printStackTrace();
            IntegrityChecker.INSTANCE.fail();
            throw null;
         }

         // Reached only when no check failed, since each failure path ends by throwing.
         ActivityLauncher.launch(activity, new PurchaseResultCallback(activity, purchaseKey));
      }

      ActivityNavigator.logEvent(fragment.getActivity(), StringDecoder.decode("", ""));
   }

   public SubscribeClickListener(SettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }
}

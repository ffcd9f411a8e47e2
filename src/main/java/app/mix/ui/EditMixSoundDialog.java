/*
 * Shows a full-screen, cancelable menu of actions for a custom mix. onCreate picks the theme and
 * onCreateView inflates the layout, handing this fragment to each of the five click listeners.
 * onResume, when an activity is attached, runs two fingerprint comparisons in a fixed order and
 * then stretches the dialog window to fill the screen. Nothing in this class reads the public
 * callback and mix fields.
 */
package app.mix.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.nio.charset.Charset;
import java.util.Arrays;

import integrity.SignatureCheck;
import model.SoundMix;
import calmenix.rainsounds.sleepsounds.R;
import encoding.AppCharsets;
import verification.SignatureVerifier;

/**
 * Pop-up menu for editing a custom mix.
 * <p>
 * Offers editing the sounds, editing the name/cover, deleting and cancelling.
 */
public class EditMixSoundDialog extends DialogFragment {

    /** Default window style */
    public static final int DEFAULT_STYLE = 0;

    /**
     * Callback for editing the mix's sounds.
     */
    public interface Callback {
    }

    /** Callback */
    public Callback callback;
    /** The mix being edited */
    public SoundMix mix;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, or the theme is not
        // applied; style 0 is DialogFragment.STYLE_NORMAL.
        setStyle(DEFAULT_STYLE, calmenix.rainsounds.sleepsounds.R.style.FullScreenDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(calmenix.rainsounds.sleepsounds.R.layout.dialog_edit_custom_mix_sound, container);
        // Cancelable lets the back button and outside touches dismiss the dialog.
        setCancelable(true);

        // Each id must exist in the inflated layout, or findViewById returns null and the
        // setOnClickListener call below throws.
        View outsideView = root.findViewById(R.id.outside_view);
        View editSoundsLayout = root.findViewById(R.id.edit_sounds_layout);
        View editNameAndCoverLayout = root.findViewById(R.id.edit_name_and_cover_layout);
        View deleteLayout = root.findViewById(R.id.delete_layout);
        View cancelLayout = root.findViewById(R.id.cancel_layout);

        outsideView.setOnClickListener(new AdChoicesInfo(this, 0));
        editSoundsLayout.setOnClickListener(new LifeOptionClickListener(this, 0));
        editNameAndCoverLayout.setOnClickListener(new BackClickListener(this, 0));
        deleteLayout.setOnClickListener(new SettingFragment(this, 0));
        cancelLayout.setOnClickListener(new DialogHelper(this));

        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With no attached activity both checks are skipped and only the window sizing runs.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            long divisor;
            try {
                SignatureCheck check = SignatureCheck.INSTANCE;
                // substring(939, 970) yields 31 characters; a shorter fingerprint throws
                // StringIndexOutOfBoundsException, which the catch below treats as a failed check.
                String fingerprint = check.getFingerprint(activity).substring(939, 970);
                Charset charset = AppCharsets.DEFAULT;
                byte[] actual = fingerprint.getBytes(charset);
                // The expected string is also 31 characters, so Arrays.equals compares arrays of
                // the same length.
                byte[] expected = "5ca6305f29013daefcd7d8a94dd9a9f".getBytes(charset);
                long currentTimeMillis = System.currentTimeMillis();
                // The second block reuses divisor, which is only reached when this block finishes
                // without throwing.
                divisor = 2;
                // On even milliseconds only a prefix of random length is compared
                if (currentTimeMillis % divisor == 0L) {
                    // nextInt(0, 15) for 31 bytes gives a limit from 0 to 14, and the loop
                    // compares indices 0 through limit inclusive; for example, limit 3 checks
                    // bytes 0 to 3.
                    int limit = SignatureCheck.random.nextInt(0, actual.length / 2);
                    int i = 0;
                    int result;
                    while (true) {
                        if (i > limit) {
                            // 134217728 equals 0x8000000, so the XOR below is zero only on this
                            // all-bytes-matched path; the mismatch value 16 gives a nonzero
                            // result.
                            result = 134217728;
                            break;
                        }
                        if (actual[i] != expected[i]) {
                            result = 16;
                            break;
                        }
                        i++;
                    }
                    if ((result ^ 0x8000000) != 0) {
                        SignatureCheck.INSTANCE.fail();
                        // throw null raises a NullPointerException; the catch below calls fail
                        // again and throws again, so onResume exits.
                        throw null;
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    check.fail();
                    throw null;
                }
            } catch (Exception e) {
                // Any exception in this block ends in fail and a thrown NullPointerException, so
                // the second check never runs.
                e.printStackTrace();
                SignatureCheck.INSTANCE.fail();
                throw null;
            }
            try {
                SignatureVerifier verifier = SignatureVerifier.INSTANCE;
                // Same scheme as the first block, with a different 31-character range and expected
                // value.
                String fingerprint = verifier.getFingerprint(activity).substring(1709, 1740);
                Charset charset = AppCharsets.DEFAULT;
                byte[] actual = fingerprint.getBytes(charset);
                byte[] expected = "2cfe391d9290f1fb5cda6d71acc6c5d".getBytes(charset);
                // The millisecond parity is read again here, so this block may take the other
                // branch than the first one did.
                if (System.currentTimeMillis() % divisor == 0L) {
                    int limit = SignatureVerifier.random.nextInt(0, actual.length / 2);
                    int i = 0;
                    int result;
                    while (true) {
                        if (i > limit) {
                            result = 134217728;
                            break;
                        }
                        if (actual[i] != expected[i]) {
                            result = 16;
                            break;
                        }
                        i++;
                    }
                    if ((result ^ 0x8000000) != 0) {
                        SignatureVerifier.INSTANCE.fail();
                        throw null;
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    verifier.fail();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                SignatureVerifier.INSTANCE.fail();
                throw null;
            }
        }

        // Sizing happens only after both checks pass or were skipped; getWindow can be null, which
        // is why it is tested first.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public final void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }
}

/*
 * Shows the screen for choosing a custom sleep-timer length with an hour picker and a minute
 * picker. initViews connects the cancel and save areas to listener objects that receive this
 * activity, and logs an event. initListeners first runs two integrity checks, each comparing a
 * fixed slice of a guard's signature string with expected bytes and aborting on a mismatch. Only
 * after both checks pass does it look up the pickers and set the minute range. hourPicker and
 * minutePicker are assigned only in initListeners, so they stay null until it has returned
 * normally.
 */
package calmenix.rainsounds.sleepsounds.fsounds.settime;

import app.checksum.ChecksumGuard;

import app.listeners.SaveClickListener;

import navigation.ActivityNavigator;
import app.settime.CustomTimeCancelListener;

import app.signature.SignatureGuard;

import strings.StringDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.view.NumberPickerView;

public class SetCustomTimeActivity extends app.ui.base.BaseActivity
{
    public static final int defaultValue;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;

    static {
        defaultValue = 0;
    }
    
    @Override
    public final void initViews() {
        this.findViewById(R.id.cancel_layout).setOnClickListener(new CustomTimeCancelListener(this));
        this.findViewById(R.id.save_view).setOnClickListener(new SaveClickListener(this, 1));
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }
    
    @Override
    public final void initListeners() {
        ChecksumGuard checksumGuard = ChecksumGuard.INSTANCE;
        long modulus;
        // Compare part of the stored signature with the expected value; abort on mismatch.
        try {
            ChecksumGuard guard = ChecksumGuard.INSTANCE;
            // The slice has 31 characters. A signature shorter than 1171 characters throws
            // StringIndexOutOfBoundsException, which the catch below turns into an abort.
            String signature = guard.getSignature(this).substring(1140, 1171);
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            modulus = 2;
            // On an even millisecond only a prefix of random length is compared. On an odd
            // millisecond the whole arrays must be equal.
            if (currentTimeMillis % modulus == 0L) {
                // Indices 0 through limit inclusive are checked. For a 31-byte slice, bytes.length
                // / 2 is 15, so the limit is drawn from the range starting at 0 and bounded by 15.
                int limit = ChecksumGuard.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        // 134217728 is 0x8000000, so the XOR below gives zero only on this path. A
                        // mismatch leaves 16, and 16 ^ 0x8000000 is nonzero, which forces the
                        // abort.
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    ChecksumGuard.INSTANCE.abort();
                    // throw null raises a NullPointerException inside the try. The catch below
                    // receives it, calls abort again and throws again, so this method never
                    // returns normally after a failed check.
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChecksumGuard.INSTANCE.abort();
            throw null;
        }
        // The second check repeats the same steps against SignatureGuard's signature. It reuses
        // modulus, which the compiler accepts because every path out of the first catch throws.
        SignatureGuard signatureGuard = SignatureGuard.INSTANCE;
        try {
            SignatureGuard guard = SignatureGuard.INSTANCE;
            String signature = guard.getSignature(this).substring(289, 320);
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % modulus == 0L) {
                int limit = SignatureGuard.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureGuard.INSTANCE.abort();
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureGuard.INSTANCE.abort();
            throw null;
        }
        this.hourPicker = this.findViewById(R.id.set_time_np_hour);
        (this.minutePicker = this.findViewById(R.id.set_time_np_minute)).setMinValue(0);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setValue(30);
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_custom_time;
    }
    
    @Override
    public final void initData() {
    }
}

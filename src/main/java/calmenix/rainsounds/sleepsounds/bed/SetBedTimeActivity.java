/*
 * Screen for picking a bedtime hour and minute. initData runs two text-slice checks, then reads
 * the starting hour and minute from the launching Intent, with 0 when absent. initViews loads
 * those values into two number pickers limited to 0–23 and 0–59, so it relies on initData having
 * run first. Listeners for cancel and save are attached in initListeners, which also logs an
 * event.
 */
package calmenix.rainsounds.sleepsounds.bed;

import app.ui.base.BaseActivity;

import brareno.SetBedTimeCancelListener;
import brareno.SetBedTimeConfirmListener;

import strings.StringDecoder;
import navigation.ActivityNavigator;

import integrity.SignatureCheck;
import verification.VerificationCheck;

import java.nio.charset.Charset;
import java.util.Arrays;

import encoding.AppCharsets;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.view.NumberPickerView;

public class SetBedTimeActivity extends BaseActivity {

    public static final String HOUR_EXTRA = StringDecoder.decode("", "");
    public static final String MINUTE_EXTRA = StringDecoder.decode("", "");

    public int hour;
    public int minute;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;

    @Override
    public final void initListeners() {
        findViewById(R.id.ll_cancel).setOnClickListener(new SetBedTimeCancelListener(this, 0));
        findViewById(R.id.iv_save).setOnClickListener(new SetBedTimeConfirmListener(this, 0));

        String name = StringDecoder.decode("", "");
        ActivityNavigator.logEvent(this, name);
    }


    @Override
    public final void initData() {
        // Compare a slice of the app's own text with the expected bytes; a mismatch or error ends in fail()
        SignatureCheck verifierC = SignatureCheck.INSTANCE;
        try {
            SignatureCheck checkC = SignatureCheck.INSTANCE;
            // substring(169, 200) takes 31 characters. Text shorter than 200 characters throws and
            // ends in the catch, which calls fail().
            String acquired = checkC.readText(this).substring(169, 200);
            Charset charset = AppCharsets.DEFAULT;
            byte[] actualBytes = acquired.getBytes(charset);
            byte[] expectedBytes = "".getBytes(charset);

            // On an even millisecond only a random-length prefix is compared. Otherwise the whole
            // slice must equal the reference bytes.
            if (System.currentTimeMillis() % 2 == 0) {
                int checkLength = SignatureCheck.RANDOM.nextInt(0, actualBytes.length / 2);
                boolean mismatch = false;

                for (int i = 0; i <= checkLength; i++) {
                    if (actualBytes[i] != expectedBytes[i]) {
                        mismatch = true;
                        break;
                    }
                }

                if (mismatch) {
                    verifierC.fail();
                    // Thrown inside the try, so the catch below calls fail() again before its own
                    // throw leaves initData.
                    throw null;
                }

            } else {
                if (!Arrays.equals(expectedBytes, actualBytes)) {
                    checkC.fail();
                    throw null;
                }
            }

        } catch (Exception fallback) {
            fallback.printStackTrace();
            verifierC.fail();
            throw null;
        }

        VerificationCheck verifierD = VerificationCheck.INSTANCE;
        try {
            VerificationCheck checkD = VerificationCheck.INSTANCE;
            // Second check, on the 31 characters at 1646..1677.
            String extracted = checkD.readText(this).substring(1646, 1677);
            Charset charset = AppCharsets.DEFAULT;
            byte[] realBytes = extracted.getBytes(charset);
            byte[] referenceBytes = "".getBytes(charset);

            // Same split as the first check: a random prefix on an even millisecond, the full
            // slice otherwise.
            if (System.currentTimeMillis() % 2 == 0) {
                int dataLen = VerificationCheck.RANDOM.nextInt(0, realBytes.length / 2);
                boolean anomaly = false;

                for (int i = 0; i <= dataLen; i++) {
                    if (realBytes[i] != referenceBytes[i]) {
                        anomaly = true;
                        break;
                    }
                }

                if (anomaly) {
                    verifierD.fail();
                    throw null;
                }

            } else {
                if (!Arrays.equals(referenceBytes, realBytes)) {
                    checkD.fail();
                    throw null;
                }
            }

        } catch (Exception fallback) {
            fallback.printStackTrace();
            verifierD.fail();
            throw null;
        }

        // Extras absent from the Intent give 0, so the pickers then open at 00:00.
        hour = getIntent().getIntExtra(HOUR_EXTRA, 0);
        minute = getIntent().getIntExtra(MINUTE_EXTRA, 0);
    }

    @Override
    public final void initViews() {
        hourPicker = findViewById(R.id.npv_hour);
        minutePicker = findViewById(R.id.npv_minute);

        // The limits are set before the values, and the hour and minute read from the Intent are
        // not range-checked here.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_bed_time;
    }
}

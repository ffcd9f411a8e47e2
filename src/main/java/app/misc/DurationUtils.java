/*
 * Builds packed Kotlin Duration raw values: the magnitude is shifted left one bit, and the low bit
 * records whether it is in nanoseconds or milliseconds. ofDuration and ofLongDuration pick the
 * unit, converting through AppUtils.convertUnit. Small checks for null elements and byte range, a
 * Lottie point reader and a DefaultProvider value sit alongside.
 */
package app.misc;

import com.google.android.gms.internal.measurement.zzoy;

import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

import shared.DefaultProvider;
import shared.DefaultType;
import shared.Defaults;

import kotlin.time.Duration;
import kotlin.time.DurationJvmKt;
import kotlin.time.DurationUnit;

public final class DurationUtils implements DefaultProvider {

    public static final DurationUtils primary = new DurationUtils();
    public static final DurationUtils secondary = new DurationUtils();

    // Low bit set: the value is in milliseconds.
    public static final long encodeNanosOdd(long value) {
        Duration.Companion companion = Duration.Companion;
        boolean checksLevel = DurationJvmKt.getDurationAssertionsEnabled();
        // For example, 5 becomes 11; the shift drops the top bit, so inputs must stay within
        // ±(2^62 - 1).
        return (value << 1) + 1L;
    }

    // Low bit clear: the value is in nanoseconds.
    public static final long encodeNanos(long value) {
        Duration.Companion companion = Duration.Companion;
        boolean checksLevel = DurationJvmKt.getDurationAssertionsEnabled();
        // For example, 5 becomes 10.
        return value << 1;
    }

    public static final long ofDuration(int amount, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        // Units up to SECONDS go straight to nanoseconds, since any int count of seconds (about
        // 2.1e18 ns at most) fits; larger units go through the range check.
        return unit.compareTo(DurationUnit.SECONDS) <= 0 ? encodeNanos(AppUtils.convertUnit((long)amount, unit, DurationUnit.NANOSECONDS)) : ofLongDuration((long)amount, unit);
    }

    public static final long ofLongDuration(long amount, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        DurationUnit nanos = DurationUnit.NANOSECONDS;
        // The limit is the largest nanosecond count the encoding allows, expressed in the given
        // unit; amounts within ±that are stored exactly in nanoseconds.
        long maxNsInUnit = AppUtils.convertUnit(4611686018426999999L, nanos, unit);
        LongRange range = new LongRange(-maxNsInUnit, maxNsInUnit);
        // Larger amounts fall back to milliseconds clamped to ±(2^62 - 1); 5 seconds is in range,
        // so it becomes 5,000,000,000 ns and encodes as 10,000,000,000.
        return range.contains(amount) ? encodeNanos(AppUtils.convertUnit(amount, unit, nanos)) : encodeNanosOdd(RangesKt.coerceIn(AppUtils.convertUnit(amount, unit, DurationUnit.MILLISECONDS), -4611686018427387903L, 4611686018427387903L));
    }

    public static Object requireNonNullAt(Object value, int index) {
        if (value == null) {
            throw new NullPointerException("at index " + index);
        } else {
            return value;
        }
    }

    public static byte toByteExact(long value) {
        // Any bit above the lowest eight, and any negative value, throws, so only 0 to 255 pass;
        // 200 passes and becomes the signed byte -56.
        if (value >> 8 != 0L) throw new IllegalArgumentException(String.format("out of range: %s", value));

        return (byte)((int)value);
    }

    public Object readValue(JsonReader jsonReader, float scale) throws IOException {
        // Delegates to Lottie's PointFParser with the given scale.
        return PointFParser.INSTANCE.parse(jsonReader, scale);
    }

    @Override
    public Object defaultValue() {
        DefaultType defaults = Defaults.current;
        return zzoy.zze();
    }
}

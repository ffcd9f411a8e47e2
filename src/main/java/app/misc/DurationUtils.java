package app.misc;

import com.google.android.gms.internal.measurement.zzoy;

import core.Checks;

import intrinsics.NullCheckKt;

import json.JsonValueReader;
import json.ReaderException;

import parsing.PointReaders;
import parsing.ValueReader;

import ranges.ClosedRange;

import shared.DefaultProvider;
import shared.DefaultType;
import shared.Defaults;

import time.DurationChecks;
import time.DurationConstants;
import time.DurationUnit;

public final class DurationUtils implements DefaultProvider, ValueReader {

    public static final DurationUtils primary = new DurationUtils();
    public static final DurationUtils secondary = new DurationUtils();

    // Low bit set: the value is in milliseconds.
    public static final long encodeNanosOdd(long value) {
        DurationConstants.Companion companion = DurationConstants.companion;
        int checksLevel = DurationChecks.level;
        return (value << 1) + 1L;
    }

    // Low bit clear: the value is in nanoseconds.
    public static final long encodeNanos(long value) {
        DurationConstants.Companion companion = DurationConstants.companion;
        int checksLevel = DurationChecks.level;
        return value << 1;
    }

    public static final long ofDuration(int amount, DurationUnit unit) {
        NullCheckKt.checkNotNullParameter(unit, "unit");
        return unit.compareTo(DurationUnit.SECONDS) <= 0 ? encodeNanos(AppUtils.convertUnit((long)amount, unit, DurationUnit.NANOSECONDS)) : ofLongDuration((long)amount, unit);
    }

    public static final long ofLongDuration(long amount, DurationUnit unit) {
        NullCheckKt.checkNotNullParameter(unit, "unit");
        DurationUnit nanos = DurationUnit.NANOSECONDS;
        long maxNsInUnit = AppUtils.convertUnit(4611686018426999999L, nanos, unit);
        ClosedRange range = new ClosedRange(-maxNsInUnit, maxNsInUnit);
        return range.contains(amount) ? encodeNanos(AppUtils.convertUnit(amount, unit, nanos)) : encodeNanosOdd(Checks.clampMillis(AppUtils.convertUnit(amount, unit, DurationUnit.MILLISECONDS)));
    }

    public static Object requireNonNullAt(Object value, int index) {
        if (value == null) {
            throw new NullPointerException("at index " + index);
        } else {
            return value;
        }
    }

    public static byte toByteExact(long value) {
        Checks.require(value >> 8 == 0L, "out of range: %s", value);

        return (byte)((int)value);
    }

    @Override
    public Object readValue(JsonValueReader jsonReader, float scale) throws ReaderException {
        return PointReaders.readPoint(jsonReader, scale);
    }

    @Override
    public Object defaultValue() {
        DefaultType defaults = Defaults.current;
        return zzoy.zze();
    }
}

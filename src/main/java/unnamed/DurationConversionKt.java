/*
 * Converts a double amount between TimeUnits by scaling with the whole-number ratio between the
 * two units.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import kotlin.SinceKotlin;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

public class DurationConversionKt {
    @SinceKotlin(version = "1.3")
    @ExperimentalTime
    public static final double convertDuration(double value, @NotNull TimeUnit sourceUnit, @NotNull TimeUnit targetUnit) {
        Intrinsics.checkParameterIsNotNull(sourceUnit, "sourceUnit");
        Intrinsics.checkParameterIsNotNull(targetUnit, "targetUnit");
        // Number of target units in one source unit, such as 1000 for SECONDS to MILLISECONDS;
        // this is zero when the target unit is larger.
        long destinationInSourceUnits = targetUnit.convert(1, sourceUnit);
        if (destinationInSourceUnits > 0) {
            return ((double) destinationInSourceUnits) * value;
        }
        // Reached when the target is coarser: MILLISECONDS to SECONDS divides by
        // SECONDS-in-MILLISECONDS, so 2500 becomes 2.5.
        return value / ((double) sourceUnit.convert(1, targetUnit));
    }

    @SinceKotlin(version = "1.3")
    @ExperimentalTime
    public static void noop() {
    }
}

/*
 * Holds two shared Symbol markers named DONE and NULL, and two static methods with empty bodies.
 */
package unnamed;

import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

public final class SentinelValues {
    @JvmField
    @NotNull
    public static final Symbol doneMarker = new Symbol("DONE");
    @JvmField
    @NotNull
    public static final Symbol nullMarker = new Symbol("NULL");

    public static void init() {
    }

    public static void release() {
    }
}

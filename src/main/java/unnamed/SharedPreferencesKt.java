/*
 * Helpers that open one SharedPreferences editor, let a Kotlin function fill it, then persist the
 * changes.
 */
package unnamed;

import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * SharedPreferences extensions
 */
public final class SharedPreferencesKt {

    public static final void applyEdit(@NotNull SharedPreferences $receiver, @NotNull Function1<? super SharedPreferences.Editor, Unit> modifier)
    {
        // In both helpers, a null receiver or modifier fails these checks before any editor is
        // opened.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(modifier, "modifier");
        SharedPreferences.Editor editor = $receiver.edit();

        modifier.invoke(editor);

        // apply updates memory at once and writes to disk asynchronously, returning nothing.
        editor.apply();
    }

    public static final void commitEdit(@NotNull SharedPreferences $receiver, @NotNull Function1<? super SharedPreferences.Editor, Unit> modifier)
    {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(modifier, "modifier");
        SharedPreferences.Editor editor = $receiver.edit();

        modifier.invoke(editor);

        // commit writes synchronously on the calling thread, and its boolean result is discarded
        // here.
        editor.commit();
    }

}

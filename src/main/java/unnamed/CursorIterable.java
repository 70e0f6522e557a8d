/*
 * Exposes an Android Cursor as a Kotlin Sequence of string-keyed maps, and every iterator() call
 * hands this same cursor to a new CursorIterator.
 */
package unnamed;

import android.database.Cursor;

import java.util.Map;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class CursorIterable implements Sequence<Map<String , ?>> {
    @NotNull
    public final Cursor cursor;

    @Override
    @NotNull
    public CursorIterator iterator() {
        return new CursorIterator(this.cursor);
    }

    @NotNull
    public final Cursor getCursor() {
        return this.cursor;
    }

    public CursorIterable(@NotNull Cursor cursor) {
        this.cursor = cursor;
    }
}

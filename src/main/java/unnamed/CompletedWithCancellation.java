/*
 * An immutable holder that pairs a result of any type, which may be null, with a callback that
 * takes a Throwable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompletedWithCancellation {
    @JvmField
    @Nullable
    public final Object result;

    @JvmField
    @NotNull
    public final Function1<Throwable, Unit> onCancellation;

    public CompletedWithCancellation(@Nullable Object result, @NotNull Function1<? super Throwable, Unit> onCancellation) {
        super();
        this.result = result;
        // The cast only narrows the wildcard parameter type to the field's declared type.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
    }

    @Override
    @NotNull
    public String toString() {
        // Only the result appears in the text; onCancellation is left out, and a null result
        // prints as null.
        return "CompletedWithCancellation[" + this.result + ']';
    }
}

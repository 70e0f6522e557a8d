package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pairs a result with a handler for a later cancellation cause. Both fields are final.
 */
public final class CompletedWithCancellation {
    @JvmField
    @Nullable
    public final Object result;

    @JvmField
    @NotNull
    public final UnaryFunction<Throwable, Unit2> onCancellation;

    public CompletedWithCancellation(@Nullable Object result, @NotNull UnaryFunction<? super Throwable, Unit2> onCancellation) {
        super();
        this.result = result;
        // This cast holds, because a handler that accepts any supertype of Throwable also accepts
        // Throwable.
        this.onCancellation = (UnaryFunction<Throwable, Unit2>) onCancellation;
    }

    @Override
    @NotNull
    public String toString() {
        return "CompletedWithCancellation[" + this.result + ']';
    }
}

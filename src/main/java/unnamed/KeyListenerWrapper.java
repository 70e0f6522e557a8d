/*
 * Adapts a Kotlin three-argument function into a dialog key listener. It forwards the dialog, the
 * boxed key code and the event, and returns the function's Boolean as the handled flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class KeyListenerWrapper implements DialogInterface.OnKeyListener {

    public final Function3<? super DialogInterface, ? super Integer, ? super KeyEvent, Boolean> function;

    public KeyListenerWrapper(Function3<? super DialogInterface, ? super Integer, ? super KeyEvent, Boolean> function)
    {
        this.function = function;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        Object result = function.invoke(dialog, keyCode, event);

        // A null result fails this Intrinsics check with an exception before the Boolean cast.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
        return (Boolean) result;
    }
}

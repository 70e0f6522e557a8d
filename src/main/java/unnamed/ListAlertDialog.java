package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * An alert dialog that shows a list of items and passes the clicked index to a handler.
 */
public class ListAlertDialog {
    public final AlertDialog.Builder builder;

    public ListAlertDialog(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public void setTitle(CharSequence title) {
        builder.setTitle(title);
    }

    public void setItems(List<? extends CharSequence> items, final Function2<? super DialogInterface, ? super Integer, Unit> onClick) {
        CharSequence[] labels = items.toArray(new CharSequence[0]);
        builder.setItems(labels, (dialog, which) -> onClick.invoke(dialog, which));
    }

    public AlertDialog show() {
        return builder.show();
    }
}

package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handler for a dialog; returns Boolean.TRUE when it handled the key.
 */
public interface KeyFunction {
    Object invoke(DialogInterface dialog, int keyCode, KeyEvent event);
}

/*
 * Shows a short toast with the given text using the shared application context.
 */
package wo.game.zhui.util;

import android.widget.Toast;

import wo.game.zhui.GamePlugGlobl;

public class ToastUtils2 {
    public static void showToast(String text){
        Toast.makeText(GamePlugGlobl.getContext(),text, Toast.LENGTH_SHORT).show();
    }
}

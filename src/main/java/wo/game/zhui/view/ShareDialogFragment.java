/*
 * Hosts a ShareDialog3 inside a rotating dialog fragment and sizes its window to the screen. The
 * ShareDialog3 is built lazily from the shareport layout the first time any setter needs it. For
 * that reason setContext must come first, and onCreateDialog only returns what those setters
 * built.
 */
package wo.game.zhui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.RequiresApi;

import com.pribenix.share.bean.ShareInfoBean;

import wo.game.zhui.R;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.util.DeviceUtils2;
import wo.game.zhui.view.g.BaseRotateDialog;

public class ShareDialogFragment  extends BaseRotateDialog {
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public ShareDialog3 shareDialog;

    public void getOrientedSize(int orientation) {
        ensureDialog();
        shareDialog.setDismissResult(orientation);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Returns null unless a setter has already created the dialog.
        return shareDialog;

    }

    private void ensureDialog() {
        if (shareDialog == null) {
            // Inflation needs the context from setContext. The view is also stored in contentView,
            // besides being handed to ShareDialog3.
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_shareport, null);
            shareDialog = new ShareDialog3(context, contentView);
        }
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        ensureDialog();
        shareDialog.initThirdUtil(shareInfo);
    }

    public void setGameInfo(GameInfo info) {
        ensureDialog();
        shareDialog.showWithGame(info);
    }


    public void setOnShareClickListener(ShareDialog3.ShareClickListener l) {
        ensureDialog();
        shareDialog.setSelectListener(l);
    }

    public void setOnDismissListener(ShareDialog3.DismissCallback l) {
        ensureDialog();
        shareDialog.setDismissCallback(l);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setWindowLayout(Window window, int screenOrientation) {
        window.setGravity(Gravity.BOTTOM);
        // Integer arithmetic below truncates each fraction toward zero.
        Size screenSize = DeviceUtils2.getScreenSize();
        int height, width;
        // 1 和 3 时宽高互换
        if (screenOrientation == 1
                || screenOrientation == 3) {
            width = screenSize.getHeight() / 3;
            height = screenSize.getWidth() * 4 / 5;
        } else {
            width = screenSize.getWidth() * 4 / 5;
            height = screenSize.getHeight() / 3;
        }

        window.setLayout(width, height);
    }

}

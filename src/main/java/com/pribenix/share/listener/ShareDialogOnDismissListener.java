package com.pribenix.share.listener;

import android.widget.PopupWindow;

/**
 * Called when the share popup closes. A caller that passes one replaces the default
 * restore animation of the share popup, so it brings the window alpha back itself.
 */
public interface ShareDialogOnDismissListener extends PopupWindow.OnDismissListener {
}

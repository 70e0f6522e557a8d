/*
 * A dialog whose show and dismiss always go through a Handler on the context's main looper, so
 * callers may use them from any thread. show registers the dialog with the handler and posts a
 * message. handleMessage then runs showDialog, which calls onBeforeShow and then Dialog.show, or
 * dismissDialog, which calls Dialog.dismiss if the dialog is showing and then onDismiss. The
 * window has no title, a transparent background and fills its parent.
 */
package uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

/**
 * 
 * 基础Dialog
 */
public class QBaseDialog extends Dialog {
	/** 在主线程中进行自己的show和dismiss操作 */
	private DialogHandler handler;

	/**
	 * 
	 * 在主线程中进行自己的show和dismiss操作
	 */
	static class DialogHandler extends Handler {
		/**
		 * Only show sets this field and dismissDialog clears it; while it is null, incoming
		 * messages are ignored.
		 */
		private QBaseDialog dialog;
		private static final int MSG_SHOW_DIALOG = 1;
		private static final int MSG_DISMISS_DIALOG = 2;

		DialogHandler(Context context) {
			// Binding to the main looper makes handleMessage run on the UI thread whatever thread
			// posted the message.
			super(context.getMainLooper());
		}

		public void setDialog(QBaseDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				case MSG_SHOW_DIALOG:
					dialog.showDialog();
					break;
				case MSG_DISMISS_DIALOG:
					dialog.dismissDialog();
					break;
				default:
					break;
				}
			}
		}
	}

	public QBaseDialog(Context context) {
		super(context);
		handler = new DialogHandler(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				ContextUtils.getColorDrawable(context, R.color.transparent));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Centres the dialog by default; subclasses can call applyWindowParams with another
		// gravity.
		applyWindowParams(Gravity.CENTER);
	}

	/** 设置对话框的位置，大小信息 */
	protected void applyWindowParams(int gravity) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = gravity;
		lp.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		getWindow().setAttributes(lp);
	}

	@Override
	public final void show() {
		handler.setDialog(this);
		handler.sendEmptyMessage(DialogHandler.MSG_SHOW_DIALOG);
	}

	@Override
	public final void dismiss() {
		// Does not register the dialog, so this message does nothing if no show has set it or a
		// later dismiss has cleared it.
		handler.sendEmptyMessage(DialogHandler.MSG_DISMISS_DIALOG);
	}

	void showDialog() {
		onBeforeShow();
		// A failure in Dialog.show is printed instead of thrown, so it does not escape
		// handleMessage.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void dismissDialog() {
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// onDismiss runs even if the dialog was not showing. Clearing the handler's dialog
		// afterwards, unless a show is still queued, makes any later queued dismiss do nothing
		// until show() is called again.
		onDismiss();
		if (!handler.hasMessages(DialogHandler.MSG_SHOW_DIALOG)) {
			handler.setDialog(null);
		}
	}

	/** show之前需要做的操作 */
	protected void onBeforeShow() {

	}

	/** dismiss之后需要做的操作 */
	public void onDismiss() {

	}
}

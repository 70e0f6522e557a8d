package com.telsalia.uilib.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * The app's toasts: a rounded dark box in the middle of the screen with a text, optionally a sub
 * title and an icon above it. Callable from any thread; the toast is built and shown on the main
 * thread, and a new toast replaces the one still showing.
 */
public class CRGTToastUtil {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_SUCCESS = 1;
    private static final int TYPE_ERROR = 2;
    private static final int TYPE_WARNING = 3;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToast(String text) {
        show(0, text, null, TYPE_TEXT);
    }

    public static void showToast(String title, String subTitle) {
        show(0, title, subTitle, TYPE_TEXT);
    }

    public static void showToast(int iconRes, String text) {
        show(iconRes, text, null, TYPE_TEXT);
    }

    public static void showImageToast(String text) {
        show(0, text, null, TYPE_SUCCESS);
    }

    public static void showImageToast(int iconRes, String text) {
        show(iconRes, text, null, TYPE_TEXT);
    }

    public static void showSuccess(String text) {
        show(0, text, null, TYPE_SUCCESS);
    }

    public static void showError(String text) {
        show(0, text, null, TYPE_ERROR);
    }

    public static void showWarning(String text) {
        show(0, text, null, TYPE_WARNING);
    }

    public static void cancel() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void show(final int iconRes, final String title, final String subTitle, final int type) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final Context context = AppHolder.getContext();
        if (context == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                Toast toast = new Toast(context);
                toast.setView(buildView(context, iconRes, title, subTitle, type));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(title.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast = toast;
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }

    private static View buildView(Context context, int iconRes, String title, String subTitle, int type) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int hp = (int) (20 * density);
        int vp = (int) (12 * density);
        layout.setPadding(hp, vp, hp, vp);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        layout.setMinimumWidth((int) (120 * density));

        int icon = iconRes != 0 ? iconRes : iconFor(type);
        if (icon != 0) {
            ImageView image = new ImageView(context);
            int size = (int) (36 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.bottomMargin = (int) (8 * density);
            try {
                image.setImageResource(icon);
                if (iconRes == 0) {
                    image.setColorFilter(Color.WHITE);
                }
                layout.addView(image, lp);
            } catch (RuntimeException ignored) {
                // unknown drawable: text only
            }
        }

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxWidth((int) (240 * density));
        titleView.setText(title);
        layout.addView(titleView);

        if (!TextUtils.isEmpty(subTitle)) {
            TextView sub = new TextView(context);
            sub.setTextColor(Color.parseColor("#B3FFFFFF"));
            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            sub.setGravity(Gravity.CENTER);
            sub.setMaxWidth((int) (240 * density));
            sub.setText(subTitle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (4 * density);
            layout.addView(sub, lp);
        }
        return layout;
    }

    private static int iconFor(int type) {
        switch (type) {
            case TYPE_SUCCESS:
                return android.R.drawable.checkbox_on_background;
            case TYPE_ERROR:
                return android.R.drawable.ic_delete;
            case TYPE_WARNING:
                return android.R.drawable.ic_dialog_alert;
            default:
                return 0;
        }
    }
}

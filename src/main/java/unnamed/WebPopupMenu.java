package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu of rows (icon and text) on the given background, shown under an anchor.
 */
public class WebPopupMenu extends PopupWindow {

    private final LinearLayout list;

    public WebPopupMenu(Context context, int backgroundRes) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(backgroundRes);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void clearItems() {
        list.removeAllViews();
    }

    /** Puts a row at {@code index}; a disabled row is greyed and takes no clicks. */
    public void addItem(int index, String text, Drawable icon, boolean disabled, View.OnClickListener listener) {
        Context context = list.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad * 2, pad);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        row.setEnabled(!disabled);
        row.setOnClickListener(listener);
        list.addView(row, Math.min(index, list.getChildCount()));
    }

    public int getItemCount() {
        return list.getChildCount();
    }
}

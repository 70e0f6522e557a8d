package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import uilib.components.QButton;
import uilib.components.QTextView;

/**
 * A guide list row: title, summary, a status text on the right and an action button. The model
 * keeps the texts and colour styles; {@link #createRow(Context)} builds the row that shows them.
 */
public class GuideItemView extends ListItemModel {

    private final GuideItemActionView actionView;
    private CharSequence statusText;
    private String titleColor = "c_black";
    private String statusTextColor = "d_gray";
    private Drawable itemBackground;

    public GuideItemView(GuideItemActionView actionView, GuideItemIcon icon, CharSequence title,
                         CharSequence summary, CharSequence statusText) {
        super(title, summary);
        this.actionView = actionView;
        this.statusText = statusText;
        setGuideItemIcon(icon);
    }

    public GuideItemActionView getActionView() {
        return actionView;
    }

    public void setStatusText(CharSequence statusText) {
        this.statusText = statusText;
    }

    /** A uilib text style name, e.g. "c_black" or "c_gray". */
    public void setTitleColor(String style) {
        this.titleColor = style;
    }

    /** A uilib text style name, e.g. "d_green". */
    public void setStatusTextColor(String style) {
        this.statusTextColor = style;
    }

    public void setItemBackground(Drawable background) {
        this.itemBackground = background;
    }

    /**
     * The row for this item. The action button carries the item index as its tag, so the action's
     * listener can tell which row was pressed.
     */
    public View createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (itemBackground != null) {
            row.setBackground(itemBackground);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        QTextView title = new QTextView(context);
        title.setTextStyleByName(titleColor);
        title.setText(getTitle());
        texts.addView(title);
        if (!TextUtils.isEmpty(getSummary())) {
            QTextView summary = new QTextView(context);
            summary.setTextStyleByName("d_gray");
            summary.setText(getSummary());
            texts.addView(summary);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (!TextUtils.isEmpty(statusText)) {
            QTextView status = new QTextView(context);
            status.setTextStyleByName(statusTextColor);
            status.setText(statusText);
            row.addView(status);
        }
        if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
            QButton button = new QButton(context);
            button.setText(actionView.getText());
            button.setButtonByType(actionView.getButtonType());
            button.setTag(actionView.getItemIndex());
            button.setEnabled(actionView.isEnabled());
            button.setOnClickListener(actionView.getClickListener());
            row.addView(button);
        }
        return row;
    }
}

package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The action button of a guide row or operation bar: its text, button type, listener, and state.
 * A button drawable, when set, replaces the text button.
 */
public class GuideItemActionView {

    private CharSequence text;
    private int buttonType;
    private View.OnClickListener clickListener;
    private Drawable buttonDrawable;
    private Object buttonTag;
    private boolean enabled = true;
    private boolean running;
    private int visibility = View.VISIBLE;
    private int itemIndex = -1;

    public GuideItemActionView(CharSequence text, int buttonType, View.OnClickListener clickListener) {
        this.text = text;
        this.buttonType = buttonType;
        this.clickListener = clickListener;
    }

    public GuideItemActionView(Drawable buttonDrawable, View.OnClickListener clickListener) {
        this.buttonDrawable = buttonDrawable;
        this.clickListener = clickListener;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    /** Tag set on the button; the row index once one is given, so one listener can tell rows apart. */
    public Object getButtonTag() {
        return buttonTag != null ? buttonTag : (itemIndex >= 0 ? Integer.valueOf(itemIndex) : null);
    }

    public void setButtonTag(Object buttonTag) {
        this.buttonTag = buttonTag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
}

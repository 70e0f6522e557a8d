package unnamed;

import android.view.View;

/**
 * State shown by a progress text bar: bar type, label, progress value, light-move animation and
 * click listener.
 */
public class ProgressModel {

    private int type;
    private String text;
    private int progress;
    private boolean lightMoveAnimEnabled;
    private View.OnClickListener onClickListener;

    public ProgressModel() {
    }

    public ProgressModel(int type, String text, int progress) {
        this.type = type;
        this.text = text;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLightMoveAnimEnabled() {
        return lightMoveAnimEnabled;
    }

    public void setLightMoveAnimEnabled(boolean enabled) {
        this.lightMoveAnimEnabled = enabled;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

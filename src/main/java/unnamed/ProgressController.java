package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * A page's loading bar: shown from the start of a load, hidden once it reaches 100.
 */
public class ProgressController {

    private final ProgressBar bar;

    public ProgressController(ProgressBar bar) {
        this.bar = bar;
    }

    public void start() {
        if (bar != null) {
            bar.setProgress(0);
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void setProgress(int progress) {
        if (bar != null) {
            bar.setProgress(progress);
            bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}

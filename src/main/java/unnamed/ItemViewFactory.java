package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Creates and binds the item views of a list or banner. {@link #getInstance()} gives the shared
 * sizes and standard text views of list items.
 */
public interface ItemViewFactory<T> {

    View createView(Context context);

    void bindView(Context context, int position, T item);

    static Metrics getInstance() {
        return Metrics.INSTANCE;
    }

    /** Standard sizes (in pixels) and text views of list items. */
    final class Metrics {

        static final Metrics INSTANCE = new Metrics();

        private Metrics() {
        }

        private static Context context() {
            return AppContextHolder.getAppContext();
        }

        private static int dp(float dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

        public int getMinButtonWidth() {
            return dp(72);
        }

        public int getProgressBarWidth() {
            return dp(60);
        }

        public int getDefaultItemHeight() {
            return dp(56);
        }

        public int getCardItemHeight() {
            return dp(64);
        }

        public int getCardPadding() {
            return dp(16);
        }

        public int getCardMargin() {
            return dp(8);
        }

        public int getItemSpacing() {
            return dp(8);
        }

        public int getItemPadding() {
            return dp(16);
        }

        public int getLocation1Size() {
            return dp(40);
        }

        public int getIconSize() {
            return dp(24);
        }

        public int getSmallIconSize() {
            return dp(16);
        }

        public int getArrowIconSize() {
            return dp(12);
        }

        public int getCheckIconSize() {
            return dp(20);
        }

        public void setViewHeight(View view, int height) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            view.setLayoutParams(lp);
            view.setMinimumHeight(height);
        }

        private TextView text(float sp, int color) {
            TextView view = new TextView(context());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            return view;
        }

        public TextView createTitleView() {
            return text(16, 0xFF222222);
        }

        public TextView createSubtitleView() {
            return text(14, 0xFF666666);
        }

        public TextView createSummaryView() {
            return text(12, 0xFF999999);
        }

        public TextView createTrailingView() {
            return text(14, 0xFF999999);
        }
    }
}

package xyz.calretra.common.v2.dev.info;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static final class Calculate {
        private Calculate() {
        }

        public static int dip2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * True when the view is shown and at least the given percent of its area is on screen.
         */
        public static boolean checkViewVisibilityCoverage(View view, int percent) {
            if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
                return false;
            }
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return false;
            }
            long visible = (long) rect.width() * rect.height();
            long total = (long) view.getWidth() * view.getHeight();
            return visible * 100 >= (long) percent * total;
        }

        public static int px2dip(Context context, float px) {
            return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}

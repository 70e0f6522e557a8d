package uilib.cityselect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid with spanCount columns. The sizes are in dp; items in the last column get
 * no right space and items in the last row no bottom space.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int spanCount;

    public SpaceItemDecoration(int left, int top, int right, int bottom, int spanCount) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        int lastRowStart = count - 1 - (count - 1) % spanCount;
        outRect.left = (int) (left * density);
        outRect.top = (int) (top * density);
        outRect.right = column == spanCount - 1 ? 0 : (int) (right * density);
        outRect.bottom = position >= lastRowStart ? 0 : (int) (bottom * density);
    }
}

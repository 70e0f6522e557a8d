package uilib.city.decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import unnamed.Pinnable;

/**
 * Keeps the section header of a cement list pinned at the top: the last pinned model
 * ({@link Pinnable#isPinned()}) at or above the first visible row is drawn over the list, and the
 * next pinned row pushes it up as it arrives.
 */
public class CementPinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private CementViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;
    private int headerViewType = -1;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof CementAdapter)
                || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        CementAdapter adapter = (CementAdapter) parent.getAdapter();
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int pinned = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (isPinned(adapter.getModel(i))) {
                pinned = i;
                break;
            }
        }
        if (pinned == RecyclerView.NO_POSITION) {
            return;
        }
        View header = bindHeader(parent, adapter, pinned);
        if (header == null) {
            return;
        }
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > pinned && pos != RecyclerView.NO_POSITION && isPinned(adapter.getModel(pos))) {
                int top = child.getTop();
                if (top < header.getHeight()) {
                    offset = top - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    private static boolean isPinned(CementModel<?> model) {
        return model instanceof Pinnable && ((Pinnable) model).isPinned();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, CementAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (headerHolder == null || viewType != headerViewType) {
            headerHolder = adapter.onCreateViewHolder(parent, viewType);
            headerViewType = viewType;
            headerPosition = RecyclerView.NO_POSITION;
        }
        View view = headerHolder.itemView;
        if (position != headerPosition) {
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}

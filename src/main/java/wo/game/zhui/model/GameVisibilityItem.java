package wo.game.zhui.model;

import android.graphics.Rect;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.volokh.danylo.visibility_utils.items.ListItem;

import java.io.Serializable;

/**
 * Row item that the visibility utils poll while scrolling. It reports how much of a row shows and
 * passes activation changes on to the callback set by the most recent bind.
 */
public class GameVisibilityItem implements ListItem, Serializable {
    public interface ItemCallback {
        void onActiveViewChangedActive(View view, int position);
        void onDeactivateViewChangedDeactivate(View view, int position);
    }

    /**
     * One Rect reused on every visibility query, so scrolling does not allocate. Each call
     * overwrites it.
     */
    public transient Rect mCurrentViewRect = new Rect();
    public transient ItemCallback mItemCallback;
    public String mTitle;

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        mCurrentViewRect = new Rect();
    }

    /**
     * Replaces any earlier callback. Until this has run once, deactivate and setActive do nothing.
     */
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, ItemCallback itemCallback){
        mItemCallback = itemCallback;
    }

    /**
     * @return Visibility of the view in percents. 0 if the view is not visible at all, 100 if the view is fully visible.
     */
    @Override
    public int getVisibilityPercents(View view) {

        if(view == null) {
            return 0;
        }

        int visibilityPercents;

        // Fills the rect in the view's own coordinates. A top above 0 means rows are clipped off
        // the top; a bottom below the height means rows are clipped off the bottom.
        view.getLocalVisibleRect(mCurrentViewRect);

        final int height = view.getHeight();

        // Integer math, so results truncate. Example: height 200 and top 50 give (200-50)*100/200
        // = 75. Height 200 and bottom 130 give 65.
        if (viewIsPartiallyHiddenTop()) {
            // view is partially hidden behind the top edge
            visibilityPercents = (height - mCurrentViewRect.top) * 100 / height;

        } else if (viewIsPartiallyHiddenBottom(height)) {
            // view is partially hidden behind the bottom edge
            visibilityPercents = mCurrentViewRect.bottom * 100 / height;
        } else {
            visibilityPercents = 100;
        }

        return visibilityPercents;
    }

    /**
     * @param view - View that became inactive
     */
    @Override
    public void deactivate(View view, int currentItemPosition) {
        // Skipped when no callback has been bound yet.
        if (mItemCallback != null) {
            mItemCallback.onDeactivateViewChangedDeactivate(view, currentItemPosition);
        }
    }

    /**
     * @param view                  - View that became active
     * @param firstVisibleItemPosition - item position in the list
     */
    @Override
    public void setActive(View view, int firstVisibleItemPosition) {
        if (mItemCallback != null) {
            mItemCallback.onActiveViewChangedActive(view, firstVisibleItemPosition);
        }
    }

    private boolean viewIsPartiallyHiddenBottom(int height){
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop(){
        return mCurrentViewRect.top > 0;
    }
}

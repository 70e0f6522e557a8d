/*
 * Binds the left column of a category screen: each GameCategoryInfo becomes an
 * act_category_left_item row showing its category name. The row at selectedPosition is drawn in
 * color_333333 and every other row in color_9A9A9A.
 */
package wo.game.zhui.mvp.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.model.GameCategoryInfo;

/**
 * 游戏列表左侧适配器
 */
public class CategoryLeftAdapter extends BaseQuickAdapter<GameCategoryInfo, BaseViewHolder> {

    public int selectedPosition = 0;
    public Resources resources;
    public Context context;

    public CategoryLeftAdapter(Context context, @Nullable List<GameCategoryInfo> data) {
        super(R.layout.act_category_left_item, data);
        this.context = context;
        resources = context.getResources();
    }

    private boolean isSelected(int position) {
        return position == selectedPosition;
    }

    /**
     * Redraws every row so that both the old and the new selection change color; a value outside
     * the list leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GameCategoryInfo item) {
        helper.setText(R.id.act_category_left_tv, item.getGameCategory());
        // The holder's layout position is compared with selectedPosition, and the color is
        // resolved through the Resources taken in the constructor.
        helper.setTextColor(R.id.act_category_left_tv,
            resources.getColor(isSelected(helper.getLayoutPosition()) ? R.color.color_333333 : R.color.color_9A9A9A));
    }
}

/*
 * Binds GameInfo rows exactly as GameMoreAdapter does: same item layout, the name and slogan set
 * as text, and the icon plus corner-badge URLs handed to the row's CornerView.
 */
package wo.game.zhui.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.view.CornerView;

public class MyGameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {
    public MyGameAdapter(@Nullable List<GameInfo> data) {
        // A null list is passed to the base adapter unchanged.
        super(R.layout.game_list_item_one,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GameInfo item) {
        helper.setText(R.id.game_item_name,item.getGameName());
        helper.setText(R.id.game_item_subhead,item.getGameSlogan());
        CornerView cornerView=helper.getView(R.id.game_item_cornerView);
        cornerView.setPath(helper,item.getGameIconUrl(),item.getGameIconCornerUrl());
    }
}

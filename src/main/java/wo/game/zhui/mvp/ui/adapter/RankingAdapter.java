/*
 * Shows a ranking list of GameInfo entries. Each row gets the player's avatar loaded by Glide, a
 * rank marker chosen from the row's layout position, the player's name, income and bonus text, and
 * a challenge button. The button reports a "moreRank" event and then opens that entry's game. Rank
 * comes only from list order, not from any field of the item.
 */
package wo.game.zhui.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.util.StringUtils2;

public class RankingAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {
    private Context context;
    private Resources resources;
    /**
     * The context is kept for launching the game from the click listener, and its resources are
     * kept for the medal drawables.
     */
    public RankingAdapter(Context context, @Nullable List<GameInfo> data) {
        super(R.layout.ranking_list_item, data);
        this.context=context;
        resources = context.getResources();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, GameInfo item) {
        ImageView imageView = helper.getView(R.id.ranking_palyer_photo);
        loadAvatar(imageView, item.getPlayerAvatarUrl());
        TextView ranking_num=helper.getView(R.id.ranking_list_item_num);
        // Positions 0 to 2 get a medal background and empty text. Later positions clear the
        // background and show the one-based rank, so position 3 shows "4". Every branch sets both
        // background and text because recycled holders would otherwise keep a medal or a number
        // from an earlier row.
        if(helper.getLayoutPosition()==0){
            ranking_num.setBackground(resources.getDrawable(R.drawable.ranking_champion_icon));
            ranking_num.setText("");
        }else if(helper.getLayoutPosition()==1){
            ranking_num.setBackground(resources.getDrawable(R.drawable.ranking_runner_up_icon));
            ranking_num.setText("");
        }else if(helper.getLayoutPosition()==2){
            ranking_num.setBackground(resources.getDrawable(R.drawable.ranking_third_place_icon));
            ranking_num.setText("");
        }else{
            ranking_num.setBackground(null);
            ranking_num.setText(helper.getLayoutPosition()+1+"");
        }
        // A fresh listener is attached on every bind, replacing the previous one, so a click
        // always acts on the item currently bound.
        helper.getView(R.id.ranking_challenge_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before the game is launched.
                GamePointUtils.getInstance().reportEvent("moreRank", 1, "game", item.getGameId());
                GamePlugGlobl.toGame(context, item);
            }
        });
        helper.setText(R.id.ranking_name_tv, item.getPlayerName());
        helper.setText(R.id.ranking_integral_tv, item.getIncome());
        helper.setText(R.id.ranking_card_tv, wrapYuanText(item.getBonus()));
    }

    /**
     * Inserts a line break after the last "元" in the bonus text. For example, "20元ABC" has idx 2
     * and becomes "20元\nABC". If the character is missing (idx -1) or is the first character (idx
     * 0), the text is unchanged. Text that StringUtils2 reports as empty yields "".
     */
    private String wrapYuanText(String text) {
        if(StringUtils2.isEmpty(text)) return "";
        int idx = text.lastIndexOf("元");
        if(idx > 0) {
            text = text.substring(0, idx + 1) + "\n" + text.substring(idx + 1);
        }
        return text;
    }

    /**
     * Uses the base adapter's getContext(). The placeholder and the error image are the same
     * default user icon, so a loading avatar and a failed one look alike.
     */
    private void loadAvatar(ImageView view, String imageUrl) {
        Glide.with(getContext())
               .load(imageUrl)
               .apply(new RequestOptions().placeholder(R.drawable.def_user_icon).error(R.drawable.def_user_icon))
               .into(view);
    }
}

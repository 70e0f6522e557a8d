/*
 * Drives the home lobby list. The type string of each GameLobbyInfo picks a view type and layout,
 * and convert hands the row to a binder for its kind: game list, header, video, reward, promotion
 * or history. Video and promotion rows show a cover sized from the video's aspect ratio. When
 * GameVisibilityItem reports such a row active, the adapter hides the cover, records
 * playingPosition and passes the holder to VideoCallback.onVideoBind; when a non-video row becomes
 * active, it stops PlayerAssist and resets playingPosition. playingPosition is the state shared
 * across rows, since binding reads it to choose between cover and player. Taps open activities or
 * launch a game through GamePlugGlobl, and most of them report through GamePointUtils.
 */
package wo.game.zhui.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameLobbyInfo;
import wo.game.zhui.model.GameVisibilityItem;
import wo.game.zhui.mvp.ui.activity.FullActivity;
import wo.game.zhui.mvp.ui.activity.GameMoreActivity;
import wo.game.zhui.mvp.ui.activity.MyGameActivity;
import wo.game.zhui.mvp.ui.activity.RankingActivity;
import wo.game.zhui.player.PlayerAssist;
import wo.game.zhui.util.ActivityChecker;
import wo.game.zhui.util.ClickFilter;
import wo.game.zhui.util.StringUtils2;
import wo.game.zhui.view.CornerView;
import wo.game.zhui.view.GameRewardView;
import wo.game.zhui.view.MyGameView;

public class GameLobbyAdapter extends BaseMultiItemQuickAdapter<GameLobbyInfo, BaseViewHolder> {
    private static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * View type returned by getDefItemViewType when the data entry at a position is null; the
     * constructor registers no layout for it.
     */
    public static final int INVALID_VIEW_TYPE = -255;

    public Context context;
    public VideoCallback callback;
    public boolean autoPlayEnabled = false;
    /**
     * Layout position of the row currently handed to the video player, or -1 when there is none.
     * Binding hides that row's play icon and cover, while playVideoAt, openFullVideo and the
     * non-video visibility callback move it or clear it.
     */
    public int playingPosition = -1;

    /**
     * Half the display height in pixels, passed as the last argument of
     * ActivityChecker.calcVideoHeight; because it is static, each new adapter overwrites it for
     * all instances.
     */
    public static int halfScreenHeight;
    public int defaultWidth = 0;
    public int screenWidth = 0;
    /**
     * Width used for promotion video covers: the screen width less the pixel value of 32dp. Video
     * rows use defaultWidth, the full screen width.
     */
    public int contentWidth = 0;

    public GameLobbyAdapter(VideoCallback mCallback, Context context, List<GameLobbyInfo> data) {
        super(data);
        this.context = context;
        callback = mCallback;
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(context);
        screenWidth = dm.widthPixels;
        halfScreenHeight = dm.heightPixels / 2;
        contentWidth = screenWidth - ActivityChecker.dpToPx(context, 32.0f);
        defaultWidth = screenWidth;

        // Maps the view types from getDefItemViewType to row layouts: 1 game list, 4 video, 7
        // promotion, 6 reward, 8 history, 3 header.
        addItemType(1, R.layout.game_list_item);
        addItemType(4, R.layout.game_list_item_video);
        addItemType(7, R.layout.game_list_cash_grab);
        addItemType(6, R.layout.game_list_item_reward);
        addItemType(8, R.layout.game_list_item_mygame);
        addItemType(3, R.layout.game_lobby_header);
        // Registers the header's category and ranking views with the base adapter's child-click
        // listener, which the owner of the adapter sets.
        addChildClickViewIds(R.id.game_category, R.id.game_ranking);
    }

    public void setAutoPlayEnabled(boolean enable) {
        autoPlayEnabled = enable;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final GameLobbyInfo item) {
        // The type comes from getDefItemViewType, so rows typed "hot", "class" or any unrecognised
        // string all reach convertGameList.
        int type = helper.getItemViewType();
        LogUtils.debugInfo(TAG, "convert");
        switch (type) {
            case 1:
            case 2:
                convertGameList(helper, item);
                break;
            case 3:
                convertHeader(helper, item);
                break;
            case 4:
                // Video rows use their own dimensions and the full screen width; for example,
                // 1920x1080 gives a ratio of about 1.78.
                float ratio = getVideoRatio(item.getVideoWidth(), item.getVideoHeight());
                convertVideoInfo(helper, item, ratio, defaultWidth);
                break;
            case 6:
                convertReward(helper, item);
                break;
            case 7:
                convertPromotion(helper, item);
                break;
            case 8:
                convertHistory(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertHeader(BaseViewHolder helper, GameLobbyInfo item) {
        // Its category and ranking clicks are registered in the constructor (addChildClickViewIds).
    }

    private void convertHistory(BaseViewHolder helper, GameLobbyInfo item) {
        // 设置标题
        TextView title = helper.getView(R.id.game_item_reward_name);
        title.setText(item.getSlogan());

        // 历史游戏
        MyGameView historyView = helper.getView(R.id.game_reward_view_parent);
        historyView.addData(item.getGames());

        // Tapping anywhere on the history card records the history event and then opens
        // MyGameActivity.
        helper.itemView.setOnClickListener(v -> {
            reportGameHistory();
            context.startActivity(new Intent(context, MyGameActivity.class));
        });

        // 绑定可视区域的item
        bindVisibilityItem(helper, item);
    }

    private void convertReward(BaseViewHolder helper, GameLobbyInfo item) {
        //设置奖杯
        ImageView cup = helper.getView(R.id.game_item_reward_cover);

        // 设置标题
        TextView title = helper.getView(R.id.game_item_reward_name);
        TextView subhead = helper.getView(R.id.game_item_reward_subhead);
        title.setText(item.getSlogan());
        subhead.setText(item.getSubSlogan());

        // 设置中奖信息
        GameRewardView rewardView = helper.getView(R.id.game_reward_view_parent);
        rewardView.addData(item.getWinners());

        // The cup image uses def_user_icon as both placeholder and error image.
        loadImage(cup, item.getSloganPic(), R.drawable.def_user_icon);

        // Tapping anywhere on the reward card opens RankingActivity.
        helper.itemView.setOnClickListener(v -> {
            context.startActivity(new Intent(context, RankingActivity.class));
        });

        // 绑定可视区域的item
        bindVisibilityItem(helper, item);
    }

    /**
     * 绑定Recycler的可见区域改变时的监听
     */
    private void bindVisibilityItem(BaseViewHolder helper, GameLobbyInfo item) {
        // Joins the item's visibility tracking. When this non-video row becomes the active one,
        // the shared player is stopped and the row that was playing is rebound, so its cover and
        // play icon come back.
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new GameVisibilityItem.ItemCallback() {

            @Override
            public void onActiveViewChangedActive(View active, int position) {
                PlayerAssist.getInstance().stop();
                if (getPlayingPosition(GameLobbyAdapter.this) >= 0) {
                    notifyItemChanged(getPlayingPosition(GameLobbyAdapter.this));
                }
                // Cleared after the notify call, so the rebind, which runs later, finds no playing
                // row and shows the cover.
                setPlayingPosition(GameLobbyAdapter.this, -1);
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View item, int position) {
                // do nothing
            }
        });
    }

    private void convertPromotion(BaseViewHolder helper, GameLobbyInfo item) {

        // A promotion card is built only from its first game, so with no games the holder keeps
        // whatever it showed when last bound.
        if (item.getGames() == null || item.getGames().size() == 0) {
            return;
        }

        // 设置标题
        TextView title = helper.getView(R.id.game_list_cash_grab_title);
        GameInfo gameInfo = item.getGames().get(0);
        // 如果没有设置背景, 则使用默认的slogan作为标题
        if (StringUtils2.isEmpty(item.getSloganPic())) {
            title.setText(item.getSlogan());
        } else {
            // 如果设置背景, 清空标题
            title.setText("");
            // The slogan picture is loaded as the TextView's background instead of showing the
            // title text.
            loadBackground(title, item.getSloganPic());
        }
        // 没有视频的时候, 展示图片投放
        if (StringUtils2.isEmpty(gameInfo.getGameVideoUrl())) {
            ImageView imageView = helper.getView(R.id.albumImage);
            loadImage(imageView, gameInfo.getGameCoverUrl(), R.drawable.def_video_icon);
            imageView.setVisibility(View.VISIBLE);
            FrameLayout container = helper.getView(R.id.layoutContainer);
            // Removes any player view that an earlier binding of this recycled holder left in the
            // container.
            container.removeAllViews();

            // setGone with true hides the play icon, since an image-only promotion has nothing to
            // play.
            helper.setGone(R.id.playIcon, true);
        } else {
            // 如果是视频, 处理为视频, 覆盖父元素的视频url
            item.setVideoUrl(gameInfo.getGameVideoUrl());
            item.setVideoCoverUrl(gameInfo.getGameCoverUrl());
            float ratio = getVideoRatio(gameInfo.getGameVideoWidth(), gameInfo.getGameVideoHeight());
            // Promotion covers are sized against contentWidth rather than the full screen width,
            // and the ratio falls back to 1.5 when the game has no dimensions.
            bindVideoCover(helper, item, ratio, contentWidth);
        }

        // 负责icon的显示
        CornerView corner = helper.getView(R.id.game_list_cash_grab_cornerView);
        corner.setPath(helper, gameInfo.getGameIconUrl(), gameInfo.getGameIconCornerUrl());

        helper.setText(R.id.game_list_cash_grab_name, gameInfo.getGameName());
        helper.setText(R.id.game_list_cash_grab_subhead, gameInfo.getGameSlogan());

        // The play button reports under homePromotionButton and the center start image under
        // homePromotionVideo; both launch the first game.
        helper.getView(R.id.game_list_cash_grab_play).setOnClickListener(v -> {
            reportEvent(GameLobbyAdapter.this, "homePromotionButton", gameInfo.getGameId());
            GamePlugGlobl.toGame(context, gameInfo);
        });

        helper.getView(R.id.center_start_image).setOnClickListener(v -> {
            GamePointUtils.getInstance().reportEvent("homePromotionVideo", 1,
                "game", gameInfo.getGameId());
            GamePlugGlobl.toGame(context, gameInfo);
        });
    }

    private boolean isPromotionType(int type) {
        return type == 7;
    }

    private void convertGameList(BaseViewHolder helper, GameLobbyInfo item) {
        RecyclerView subRecyclerView = helper.getView(R.id.game_list_rv);
        LogUtils.debugInfo(TAG, "initRecyclerItem Adapter");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Each bind creates a new layout manager and a new GameItemOneAdapter, and
        // createHeaderView supplies the header shown above the games.
        BaseQuickAdapter adapter = new GameItemOneAdapter(item.getGames());
        subRecyclerView.setLayoutManager(layoutManager);
        View headerView = createHeaderView(item);
        adapter.addHeaderView(headerView);
        // The click position indexes item.getGames() directly to choose the game that is reported
        // and launched.
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) -> {
            reportEvent(GameLobbyAdapter.this, "homeClass", item.getGames().get(position).getGameId());
            GamePlugGlobl.toGame(context, item.getGames().get(position));
        });
        subRecyclerView.setAdapter(adapter);

        // 绑定可视区域的item
        bindVisibilityItem(helper, item);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Maps the type string to a view type. hot and class give 1, video 4, reward 6, promotion
        // 7, header 3 and history 8, and any other or null string falls back to 1; for example,
        // "promotion" yields 7.
        GameLobbyInfo item = getData().get(position);
        if (item != null) {
            if ("hot".equals(item.getType())) {
                return 1;
            } else if ("class".equals(item.getType())) {
                // class 与 hot 使用同一种布局
                return 1;
            } else if ("video".equals(item.getType())) {
                return 4;
            } else if ("reward".equals(item.getType())) {
                return 6;
            } else if ("promotion".equals(item.getType())) {

                return 7;
            } else if ("header".equals(item.getType())) {
                return 3;
            } else if ("history".equals(item.getType())) {
                return 8;
            }
            return 1;
        }
        return INVALID_VIEW_TYPE;
    }

    private View createHeaderView(GameLobbyInfo item) {
        // A new header is inflated on every bind. Tapping it opens GameMoreActivity with the
        // item's category as CATEGORY_ID, its slogan as CATEGORY_NAME and its type string as
        // QTYPE.
        View header = View.inflate(context, R.layout.header_game_category, null);
        TextView headTitle = header.findViewById(R.id.header_category_name);
        TextView headSubTitle = header.findViewById(R.id.header_category_sub_text);
        if (StringUtils2.isEmpty(item.getSubSlogan())) {
            headSubTitle.setText("");
        } else {
            headSubTitle.setText(item.getSubSlogan());
        }
        headTitle.setText(item.getSlogan());
        header.setOnClickListener(v -> context.startActivity(new Intent(context,
            GameMoreActivity.class)
            .putExtra("CATEGORY_ID", item.getCategory())
            .putExtra("CATEGORY_NAME", item.getSlogan())
            .putExtra("QTYPE", item.getType())));
        return header;
    }

    /**
     * Static accessors that take the adapter explicitly; the anonymous visibility callbacks use
     * them to read and reset playingPosition.
     */
    static int getPlayingPosition(GameLobbyAdapter adapter) {
        return adapter.playingPosition;
    }

    static void setPlayingPosition(GameLobbyAdapter adapter, int position) {
        adapter.playingPosition = position;
    }

    /**
     * Forwards to reportClick, which records the location with the value 1, the key "game" and the
     * game id.
     */
    static void reportEvent(GameLobbyAdapter adapter, String location, String id) {
        adapter.reportClick(location, id);
    }

    static void reportHistory(GameLobbyAdapter adapter) {
        adapter.reportGameHistory();
    }

    private void bindVideoCover(BaseViewHolder helper, GameLobbyInfo item,
                                float ratio, int screenWidth) {
        ImageView albumImage = helper.getView(R.id.albumImage);
        // The outer box and the cover image both get the height computed from the ratio and the
        // given width, so the card already has the video's shape before any player is attached.
        setHeightByRatio(helper.getView(R.id.layBox), ratio, screenWidth);
        setHeightByRatio(albumImage, ratio, screenWidth);
        loadImage(albumImage, item.getVideoCoverUrl(), R.drawable.def_video_icon);

        FrameLayout container = helper.getView(R.id.layoutContainer);
        container.removeAllViews();
        // The row at playingPosition hides its play icon and cover so the player shows through;
        // every other row shows both.
        helper.getView(R.id.playIcon).setVisibility(playingPosition == helper.getLayoutPosition() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.albumImage).setVisibility(playingPosition != helper.getLayoutPosition() ? View.VISIBLE : View.GONE);
        // The cover tap is wired only when a callback exists. The view type is read at tap time,
        // so a video row opens full screen and a promotion row launches its game.
        if (callback != null) {
            helper.getView(R.id.album_layout).setOnClickListener(v -> {
                if (getItemViewType(helper.getLayoutPosition()) == 4) {
                    openFullVideo(helper.getLayoutPosition());
                } else if (getItemViewType(helper.getLayoutPosition()) == 7) {
                    playPromotionVideo(helper.getLayoutPosition());
                }
            });
        }

        // 绑定可视区域的item
        bindVideoVisibility(helper, item, ratio);
    }

    private void bindVideoVisibility(BaseViewHolder helper,
                                     GameLobbyInfo item, float ratio) {
        // When this video row becomes the active one, playback is started in it through bindVideo.
        // Leaving the active state only writes a log line, so playback is not stopped here.
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new GameVisibilityItem.ItemCallback() {

            @Override
            public void onActiveViewChangedActive(View active, int position) {
                bindVideo(GameLobbyAdapter.this, helper, item, ratio);
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View item, int position) {
                // 当item从可视位消失的时候, 默认不做任何处理
                LogUtils.debugInfo(TAG, "onDeactivateViewChangedDeactivate position = " + position);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callback reach the private playVideoAt.
     */
    static void bindVideo(GameLobbyAdapter adapter, BaseViewHolder helper, GameLobbyInfo item,
                          float ratio) {
        adapter.playVideoAt(helper, item, ratio);
    }

    private void reportGameHistory() {
        // Reports the history tap with the value 2, the key "gameHist" and an empty id.
        GamePointUtils.getInstance().reportEvent("homeGameHist", 2,
            "gameHist", "");
    }

    private void convertVideoInfo(BaseViewHolder helper, GameLobbyInfo item,
                                  float ratio, int screenWidth) {
        helper.setText(R.id.game_list_item_video_name, item.getVideoName());
        CircleImageView anchorAvatar = helper.getView(R.id.game_list_item_video_anchor_iv);
        helper.setText(R.id.game_list_item_video_anchor_tv, item.getAnchorName());
        // The anchor avatar uses def_user_icon as both placeholder and error image.
        loadImage(anchorAvatar, item.getAnchorAvatar(), R.drawable.def_user_icon);

        bindVideoCover(helper, item, ratio, screenWidth);
    }

    /**
     * The same resource serves as placeholder and as error image, so a load that fails also shows
     * the default picture.
     */
    private void loadImage(ImageView image, String uri, int imageIdx) {
        RequestOptions options = new RequestOptions()
            .placeholder(imageIdx)
            .error(imageIdx);

        Glide.with(getContext())
            .load(uri)
            .apply(options)
            .into(image);
    }

    /**
     * Loads the URL into a custom target that sets the drawable as the TextView's background once
     * it is ready; when the request is cleared, the background is left as it is.
     */
    private void loadBackground(TextView view, String uri) {
        Glide.with(context)
            .load(uri)
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    //do nothing
                }
            });
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Marks no row as playing and rebinds every row, so all covers and play icons appear again.
     */
    public void clearPlayingPosition() {
        playingPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Launches the promotion's first game and reports homePromotionVideo with that game's id. A
     * null entry or a null or empty game list does nothing.
     */
    public void playPromotionVideo(int position) {

        GameLobbyInfo gameLobbyInfo = getData().get(position);
        if (gameLobbyInfo != null && gameLobbyInfo.getGames() != null && gameLobbyInfo.getGames().size() > 0) {
            GamePlugGlobl.toGame(context, gameLobbyInfo.getGames().get(0));
            GamePointUtils.getInstance().reportEvent("homePromotionVideo", 1,
                "game", gameLobbyInfo.getGames().get(0).getGameId());
        }


    }

    private void playVideoAt(BaseViewHolder helper, GameLobbyInfo item, float ratio) {
        // The previously playing row is rebound first so its cover returns. This holder's icon and
        // cover are then hidden, and it becomes the playing row before onVideoBind receives the
        // holder, the position and the ratio.
        if (playingPosition >= 0) {
            notifyItemChanged(playingPosition);
        }
        helper.getView(R.id.playIcon).setVisibility(View.GONE);
        helper.getView(R.id.albumImage).setVisibility(View.GONE);
        playingPosition = helper.getLayoutPosition();
        callback.onVideoBind(helper, item, playingPosition, ratio);
    }

    private void setHeightByRatio(View container, float ratio, int screenWidth) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The height comes from ActivityChecker.calcVideoHeight, given the width, the ratio and
        // halfScreenHeight.
        layoutParams.height = ActivityChecker.calcVideoHeight(screenWidth, ratio, halfScreenHeight);
        container.setLayoutParams(layoutParams);
    }

    public void openFullVideo(int position) {
        // Ignores taps that ClickFilter judges too quick.
        if (ClickFilter.isFastClick()) {
            return;
        }
        playingPosition = position;
        LogUtils.debugInfo(TAG, "toFullVideo");
        Intent intent = new Intent(context, FullActivity.class);

        intent.putExtra("data_source", getData().get(position).getVideoUrl());
        // The playback offset is read before the player is stopped below, so the value still
        // reflects the inline playback.
        intent.putExtra("KEY_PLAY_MSEC", PlayerAssist.getInstance().getCurrentPosition());

        float videoRatio = getVideoRatio(getData().get(position).getVideoWidth(),
            getData().get(position).getVideoHeight());
        // Passes the same height that the inline cover would use at full screen width.
        int videoHeight = ActivityChecker.calcVideoHeight(screenWidth, videoRatio, halfScreenHeight);
        intent.putExtra("video_height", videoHeight);
        intent.putExtra("video_id", getData().get(position).getVideoId());
        intent.putExtra("KEY_PLAY_TITLE", getData().get(position).getVideoName());
        context.startActivity(intent);
        // After the full-screen activity is started, inline playback is stopped and every row is
        // rebound with its cover.
        PlayerAssist.getInstance().stop();
        clearPlayingPosition();
        // Records the view with the fixed location homeVideo-1-video and the video's id.
        GamePointUtils.getInstance().insertPoint(new GamePointBuilder()
            .withLocation("homeVideo-1-video")
            .withVideoId(getData().get(position).getVideoId()).build());
    }

    /**
     * Falls back to 0 when nothing is playing or the stored position is past the current item
     * count; with 10 items, both -1 and 12 give 0.
     */
    public int getValidPlayingPosition() {
        if (playingPosition >= 0 && playingPosition < getItemCount()) {
            return playingPosition;
        }

        return 0;
    }

    private void reportClick(String location, String id) {
        GamePointUtils.getInstance().reportEvent(location, 1, "game", id);
    }

    /*
     * default video ratio
     */
    private float getVideoRatio(int width, int height) {
        // Width divided by height, so 1280x720 gives about 1.78; if either side is zero or
        // negative, 1.5 is used.
        return (width > 0 && height > 0) ? (width / (height * 1.0f)) : 1.5f;
    }

    /**
     * Implemented by the adapter's owner; playVideoAt calls onVideoBind with the holder, the item,
     * the layout position and the ratio.
     */
    public interface VideoCallback {
        void onVideoPositionClick(BaseViewHolder helper, GameLobbyInfo item, int p);

        /**
         * 开始播放视频回调
         */
        void onVideoBind(BaseViewHolder helper, GameLobbyInfo item, int p, float ratio);
    }
}

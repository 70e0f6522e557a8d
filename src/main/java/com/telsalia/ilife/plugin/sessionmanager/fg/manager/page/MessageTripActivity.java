/*
 * Lists trip messages in pages of 15 through a SwipeListView that supports pull-to-refresh and
 * load-more. Each request sends the current page number and the id of the last message received. A
 * successful, non-empty page advances both values, while init and refresh first reset them to page
 * 1 and null. The NoticeMessageManager callback chooses one of four panels (loading, list, empty,
 * network error) and either replaces or appends adapter data depending on the request type.
 * Tapping the error view starts over from the loading state.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.RefreshTrigger;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.model.NoticeMessageManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.adapter.MessageTripAdapter;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.view.SwipeListView;
import com.telsalia.ilife.protocol.push.request.NotifyGetMsgListRequest;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import unnamed.ResUtil;

@RouterPath(path = "manager/MessageCenterPage")
public class MessageTripActivity extends BaseToolBarActivity {

    /**
     * The request type tells the callback whether to append data (load-more) or replace it (init,
     * refresh), and whether an empty page means "no more data" or "empty list"; init and refresh
     * are handled the same way.
     */
    public static final int REQUEST_TYPE_INIT = 17;
    public static final int REQUEST_TYPE_REFRESH = 18;
    public static final int REQUEST_TYPE_LOAD_MORE = 19;

    public View mNetErrorView;
    public RelativeLayout mLoadingView;
    public CrgtLottieView mLoadingAnim;
    public RelativeLayout mEmptyPanel;

    public SwipeListView mListView;
    public MessageTripAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_message_center);
        initView();
        initData();
    }

    public static final int DEFAULT_SHOW_RECORDS_COUNT = 15;//每页展示的数量

    /**
     * Together with mCurrentPage this forms the paging cursor, and it is advanced only by a
     * non-empty successful page.
     */
    public String mMsgId = null;//消息id 标识
    public int mCurrentPage = 1;//当前页码

    /**
     * Must run before an init or refresh request, so the server returns the first page instead of
     * continuing after the last loaded message.
     */
    private void initRequestParam() {
        mCurrentPage = 1; //重置当前页数
        mMsgId = null; //清空消息id
    }


    private void getMsgList(final int requestType) {
        NotifyGetMsgListRequest request = new NotifyGetMsgListRequest();
        request.params.current = mCurrentPage;
        request.params.msgId = mMsgId;
        request.params.msgType = 3;//代表行程消息
        request.params.pageSize = DEFAULT_SHOW_RECORDS_COUNT;
        NoticeMessageManager.getInstance().getMsgList(request, (code, data) -> {
            // Responses that arrive after the activity is gone are dropped before any view is
            // touched.
            if (!CommonUtil.isActivityLiving(MessageTripActivity.this)) return;

            mListView.stopLoadMore();
            mListView.stopRefresh();
            // The list is made visible before the code is checked; showEmpty or showNetWorkError
            // may then hide it again.
            showResult();
            if (code == 0) {
                if (!CommonUtil.isListEmpty(data)) {//加载展示数据
                    // Example: when the first page of 15 arrives, mCurrentPage goes from 1 to 2
                    // and mMsgId becomes the 15th message's id, and the next load-more sends page
                    // 2 with that id.
                    mCurrentPage++;
                    mMsgId = data.get(data.size() - 1).getMsgId(); //记录当前页面最后一条数据的id
                    if (requestType == REQUEST_TYPE_LOAD_MORE) {
                        mAdapter.addData(data);
                    } else {
                        mAdapter.setData(data);
                    }
                } else {
                    if (requestType == REQUEST_TYPE_LOAD_MORE) { //下滑数据为空
                        // Load-more stays disabled until a refresh turns it back on.
                        mListView.setPullLoadMoreEnable(false);
                        CRGTToastUtil.showToast(ResUtil.getString(R.string.message_center_no_more_data));
                    } else {
                        showEmpty();
                    }
                }
            } else {
                // Any non-zero code switches to the error panel, even during refresh or load-more
                // when data was already shown.
                showNetWorkError();
            }

        });
    }

    private void initData() {
        showLoading();
        initRequestParam();
        getMsgList(REQUEST_TYPE_INIT);
    }

    private void initView() {

        mListView = findViewById(R.id.swipe_target);
        mNetErrorView = findViewById(R.id.layout_network_error);

        mAdapter = new MessageTripAdapter(this);

        mListView.setAdapter(mAdapter);

        mListView.setPullRefreshEnable(true);

        mListView.setOnRefreshListener(new RefreshTrigger.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on, because an earlier empty page may have switched it off.
                mListView.setPullLoadMoreEnable(true);
                initRequestParam();
                getMsgList(REQUEST_TYPE_REFRESH);
            }
        });

        mListView.setOnLoadMoreListener(new LoadMoreTrigger.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues from the current cursor without resetting it.
                getMsgList(REQUEST_TYPE_LOAD_MORE);
            }
        });

        mNetErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying goes through initData, so the cursor is reset and the loading panel is
                // shown.
                initData();
            }
        });

        // These views are looked up before onCreate calls initData, whose showLoading call needs
        // them.
        mEmptyPanel = findViewById(R.id.empty_panel);
        mLoadingView = findViewById(R.id.rl_loading_view);
        mLoadingAnim = findViewById(R.id.content_loading);
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("common_loading.json");
        // The animation loops until one of the show methods pauses it.
        mLoadingAnim.loop(true);

    }


    private void showEmpty() {
        mLoadingAnim.pauseAnimation();
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mEmptyPanel.setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        mEmptyPanel.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingAnim.playAnimation();
    }

    private void showNetWorkError() {
        mLoadingAnim.pauseAnimation();
        mEmptyPanel.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    private void showResult() {
        mLoadingAnim.pauseAnimation();
        mEmptyPanel.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_message_trip);
    }

}

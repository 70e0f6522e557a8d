/*
 * Message list screen that loads messages 15 at a time into a swipeable list. After initMessages
 * finishes, the first query is sent. A swipe-list load-more gesture queries the next 15 starting
 * at the current count. Query callbacks never touch views directly. They post codes to mHandler,
 * which appends results, stops the load-more indicator, and switches between the loading, empty
 * and list states.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.view.SwipeItemLayout;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.view.SwipeListView;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListLoader;
import unnamed.Logger;
import unnamed.MessageAdapter;
import unnamed.MessageItem;
import unnamed.MessageManager;

@RouterPath
public class MessageCenterPage extends BaseToolBarActivity {

    protected SwipeListView messageList;
    protected MessageAdapter adapter;
    /**
     * Backing list shared with the adapter; its size is also the offset for the next query.
     */
    private List<MessageItem> messages;

    private List<String> list = new ArrayList<>(15);
    private RelativeLayout emptyPanel;
    private RelativeLayout loadingView;
    private CrgtLottieView loadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_message_center);
        // initView must run before showLoading, because showLoading uses the views it finds.
        initView();
        showLoading();
        initData();
    }

    @Nullable
        @Override
        public String getPageTitle() {
            return getString(R.string.setting_message_center);
        }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        messageList = (SwipeListView) findViewById(R.id.message_list);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);

        messageList.setOnLoadMoreListener(new ListLoader.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreMessages();
            }
        });
        emptyPanel = (RelativeLayout) findViewById(R.id.empty_panel);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        loadingAnimation = (CrgtLottieView) findViewById(R.id.content_loading);
        loadingAnimation.setImageAssetsFolder("images/");
        loadingAnimation.setAnimation("common_loading.json");
        loadingAnimation.loop(true);
    }

    private void initData() {
        Logger.i("MessageCenterPage", "initData");
        MessageManager.getInstance().initMessages(new MessageManager.FinishCallback() {
            @Override
            public void onFinish(int status) {
                // Whatever the status, the first page is then requested through the handler.
                mHandler.sendEmptyMessage(100003);
            }
        });
    }

    /**
     * First-page query. An empty reply still posts 100004 without a payload, so updateContent
     * switches to the empty panel.
     */
    private void requestMessages(final int count, final int offset) {
        MessageManager.getInstance().queryMessages(count, offset, new MessageManager.LoadCallback() {
            @Override
            public void onMessagesLoaded(List<MessageItem> messages) {
                if (messages != null && !messages.isEmpty()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100004;
                    msg.obj = messages;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(100004);
                }
            }
        });
    }

    /**
     * Same query for later pages, except that an empty reply posts 100002 to end paging.
     */
    private void requestMoreMessages(final int count, final int offset) {
        MessageManager.getInstance().queryMessages(count, offset, new MessageManager.LoadCallback() {
            @Override
            public void onMessagesLoaded(List<MessageItem> messages) {
                if (messages != null && !messages.isEmpty()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100004;
                    msg.obj = messages;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(100002);
                }
            }
        });
    }

    /**
     * Built when the activity object is constructed, so it runs on that thread's looper; every
     * list and view change below happens there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100001:
                    adapter.notifyDataSetChanged();
                    messageList.stopLoadMore();
                    break;
                case 100002:
                    messageList.stopLoadMore();
                    Toast.makeText(MessageCenterPage.this, "没有更多消息", Toast.LENGTH_SHORT).show();
                    // Turns off pull-to-load for the rest of this page's life once a query returns
                    // nothing.
                    messageList.setPullLoadMoreEnable(false);
                    break;
                case 100003:
                    // 0 on the first load, so the query starts at the first message.
                    int offset = messages != null ? messages.size() : 0;
                    requestMessages(15, offset);
                    break;
                case 100004:
                    if (msg.obj != null) {
                        // The payload is only ever set by the two query callbacks, which always
                        // send a List<MessageItem>.
                        messages.addAll((List<MessageItem>) msg.obj);
                        adapter.notifyDataSetChanged();
                    }
                    // Stopped on the first load too, where no load-more is running.
                    messageList.stopLoadMore();
                    updateContent();
                    break;
            }
        }
    };

    private void updateContent() {
        // No messages shows the empty panel; otherwise the list replaces the loading view.
        if (messages == null || messages.isEmpty()) {
            showEmpty();
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        emptyPanel.setVisibility(View.GONE);
        messageList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    private void showEmpty() {
        messageList.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
        loadingView.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoading()
    {
        emptyPanel.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
        loadingView.setVisibility(View.GONE);
        messageList.setVisibility(View.VISIBLE);
    }

    private void loadMoreMessages()
    {
        // Example: with 30 messages loaded, the request asks for 15 starting at offset 30.
        int offset = messages == null ? 0 : messages.size();
        Logger.i("hahaha", "loadMoreData offset=" + offset);
        requestMoreMessages(15, offset);
    }

    @Override
    public void onDestroy() {
        SwipeItemLayout.release();
        super.onDestroy();
        // Drops any pending codes so that no queued callback updates views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}

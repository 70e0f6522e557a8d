package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.model.NoticeMessageManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.divider.DividerItemDecoration;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.MessageCenterTimeUtil;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.view.BadgeView;
import com.telsalia.ilife.protocol.push.response.NotifyMsgTypeListResponse;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：按消息类型列出（重要事项、专属活动、行程推荐），每类显示最新一条、时间和未读数。
 * 行程类进入行程消息列表，其余有链接的类型打开链接；可一键全部已读，右上进入消息设置。
 * 有消息被读过时以 RESULT_OK 返回，让“我的”页刷新角标。
 */
@RouterPath(path = "message/center")
public class MessageCenterActivity extends BaseToolBarActivity {

    public RecyclerView mRecyclerView;
    public TextView mReadAllView;
    public View mEmptyView;
    public View mNetErrorView;
    public MessageTypeAdapter mAdapter;

    /** True once a message type was opened or all were marked read. */
    public boolean mReadChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_center);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so the unread counts follow what was read in the sub pages.
        requestTypeList();
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_message_center);
    }

    @Override
    public void finish() {
        if (mReadChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_message_type);
        mReadAllView = findViewById(R.id.tv_read_all);
        mEmptyView = findViewById(R.id.tv_message_empty);
        mNetErrorView = findViewById(R.id.layout_network_error);

        mAdapter = new MessageTypeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mAdapter);

        mReadAllView.setOnClickListener(v -> readAll());
        findViewById(R.id.tv_message_setting).setOnClickListener(
                v -> CRGTRouter.to(MessageCenterActivity.this, "message/setting", null));
        mNetErrorView.setOnClickListener(v -> requestTypeList());
    }

    private void requestTypeList() {
        NoticeMessageManager.getInstance().requestMessageTypeList((code, data) -> {
            if (isFinishing()) {
                return;
            }
            if (code != NoticeMessageManager.NET_WORK_SUCCESS) {
                showState(mAdapter.getItemCount() == 0, true);
                return;
            }
            List<NotifyMsgTypeListResponse.RecordsBean> records = new ArrayList<>();
            if (data != null && data.getRecords() != null) {
                for (NotifyMsgTypeListResponse.RecordsBean bean : data.getRecords()) {
                    // Types this client does not know are left out.
                    if (bean != null && bean.getMessageType() != NotifyMsgTypeListResponse.TYPE_INVALID) {
                        records.add(bean);
                    }
                }
            }
            mAdapter.setData(records);
            Integer total = data == null ? null : data.getUnReadTotalCount();
            mReadAllView.setEnabled(total == null || total > 0);
            showState(records.isEmpty(), false);
        });
    }

    private void readAll() {
        NoticeMessageManager.getInstance().requestReadAll(code -> {
            if (isFinishing()) {
                return;
            }
            if (code == NoticeMessageManager.NET_WORK_SUCCESS) {
                mReadChanged = true;
                mAdapter.clearUnread();
                mReadAllView.setEnabled(false);
            } else {
                CRGTToastUtil.showToast(getString(R.string.message_center_net_error));
            }
        });
    }

    private void showState(boolean empty, boolean netError) {
        mNetErrorView.setVisibility(netError ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(!netError && empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(!netError && !empty ? View.VISIBLE : View.GONE);
    }

    private void openType(NotifyMsgTypeListResponse.RecordsBean bean) {
        if (bean.getUnReadCount() > 0) {
            mReadChanged = true;
        }
        if (bean.getMessageType() == NotifyMsgTypeListResponse.TYPE_TRIP) {
            CRGTRouter.to(this, "manager/MessageCenterPage", null);
        } else if (!TextUtils.isEmpty(bean.getH5Url())) {
            CRGTRouter.to(this, bean.getH5Url(), null);
        }
    }

    public class MessageTypeAdapter extends RecyclerView.Adapter<MessageTypeHolder> {

        private final List<NotifyMsgTypeListResponse.RecordsBean> mData = new ArrayList<>();

        public void setData(List<NotifyMsgTypeListResponse.RecordsBean> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public void clearUnread() {
            for (NotifyMsgTypeListResponse.RecordsBean bean : mData) {
                bean.setUnReadCount(0);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_message_center_item, parent, false);
            return new MessageTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageTypeHolder holder, int position) {
            final NotifyMsgTypeListResponse.RecordsBean bean = mData.get(position);
            holder.title.setText(bean.getTitle());
            holder.content.setText(bean.getContent());
            Long time = bean.getOnlineTime();
            holder.time.setText(time == null || time <= 0 ? "" : MessageCenterTimeUtil.toFormatTimeStr(time));
            int unread = bean.getUnReadCount();
            if (unread > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setBackground(20, getResources().getColor(R.color.c_FFFF7640));
                if (unread < 100) {
                    holder.unread.setBadgeCount(unread);
                } else {
                    holder.unread.setText("99+");
                }
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> openType(bean));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    public static class MessageTypeHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
        public BadgeView unread;

        public MessageTypeHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_message_type_title);
            content = itemView.findViewById(R.id.tv_message_type_content);
            time = itemView.findViewById(R.id.tv_message_type_time);
            unread = itemView.findViewById(R.id.bv_message_type_unread);
        }
    }
}

package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.protocol.push.response.NotifyGetMsgListResponse;
import com.telsalia.router.ParamBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Trip notices of the message center: title, time and text; a tap follows the notice's router url.
 */
public class MessageTripAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NotifyGetMsgListResponse.RecordsBean> mData = new ArrayList<>();
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public MessageTripAdapter(Context context) {
        this.mContext = context;
    }

    /** Replaces the list. */
    public void setData(List<NotifyGetMsgListResponse.RecordsBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void addData(List<NotifyGetMsgListResponse.RecordsBean> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public NotifyGetMsgListResponse.RecordsBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder(mContext);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final NotifyGetMsgListResponse.RecordsBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        Long onlineTime = bean.getOnlineTime();
        holder.time.setText(onlineTime != null && onlineTime > 0 ? mTimeFormat.format(new Date(onlineTime)) : "");
        String text = !TextUtils.isEmpty(bean.getContent()) ? bean.getContent() : bean.getSubTitle();
        holder.content.setText(text);
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        convertView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getRouterUrl())) {
                CRGTRouter.to(v.getContext(), bean.getRouterUrl(), new ParamBuilder());
            }
        });
        return convertView;
    }

    private static final class Holder {
        final LinearLayout root;
        final TextView title;
        final TextView time;
        final TextView content;

        Holder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = Math.round(16 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#FF323233"));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.parseColor("#7A8599"));
            content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content.setTextColor(Color.parseColor("#FF646566"));
            root.addView(title);
            root.addView(time);
            root.addView(content);
        }
    }
}

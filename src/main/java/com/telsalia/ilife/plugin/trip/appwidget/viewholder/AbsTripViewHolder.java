/*
 * Base for the trip widget's view holders, each of which fills one RemoteViews layout and wires
 * its buttons to broadcasts. The constructor stores the context and views, then calls the
 * subclass's initClick. That runs before the subclass's own field initializers, so initClick must
 * not rely on them. addClickListener turns an EntryInfo into a broadcast PendingIntent aimed at
 * TripWidgetProvider. setEntryData stores the server's entry list, which getEntryUrl then searches
 * by service type.
 */
package com.telsalia.ilife.plugin.trip.appwidget.viewholder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.appwidget.TripWidgetProvider;
import com.telsalia.ilife.plugin.trip.appwidget.entities.EntryInfo;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;

import java.util.List;

public abstract class AbsTripViewHolder {

    public Context mContext;
    public List<TripActInfoEntity> serverList;
    public RemoteViews remoteViews;
    public QueryModel queryModel = new QueryModel();
    public AbsTripViewHolder(Context context, @NonNull RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        mContext = context;
        initClick();
    }
    public abstract void setData(UserTripModel tripDetail);
    public abstract void initClick();

    /**
     * Calling this again for the same view replaces its click handler. That is how subclasses swap
     * placeholder entries for ones carrying real URLs and trip ids.
     */
    public void addClickListener(int viewId, @NonNull EntryInfo clickAction) {
        Intent intent = new Intent(mContext, TripWidgetProvider.class);
        intent.setAction("service_entry_action");
        intent.putExtra("extra_btn_entry_info_type", clickAction.type);
        intent.putExtra("extra_btn_entry_info_url", clickAction.url);
        intent.putExtra("extra_btn_entry_info_tripid", clickAction.tripId);

        // unique data keeps each view's PendingIntent from replacing the others
        String uriString = intent.toUri(Intent.URI_INTENT_SCHEME);
        // The URI is taken before setData, so it encodes the action and all three extras. Two
        // entries that differ in any field get different data, and so get separate PendingIntents,
        // even though the request code is always 0.
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    /**
     * Linear search that returns the URL of the first entry whose type equals the given code. It
     * returns null when the list is null or empty, when the type is empty, or when nothing
     * matches.
     */
    public String getEntryUrl(String type) {
        if (serverList == null || serverList.isEmpty() || TextUtils.isEmpty(type))
            return null;
        for (TripActInfoEntity infoEntity : serverList) {
            if (type.equals(infoEntity.type)) {
                return infoEntity.url;
            }
        }
        return null;
    }

    /**
     * tripId is not used here. Subclasses that override this pass it on when they rebuild their
     * click targets.
     */
    public void setEntryData(String tripId, List<TripActInfoEntity> infoEntities) {
        serverList = infoEntities;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }
}

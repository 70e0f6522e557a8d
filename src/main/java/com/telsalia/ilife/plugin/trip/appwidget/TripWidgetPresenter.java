/*
 * Keeps the home screen trip widget in step with the user's current trip. Provider events reach
 * the singleton; when the widget is installed and the user is logged in, it registers a trip
 * service callback and asks for a silent refresh. That callback leads to loadTrainDetail, which
 * fetches the trip, picks a layout holder and pushes RemoteViews to all widget instances. A
 * repeating alarm broadcasts back to the provider to refresh the same trip, while logout,
 * uninstall or a missing trip cancel it and show the no-trip layout. currentViewHolder is shared
 * so the later quick-service response can redraw the layout last shown.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.appwidget.viewholder.AbsTripViewHolder;
import com.telsalia.ilife.plugin.trip.appwidget.viewholder.NoTripViewHolder;
import com.telsalia.ilife.plugin.trip.appwidget.viewholder.NormalViewHolder;
import com.telsalia.ilife.plugin.trip.appwidget.viewholder.NumberTicketViewHolder;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

public class TripWidgetPresenter implements ITripWidgetPresenter, TripDataCallback.OnTripUpdated {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built presenter to
     * other threads.
     */
    public static volatile TripWidgetPresenter mInstance;

    public RequestScheduler requestScheduler;

    public QueryModel queryModel;

    public final RequestIntecept requestIntecept;

    /**
     * Holder of the layout last pushed; loadQuickServiceActions adds entry buttons to it and
     * redraws.
     */
    public AbsTripViewHolder currentViewHolder;

    /**
     * Non-null only while registered with TripService; removeTripCallback clears it, so the next
     * registration builds a fresh TripDataCallback.
     */
    public TCallback mTripDataCallback;

    public TripWidgetPresenter() {
        requestScheduler = new RequestScheduler(AppHolder.getContext());
        queryModel = new QueryModel();
        //两次请求最小的时间间隔
        long REQUEST_TRIP_MIN_INVERVAL = 1000 * 60;
        // 60,000 ms; loadTrainDetail asks this interceptor, with the trip id, before each fetch.
        requestIntecept = new RequestIntecept(REQUEST_TRIP_MIN_INVERVAL);
    }

    private void addTripCallback() {
        ServiceManager.findService(TripService.class).addCallback(getTripCallbackInstance());
    }

    /**
     * Shared by login, install and widget update: nothing is registered or requested unless both
     * conditions hold.
     */
    private void checkAndRequest() {
        if (TripWidgetStat.INSTANCE.isInstalled() && AccountUtil.isLogined()) {
            addTripCallback();
            ServiceManager.findService(TripService.class).getTripManager().requestTripOnSilentRefresh();
        }
    }

    public static TripWidgetPresenter getInstance() {
        if (mInstance == null) {
            synchronized (TripWidgetPresenter.class) {
                if (mInstance == null) {
                    mInstance = new TripWidgetPresenter();
                }
            }
        }
        return mInstance;
    }

    private TCallback getTripCallbackInstance() {
        // Reuses one callback, so repeated registrations hand TripService the same object.
        if (mTripDataCallback == null) {
            mTripDataCallback = new TripDataCallback(this);
        }
        return mTripDataCallback;
    }

    private void loadQuickServiceActions(final Context context, final String travelId) {
        queryModel.getQuickServiceActions(travelId, new EncryptJsonCallback<TravelGetActionResponse>() {

            @Override
            public void onSuccess(Response<TravelGetActionResponse> response) {
                // Entries are applied only for code 0 with data; any other reply, or onError,
                // leaves the widget unchanged.
                if (response != null && response.body() != null
                        && response.body().code == 0 && response.body().data != null) {
                    if (currentViewHolder != null) {
                        currentViewHolder.setEntryData(travelId, TripEntityFactory.create(response.body()));
                        updateRemoveViews(context, currentViewHolder.getRemoteViews());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

        });
    }

    private void loadTrainDetail(final Context context, final String tripId) {
        // A refused request returns silently and leaves the widget as drawn.
        if (!requestIntecept.canRequest(tripId)) {
            return;
        }
        CRGTLog.d("@== ", "TripWidgetPresenter-loadTrainDetail: ");

        queryModel.getUserTrainDetail(tripId, false, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {
            @Override
            public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                // On success the trip is drawn first, then the alarm is rescheduled from that
                // trip, then the quick-service entries load. A non-zero code cancels the alarm and
                // shows the no-trip layout, while onError does nothing.
                if (response != null && response.body() != null && response.body().code == 0) {
                    UserTripModel entity = TripEntityFactory.create(response.body().data);
                    onLoadTripData(context, entity);
                    requestScheduler.schedule(entity);
                    loadQuickServiceActions(context, tripId);
                } else {
                    requestScheduler.cancel();
                    onLoadTripData(context, null);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void onLoadTripData(Context context, @Nullable UserTripModel entity) {
        if (entity == null) {
            CRGTLog.d("@==", "" + "  TripWidgetPresenter-onLoadTripData: no trip");
            showEmptyData(context);
            return;
        }

        RemoteViews rv;
        // Number-ticket trips use the ticket layout and all other trips the normal layout; a null
        // trip has already returned above.
        if (entity.isNumberTicket()) {
            CRGTLog.d("@==", "  TripWidgetPresenter-onLoadTripData: number ticket trip");
            rv = new RemoteViews(context.getPackageName(), R.layout.layout_trip_widget_ticket);
            currentViewHolder = new NumberTicketViewHolder(context, rv);
        } else {
            CRGTLog.d("@==", "  TripWidgetPresenter-onLoadTripData: normal trip");
            rv = new RemoteViews(context.getPackageName(), R.layout.layout_trip_widget_normal);
            currentViewHolder = new NormalViewHolder(context, rv);
        }
        currentViewHolder.setData(entity);
        updateRemoveViews(context, rv);
    }

    private void removeTripCallback() {
        if (mTripDataCallback != null) {
            ServiceManager.findService(TripService.class).removeCallback(mTripDataCallback);
            mTripDataCallback = null;
        }
    }

    /**
     * Full stop used by logout and invalid refreshes: the alarm is cancelled, the callback
     * unregistered and the empty layout shown.
     */
    private void setWidgetIdleStat(Context context) {
        requestScheduler.cancel();
        removeTripCallback();
        showEmptyData(context);
    }

    private void showEmptyData(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_trip_widget_no_trip);
        currentViewHolder = new NoTripViewHolder(context, rv);
        currentViewHolder.setData(null);
        updateRemoveViews(context, rv);
    }

    private void updateRemoveViews(Context context, RemoteViews rv) {
        // Updating by ComponentName redraws every instance of this provider; failures are logged
        // and not rethrown, so callers continue.
        ComponentName componentName = new ComponentName(context, TripWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        try {
            appWidgetManager.updateAppWidget(componentName, rv);
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("TripWidgetPresenter", e);
        }
    }

    @Override
    public void onAppStat() {
        CRGTLog.d("@== ", "TripWidgetPresenter-onAppStat: ");
        // Only registers the callback, without forcing a refresh as checkAndRequest does.
        if (TripWidgetStat.INSTANCE.isInstalled() && AccountUtil.isLogined()) {
            addTripCallback();
        }
    }

    @Override
    public void onLogin() {
        checkAndRequest();
    }

    @Override
    public void onLogout(Context context) {
        setWidgetIdleStat(context);
    }

    @Override
    public void onTripCallback(Context context) {
        CRGTLog.d("@== ", "TripWidgetPresenter-onTripCallback: ");
        UserTripModel cn = ServiceManager.findService(TripService.class).getCurrentTrip();

        // With no current trip the alarm stops and the empty layout shows, but the callback stays
        // registered, so a later change to the trip list can redraw the widget.
        if (cn != null && TripWidgetStat.INSTANCE.isInstalled() && AccountUtil.isLogined()) {
            loadTrainDetail(context, cn.tripId);
        } else {
            requestScheduler.cancel();
            showEmptyData(context);
        }
    }

    @Override
    public void onUpdateTripDetail(Context context, String tripId) {
        CRGTLog.d("@== ", "TripWidgetPresenter-onUpdateTripDetail: ");
        // Reached from the alarm broadcast. An empty trip id, or a lost login or install state,
        // tears everything down through setWidgetIdleStat.
        if (TripWidgetStat.INSTANCE.isInstalled() && AccountUtil.isLogined() && !TextUtils.isEmpty(tripId)) {
            loadTrainDetail(context, tripId);
        } else {
            setWidgetIdleStat(context);
        }
    }

    @Override
    public void onWidgetInstalled() {
        ReportStartService.reportEvent("p_open_service_76");
        TripWidgetStat.INSTANCE.setInstalled(true);
        checkAndRequest();
    }

    @Override
    public void onWidgetUninstalled() {
        CRGTLog.d("@== ", "TripWidgetPresenter-onWidgetUninstalled: ");
        TripWidgetStat.INSTANCE.setInstalled(false);
        removeTripCallback();
        requestScheduler.cancel();
    }

    @Override
    public void onWidgetUpdate() {
        CRGTLog.d("@== ", "TripWidgetPresenter-onWidgetUpdate: ");
        // Each update also marks the widget installed, not only onWidgetInstalled, so
        // checkAndRequest passes its install check.
        TripWidgetStat.INSTANCE.setInstalled(true);
        if (AccountUtil.isLogined()) {
            checkAndRequest();
        } else {
            showEmptyData(AppHolder.getContext());
        }
    }

    /**
     * Owns the refresh alarm. At most one is pending, because schedule cancels first and every
     * PendingIntent it builds matches the same one.
     */
    public static class RequestScheduler {

        public static final long ONE_MINUTE = 1000 * 60;

        public static final long ONE_HOUR = ONE_MINUTE * 60;

        public Context context;

        public RequestScheduler(Context context) {
            this.context = context;
        }

        private long calScheduleInterval(@Nullable UserTripModel entity) {
            if (entity == null) {
                return ONE_HOUR;
            }
            // One minute until an hour after the trip's endTime, hourly afterwards. For example,
            // an endTime of 10:00 gives 60,000 ms at 10:30 and 3,600,000 ms at 11:15.
            return System.currentTimeMillis() < (entity.endTime + ONE_HOUR) ? ONE_MINUTE : ONE_HOUR;
        }

        private android.app.PendingIntent genIntent(@Nullable UserTripModel entity) {
            Intent intent = new Intent(context, TripWidgetProvider.class);
            intent.setAction(TripWidgetConts.ACTION_REQUEST_TRIP_DETAIL_DATA);
            // The data is set from the Intent's URI before the trip id extra is added, so it is
            // identical on every call. With request code 0, the PendingIntent built at cancel time
            // therefore matches the scheduled one, and FLAG_UPDATE_CURRENT swaps in the new trip
            // id.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            if (entity != null) {
                intent.putExtra(TripWidgetConts.EXTRA_TRIP_ID, entity.tripId);
            }
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        public void cancel() {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(genIntent(null));
            }
        }

        public void schedule(@Nullable UserTripModel entity) {
            CRGTLog.d("@== ", "RequestScheduler-schedule: ");
            cancel();
            if (entity == null) {
                return;
            }
            long interval = calScheduleInterval(entity);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Triggering at the current elapsed time makes the first refresh broadcast fire right
            // away; it then repeats at the chosen interval and wakes the device.
            long triggerAtTime = SystemClock.elapsedRealtime();
            if (am != null) {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, interval, genIntent(entity));
            }
        }
    }
}

/*
 * Handles the trip screen's clicks, account lookup and event reporting. Most actions open pages
 * through CRGTRouter and send analytics through ReportStartService. The constructor reads
 * SHOW_SOURCE from the given ParamBuilder into source, and each click handler uses that value to
 * choose which events to report and which route to open. The same param is forwarded when adding a
 * trip from TripListFragment, and its "data" parcelable goes to the QR code page. getAccountInfo
 * fetches account info asynchronously, hands string forms of its fields to the AccountCall, and
 * broadcasts the face value app-wide.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telsalia.ilife.business.tripcommon.controller.AbsTripController;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddTripListener extends AbsTripController {

    /**
     * Kept whole so later clicks can reuse it: it is the route param for the trip-list add flow,
     * and its bundle may hold the "data" parcelable copied in handleQRCodeClick.
     */
    public ParamBuilder param;
    /**
     * Null when the constructor gets a null param or the key is absent; jumpToSyncAccount treats
     * null and empty alike, and other handlers fall through to their default branch.
     */
    public String source;
    private void jumToAddTripWithParam(Context triplist) {
        CRGTRouter.to(triplist, "trip/traintime",param);
    }

    public AddTripListener(ParamBuilder param) {
        if (param != null){
            source = param.getBundle().getString("SHOW_SOURCE");
        }
        this.param = param;
    }

    /**
     * Sends an app-wide broadcast carrying the same face string that was passed to the
     * AccountCall.
     */
    private void sendAccountUpdate(String validFace){
        Intent intent = new Intent();
        intent.setAction("action_account_face_update");
        intent.putExtra("VALID_FACE",validFace);
        AppHolder.getApplication().sendBroadcast(intent);
    }

    /**
     * On failure only a toast is shown and accountCall is never invoked. Null data yields three
     * empty strings and no broadcast. Otherwise the fields are converted to strings and passed on,
     * then the broadcast is sent.
     */
    @Override
    public void getAccountInfo(@NotNull AccountCall accountCall) {
        AccountService service = ServiceManager.findService(AccountService.class);
        service.getNumAccountInfo(new Callback<NumAccountInfo>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                CRGTToastUtil.showToast("请求失败");
            }

            @Override
            public void onSuccess(NumAccountInfo data) {
                if (data == null){
                    accountCall.onAccount("","","");
                }else {
                    // String concatenation converts the field of any type to text; a null object
                    // would become "null".
                    String face = ""+data.validFace;
                    String syncSelfTicket = ""+data.syncSelfTicket;
                    accountCall.onAccount(face
                        ,data.user12306Id,syncSelfTicket);
                    sendAccountUpdate(face);
                }

            }
        });
    }

    @Override
    public void handleQRCodeClick(@Nullable View view) {
        // A null view returns before any event is reported.
        if (view == null) return;
        // Reported before the login check, so it counts taps from logged-out users too.
        if (TextUtils.equals("HomePageFragment",source)) {
            ReportStartService.reportEvent("510009",500000);
        }
        if(AccountTools.isLogin()){
            // Logged in: resultTo=trip is always sent. From TripListFragment, a target page and
            // bundle_data are added too; bundle_data is empty when param has no "data".
            Bundle qrCodeBundle = new Bundle();
            qrCodeBundle.putString("resultTo","trip");
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.getBundle().putAll(qrCodeBundle);


            if (TextUtils.equals("TripListFragment",source)){
                Bundle bundleData = new Bundle();
                paramBuilder.withString("JUMPTOVIEWURI","trip/TrainPassengerInfoPage");
                if (param!=null&&param.getBundle().containsKey("data")){
                    bundleData.putParcelable("data",param.getBundle().getParcelable("data"));
                }
                paramBuilder.withBundle("bundle_data",bundleData);
            }

            CRGTRouter.to(view.getContext(),"trip/qrcode",paramBuilder);
        }else{
            // Logged out: the needlogin=true query flag is used and none of the extras above are
            // sent.
            String nav = "crgt://ccrgt.com/trip/qrcode?needlogin=true";
            CRGTRouter.to(view.getContext(),nav,null);
        }
    }

    @Override
    public void jumpSyncTicket(@Nullable View view) {
        if (view == null) return;
        // Reported for every non-null view, whatever the source.
        ReportStartService.reportEvent("c_click_service_336");
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("sync_source","sync_source_ticket");
        CRGTRouter.to(view.getContext(), "crgt://ccrgt.com/trip/precheckface", paramBuilder);
    }

    @Override
    public void jumpBuyTicket(@Nullable View view) {

    }

    @Override
    public void jumpToAddTrip(View v) {
        if (v == null)return;
        // HomePageFragment reports two events, then opens traintime with needlogin.
        // TripListFragment goes through jumToAddTripWithParam with the constructor's param and no
        // needlogin flag. Any other source opens the same URL as home but reports nothing.
        if (TextUtils.equals("HomePageFragment",source)){
            ReportStartService.reportEvent("510018",500000);
            ReportStartService.reportEvent("510004",500000);
            CRGTRouter.to(v.getContext(),
                "crgt://ccrgt.com/trip/traintime?needlogin=true",null);
        }else if (TextUtils.equals("TripListFragment",source)){
            jumToAddTripWithParam(v.getContext());
        }else{
            CRGTRouter.to(v.getContext(),
                "crgt://ccrgt.com/trip/traintime?needlogin=true",null);
        }
    }

    @Override
    public void jumpToSyncAccount(View v) {
        if (v == null)return;
        // isEmpty covers both null and "". An empty source reports 510014 without the second
        // argument. TripPage reports nothing, HomePageFragment reports with 500000, and
        // TripListFragment passes an extra page route. Any other source does nothing at all.
        if (TextUtils.isEmpty(source)){
            ReportStartService.reportEvent("510014");
            AccountTools.startNumberAuthPage(v.getContext(), "2");
        }else if (TextUtils.equals("TripPage",source)){
            AccountTools.startNumberAuthPage(v.getContext(), "2");
        }else if (TextUtils.equals("HomePageFragment",source)){
            ReportStartService.reportEvent("510014",500000);
            AccountTools.startNumberAuthPage(v.getContext(), "2");
        }else if (TextUtils.equals("TripListFragment",source)){
            AccountTools.startNumberAuthPage(v.getContext(), "2",
                "trip/TrainServiceTripListPage");
        }

    }

    @Override
    public void trackEvent(@Nullable String eventId, @Nullable Map<String, String> params) {
        // Both arguments are forwarded unchanged, nulls included.
        ReportStartService.reportEvent(eventId,params);
    }
}

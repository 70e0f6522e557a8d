/*
 * Handles the showToolList protocol path by opening the add-trip dialog. process posts the work to
 * the main handler and returns true at once, so the dialog is built and shown on the main thread.
 * Which add options appear comes from NewConfigDao flags and from whether a number account is
 * bound.
 */
package com.telsalia.ilife.plugin.trip.protocol;

import android.content.Context;

import com.telsalia.ilife.business.tripcommon.AddTripDialog;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.plugin.trip.view.dialog.AddTripListener;
import com.telsalia.protocol.AbsProtocolProcessor;
import com.telsalia.protocol.annotation.ProtocolPath;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;

@ProtocolPath(path = "action://ccrgt.com/utils/showToolList")
public class AddTripProcessor extends AbsProtocolProcessor {

    private void handleShowAddDialog(Context context) {
        boolean isShowUserUi = NewConfigDao.getInstance().getLogin12306Enable();
        NewConfigDao.getInstance().getQrcodeTicketEnable();
        boolean isShowTrainColleague = AccountTools.isBindNumAccount();
        boolean isShowFlight = NewConfigDao.getInstance().isSyncTicketEnable();
        AddTripDialog addTripDialog = new AddTripDialog(context, isShowUserUi, isShowTrainColleague,
                false, false, isShowFlight, "");
        // param is inherited from AbsProtocolProcessor; the controller is set before show() so the
        // dialog has it when it appears.
        addTripDialog.setAddTripController(new AddTripListener(param));
        addTripDialog.show();
    }

    @Override
    public boolean process(Context context) {

        // Posting instead of calling directly lets process run off the main thread; the true
        // return means the request was accepted, not that the dialog is showing.
        BasePiApplication.getMainHandler().post(()->{
            handleShowAddDialog(context);
        });
        return true;
    }
}

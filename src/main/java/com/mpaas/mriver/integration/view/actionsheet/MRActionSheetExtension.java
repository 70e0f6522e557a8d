/*
 * Builds an action-sheet dialog from a request and reports each item tap or cancellation back
 * through the bridge callback as JSON. getActionSheet unpacks the request for createDialog, which
 * wires both listeners and keeps the new dialog in mSelf so that the click listener can close it.
 * onRelease clears that reference, and the other hooks do nothing.
 */
package com.mpaas.mriver.integration.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.point.dialog.ActionSheetPoint;
import com.alibaba.ariver.app.api.point.dialog.CreateActionSheetParam;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.dialog.AUActionSheet;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MRActionSheetExtension implements ActionSheetPoint {

    /**
     * Overwritten by every createDialog call and read by the click listener only at click time, so
     * it holds the latest dialog. It is null before the first call and after onRelease.
     */
    public Dialog mSelf;

    /**
     * Returns null and builds nothing when the context is not an Activity.
     */
    private Dialog createDialog(Context context, final BridgeCallback bridgeCallback, String title,
            ArrayList<String> menuItems) {
        if (!(context instanceof Activity)) {
            return null;
        }
        // Items keep menuItems order, so the click position is the index into menuItems.
        List<MessagePopItem> itemList = new ArrayList<MessagePopItem>(menuItems.size());
        for (String item : menuItems) {
            MessagePopItem popItem = new MessagePopItem(item);
            itemList.add(popItem);
        }
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap answers with success true and the zero-based position, so the third item
                // gives index 2.
                JSONObject data = new JSONObject();
                data.put("success", Boolean.TRUE);
                data.put("index", position);
                bridgeCallback.sendJSONResponse(data);
                // Once onRelease has nulled mSelf, the response is still sent but nothing is
                // dismissed. Dismissing does not fire the cancel listener, so a tap yields exactly
                // one response.
                if (mSelf != null && mSelf.isShowing()) {
                    mSelf.dismiss();
                }
            }
        };
        Dialog dialog = new AUActionSheet(context, title, null, itemList, clickListener, null, null);
        mSelf = dialog;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling also reports success true, so index -1 is the only sign of
                // cancellation.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success", Boolean.TRUE);
                jsonObject.put("index", -1);
                bridgeCallback.sendJSONResponse(jsonObject);
            }
        });

        return dialog;
    }

    @Override
    public Dialog getActionSheet(CreateActionSheetParam param) {
        return createDialog(param.getContext(), param.getBridgeContext(), param.getTitle(), param.getList());
    }

    @Override
    public void onRelease() {
        mSelf = null;
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void updateActionSheetContent(ArrayList<String> arrayList) {

    }
}

// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

import java.util.ArrayList;

/** Parameters of an action-sheet request: where to show it, its title and items, and who gets the answer. */
public class CreateActionSheetParam {
    private final Context context;
    private final BridgeCallback bridgeContext;
    private final String title;
    private final ArrayList<String> list;

    public CreateActionSheetParam(Context context, BridgeCallback bridgeContext, String title, ArrayList<String> list) {
        this.context = context;
        this.bridgeContext = bridgeContext;
        this.title = title;
        this.list = list;
    }

    public BridgeCallback getBridgeContext() {
        return bridgeContext;
    }
    public Context getContext() {
        return context;
    }
    public ArrayList<String> getList() {
        return list;
    }
    public String getTitle() {
        return title;
    }
}

// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import android.content.Context;

import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;

public class RVMapView extends BaseMapView {
    public RVMapView(Context context) {
        super(context);
    }
}

// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IMapView {
    Object getSDKNode();
    boolean is3dMapSdk();
    void addView(android.view.View p0, android.view.ViewGroup.LayoutParams p1);
    android.view.View getChildAt(int p0);
    int getChildCount();
    com.alibaba.ariver.commonability.map.sdk.api.IAMap getMap();
    android.view.View getMapView();
    void loadWorldVectorMap(boolean p0);
    void onCreate(android.os.Bundle p0);
    void onDestroy();
    void onPause();
    void onResume();
    void onSaveInstanceState(android.os.Bundle p0);
    void removeView(android.view.View p0);
}

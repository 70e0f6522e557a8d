/*
 * A CKApp whose pages come from AntCube.createSinglePage using the bundle given at construction.
 * It ignores the page URL and extras passed to createPage. The bridge calls and lifecycle methods
 * only log or do nothing, and callJsBridge always returns null.
 */
package com.mpaas.mriver.engine.cube;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antcube.AntCube;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKAppImpl;
import com.antfin.cube.cubecore.api.CKView;

public class SPACKApp implements CKApp{
    public static final String TAG = "NebulaX.AriverEngine:CubeSpa:SPACKApp";
    public String appInstanceId = null;
    public Node node;
    public Bundle bundle;

    /**
     * The bundle must be non-null; it is changed in place to carry the instance id under
     * PARAM_KEY_APP_INSTANCE, which the caller's copy therefore also shows.
     */
    public SPACKApp(Node node,Bundle bundle,String appInstanceId){
        this.node = node;
        this.bundle = bundle;
        this.bundle.putString("PARAM_KEY_APP_INSTANCE",appInstanceId);
        this.appInstanceId = appInstanceId;
    }

    @Override
    public JSONObject callJsBridge(String apiName, JSONObject message) {
        RVLogger.d(TAG,"ckview callJsBridge do nothing");
        return null;
    }

    public void callJsBridge(String apiName,JSONObject message, CKAppImpl.ICubeJSBridgeCallback callback) {
    }

    @Override
    public CKView createPage(Activity activity, String pageUrl, int width, int height,Bundle extras) {
        // The view is built from the activity's base context and the stored bundle, with null as
        // the second argument; pageUrl and extras are not used.
        CKView view = AntCube.createSinglePage(activity.getBaseContext(),null,width,height,bundle);
        return view;
    }

    public String getJsfmError() {
        RVLogger.d(TAG,"getJsfmError");
        return null;
    }

    @Override
    public String getAppInstanceId() {
        return this.appInstanceId;
    }

    public void onCreate() {
        RVLogger.d(TAG,"onCreate");
    }

    public void onPause() {

    }

    public void onResume() {
        RVLogger.d(TAG,"onResume");
    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG,"onDestroy");
    }
}

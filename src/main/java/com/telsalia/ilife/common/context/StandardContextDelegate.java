/*
 * Wraps a plain Context and, when that Context is an Activity, also keeps it as the activity used
 * for closing and for starting screens for a result.
 */
package com.telsalia.ilife.common.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * IContextDelegate标准delegate实现
 */
public class StandardContextDelegate implements IContextDelegate {

    public Context mContext;
    public Activity mActivity;

    /**
     * 每个StandardContextDelegate实例必须保证都有有效的context
     */
    public StandardContextDelegate(Context context) {
        mContext = context;
        // With a non-Activity context, mActivity stays null, so getActivity returns null and
        // goBack and startActivityForResult do nothing.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void goBack(boolean removeAll) {
        if (mActivity != null) {
            // removeAll is ignored, and the activity is finished either way.
            mActivity.finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

}

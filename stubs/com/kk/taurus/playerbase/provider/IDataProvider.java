// Stand-in for PlayerBase (com.kk.taurus, not served here): turns a DataSource into a playable one, asynchronously.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

public interface IDataProvider {
    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }

    void setOnProviderListener(OnProviderListener listener);

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();
}

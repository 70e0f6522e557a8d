package com.alibaba.ariver.commonability.map.google;

import android.content.Context;

/**
 * Host hook for the Google map: supplies the API key.
 */
public interface IGoogleEmbedMapService {

    String getGoogleApiKey(Context context);
}

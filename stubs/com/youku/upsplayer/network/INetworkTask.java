// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.network;

import com.youku.upsplayer.data.GetInfoResult;
import com.youku.upsplayer.data.RequestData;

/** Runs one HTTP request, blocking; called off the main thread. */
public interface INetworkTask {
    GetInfoResult getData(RequestData requestData);
}

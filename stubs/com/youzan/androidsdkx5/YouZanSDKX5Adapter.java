// Stand-in for the Youzan mall SDK X5 adapter (com.youzan.androidsdkx5, not served here): the members this app calls.
package com.youzan.androidsdkx5;

/** Marks the SDK as running on the X5 web view. */
public class YouZanSDKX5Adapter {
}

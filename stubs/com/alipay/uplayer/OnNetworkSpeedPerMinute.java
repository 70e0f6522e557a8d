// Stand-in for the Alipay/Youku uplayer media core (not served here): the members this app calls.
package com.alipay.uplayer;

public interface OnNetworkSpeedPerMinute {
    void onNetWorkIncome(int bytePerSecond, int bytesInLastSecond);

    void onNetWorkSpeed(Object netWorkSpeedUtLog);

    void onSpeedUpdate(int speed);
}

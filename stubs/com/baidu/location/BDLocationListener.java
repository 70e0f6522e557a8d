// Stand-in for the Baidu Map SDK (not served here): location listener
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

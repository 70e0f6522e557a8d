// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.bg.module.wifidetect;

public interface IWifiDetectListener {
    void onResult(int result);
}

/*
 * Contract for the scan logic: takes decoded QR text, navigates with ticket results, reports scan
 * outcomes and releases its view on destroy.
 */
package com.telsalia.ilife.plugin.qrcode;

import android.app.Activity;
import android.os.Bundle;

public interface QrCodeScanModel {
    void jumpToDestinationPage(Activity activity, ITicketInfo itInfo, Bundle bundle);
    void fetchDataFromDecodedContent(String result);

    /**
     * 扫码异常
     */
    void scanFail();

    void reportScanStatus(int scanStatus,long duration,int errorCode,String reason);

    void destroy();

}

/*
 * Read-only ticket fields that QrCodeScanModelImpl copies into navigation parameters, reading
 * getSaveTime as seconds.
 */
package com.telsalia.ilife.plugin.qrcode;

public interface ITicketInfo {
    String getDay();
    String getTrainNumber();
    String getStartStationName();
    String getArriveStationName();
    int getStartTime();
    int getArriveTime();
    int getSaveTime();
    String getCarriageNo();
    String getSeat();
    String getSeatType();
}

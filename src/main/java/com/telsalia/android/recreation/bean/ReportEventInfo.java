/*
 * Plain field container for one report event; @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.telsalia.android.recreation.bean;

import androidx.annotation.Keep;

@Keep
public class ReportEventInfo {

    public String businessId;
    public String businessTitle;
    public String generalContent;
    public int vid;
    public int adid;
    public long playTime;
    public long stayTime;

}

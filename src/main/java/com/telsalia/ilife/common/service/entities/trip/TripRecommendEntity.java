/*
 * Holds one recommendation card: an icon, a type, two titles with a highlight flag, a click label
 * and a target URL.
 */
package com.telsalia.ilife.common.service.entities.trip;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class TripRecommendEntity implements DontObfuscateInterface {

    public String iconUrl;//图标
    public String type;
    public String firstTitle;
    public boolean isHighShow;
    public String secondTitle;
    public String clickTitle;
    public String url;
}

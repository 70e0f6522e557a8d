/*
 * Contract for beans that carry one extra display string, as VideoCIDBean does.
 */
package com.telsalia.android.recreation.model.bean;

public interface ExtraInfoVideoBean {
    String getExtraString();
}

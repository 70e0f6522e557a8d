/*
 * Contract for pay views: show paid state, toggle full loading, resume-after-pay flag.
 */
package com.telsalia.android.recreation.mvp.basemvp;

public interface BasePayView extends BaseView {
    void showPaid();

    void stopFullLoad();

    void startFullLoad();

    void setResumeAfterPay(boolean resumePlay);
}

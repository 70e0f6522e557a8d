/*
 * A VideoActionBean with no extra fields; the constructor passes the action type straight to the
 * base.
 */
package com.telsalia.android.recreation.model.bean;

public class VideoSectionClickBean extends VideoActionBean{
    public VideoSectionClickBean(int type) {
        super(type);
    }

}

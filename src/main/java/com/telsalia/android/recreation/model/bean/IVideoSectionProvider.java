/*
 * Lets a caller obtain the VideoCIDBean behind a section or item.
 */
package com.telsalia.android.recreation.model.bean;

public interface IVideoSectionProvider {

    VideoCIDBean getVideoCIDBean();
}

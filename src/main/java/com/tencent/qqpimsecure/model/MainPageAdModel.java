/*
 * Plain data holder for one main-page ad: numeric id, name, action code and URL, title, subtitle
 * and node info.
 */
package com.tencent.qqpimsecure.model;

import Protocol.CRGT.TADNodeInfo;

public class MainPageAdModel {

    public int mIid;
    public String mName;
    public int mAction;
    public String mActionURL;
    public String mTitle;
    public String mSubTitle;
    public TADNodeInfo mNodeInfo;

}

/*
 * Pairs an optional addMap flag with a list of ShareDto entries; addMap is a boxed Boolean, so it
 * can be null as well as true or false.
 */
package com.telsalia.ilife.business.tripcommon.dto;

import java.util.List;

/**
 * 分享统一dto类
 */

public class ShareContentDto {
    public Boolean addMap;
    public List<ShareDto> shareBeanList;

    public Boolean getAddMap() {
        return addMap;
    }

    public void setAddMap(Boolean addMap) {
        this.addMap = addMap;
    }

    public List<ShareDto> getShareBeanList() {
        return shareBeanList;
    }

    public void setShareBeanList(List<ShareDto> shareBeanList) {
        this.shareBeanList = shareBeanList;
    }
}

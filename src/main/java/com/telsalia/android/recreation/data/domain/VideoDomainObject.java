/*
 * Serializable holder for one video's details: a play status code and its reason, control info
 * with cover and text, and sub-items. VideoDetailDomainConverter fills it through the setters,
 * which store the given references without copying, so later changes to the DTO's list also show
 * here.
 */
package com.telsalia.android.recreation.data.domain;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;

import java.io.Serializable;
import java.util.List;

/**
 * <div1>本类为视频实体领域类</div2>
 */
public class VideoDomainObject implements BaseDomainObject, Serializable {

    /**
     * <div1>
     *     是否可以播放，1不行，0可以，如果是-1，则表示需要进行详情的查询才能知道是否可以播放。
     * </div2>
     */
    public int invalid;

    /***
     * 不能播放的具体原因
     */
    public String invalidInfo;

    /**
     * 该数据为封面信息，以及名字，描述等等
     */
    public TVideoCtrlInfo control;

    /**
     * 对应的子项目
     */
    public List<TVideoNode> subItems;

    /**
     * Per the field comment, 1 blocks play, 0 allows it and -1 needs a detail query; the setter
     * does not check the range.
     */
    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setInvalidInfo(String invalidInfo) {
        this.invalidInfo = invalidInfo;
    }

    public void setControl(TVideoCtrlInfo control) {
        this.control = control;
    }

    public void setSubItems(List<TVideoNode> subItems) {
        this.subItems = subItems;
    }

    public int getInvalid() {
        return invalid;
    }

    public String getInvalidInfo() {
        return invalidInfo;
    }

    public TVideoCtrlInfo getControl() {
        return control;
    }

    public List<TVideoNode> getSubItems() {
        return subItems;
    }
}

/*
 * Models one banner slot that can carry either plain banner content or an ad, chosen by style. It
 * extends VideoActionBean for the click action and implements AdModelInterface. It answers getId
 * and getActionUrl from adModel when that is present, and getImageUrl from coverUrl. getCID,
 * getRank, getYear and the two down-corner accessors return fixed values and never read the
 * fields.
 */
package com.telsalia.android.recreation.model.bean;

import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.AdModelInterface;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;

public class VideoBannerBean extends VideoActionBean implements AdModelInterface{
    /**
     * Values for style: 0 marks a plain banner and 1 an ad slot.
     */
    public static final int STYLE_BANNER = 0;
    public static final int STYLE_AD = 1;

    public int style;
    public String title;
    public int type;
    /**
     * 播放点击参数, vid
     */
    public int vid;
    /**
     * 播放点击参数, cid
     */
    public int cid;
    public String coverUrl;
    public String subTitle;
    /**
     * Written by setPosition and returned by getPosition for AdModelInterface.
     */
    public int position;
    public String extraString;
    public CornerIcon cornerIcon;
    public MidChannel.TClickData tClickData;
    public TVideoCtrlInfo tVideoCtrlInfo;

    public VideoBannerBean(int actionType) {
        super(actionType);
    }
    //AD only
    public AdModel adModel;

    public int getStyle() {
        return style;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCornerIcon(CornerIcon cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public CornerIcon getCornerIcon() {
        return cornerIcon;
    }

    public String getExtraString() {
        return extraString;
    }

    public String getTitle() {
        return title;
    }

    public MidChannel.TClickData gettClickData() {
        return tClickData;
    }

    public TVideoCtrlInfo gettVideoCtrlInfo() {
        return tVideoCtrlInfo;
    }

    public void settVideoCtrlInfo(TVideoCtrlInfo tVideoCtrlInfo) {
        this.tVideoCtrlInfo = tVideoCtrlInfo;
    }

    /**
     * Despite its name, this setter stores tClickData, not H5 data.
     */
    public void settClickH5(MidChannel.TClickData tClickData) {
        this.tClickData = tClickData;
    }


    /**
     * Returns the ad's id, or -1 when adModel is null, so a plain banner reports -1.
     */
    @Override
    public int getId() {
        if (adModel != null) {
            return adModel.getId();
        }
        return -1;
    }

    @Override
    public String getImageUrl() {
        return coverUrl;
    }

    /**
     * Returns the ad's action URL, or an empty string for a plain banner.
     */
    @Override
    public String getActionUrl() {
        if (adModel != null) {
            return adModel.mActionURL;
        }
        return "";
    }

    /**
     * Fixed at 0 and unrelated to the cid field; getCid returns the stored value.
     */
    public int getCID() {
        return 0;
    }

    /**
     * Returns 0, so no down-corner drawable is supplied. getDownCornerText returns null, and
     * getRank and getYear return empty strings.
     */
    public int getDownCornerResource() {
        return 0;
    }

    public String getDownCornerText() {
        return null;
    }

    public String getRank() {
        return "";
    }

    public String getYear() {
        return "";
    }
}

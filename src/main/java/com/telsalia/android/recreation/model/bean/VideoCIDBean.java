/*
 * Main video card model: it implements BaseVideoBean and ExtraInfoVideoBean from public fields.
 * getCID is backed by the cid of a held VideoDomainCID. Callers build it with an action type, then
 * fill fields through setters or directly. Two static helpers derive display values. getYear turns
 * epoch milliseconds into a calendar year, and buildCornerText turns a TVideoCtrlInfo into the
 * down-corner label.
 */
package com.telsalia.android.recreation.model.bean;

import android.text.TextUtils;

import com.telsalia.android.recreation.data.domain.BaseDomainObject;
import com.telsalia.android.recreation.data.domain.VideoDomainCID;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.videopay.VideoPayUtil;

import java.util.Date;

public class VideoCIDBean extends VideoActionBean implements ExtraInfoVideoBean, BaseVideoBean, BaseDomainObject {

    /**
     * Kept apart from coverUrl; only coverUrl is exposed through BaseVideoBean.
     */
    public String gifUrl;
    public String coverUrl;
    public String playNum;
    public int source;
    public String title;
    public String subTitle;
    public String category;
    public String rank;
    public String year;
    public int vid;
    public int haveNum;
    public String extraString;
    /**
     * Must be set before getCID is called, because getCID reads its cid directly.
     */
    public VideoDomainCID videoDomainCID;
    public MidChannel.TClickData clickData;
    public String anchorName;  //主播
    public CornerIcon cornerIcon;
    /**
     * Drawable id for the lower corner; it stays 0 until set.
     */
    public int downCornerResource;
    public String downCornerText;


    public VideoCIDBean(int actionType) {
        super(actionType);
    }

    public String getGifUrl() {
        return gifUrl;
    }


    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String getRank() {
        return rank;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int getHaveNum() {
        return haveNum;
    }

    public int getVid() {
        return vid;
    }

    @Override
    public String getExtraString() {
        return extraString;
    }

    public VideoDomainCID getVideoDomainCID() {
        return videoDomainCID;
    }

    /**
     * The id comes from videoDomainCID, not from a field of this class; a null videoDomainCID
     * makes this call throw NullPointerException.
     */
    @Override
    public int getCID() {
        return videoDomainCID.cid;
    }

    public CornerIcon getCornerIcon() {
        return cornerIcon;
    }

    public MidChannel.TClickData getClickData() {
        return clickData;
    }

    public int getSource() {
        return source;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    /**
     * java.util.Date works in the device's default time zone and counts getYear from 1900. For
     * example, 0 ms gives 1970, or 1969 in a zone west of UTC.
     */
    public static int getYear(long time) {
        return new Date(time).getYear()+1900;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setCornerIcon(CornerIcon cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClickData(MidChannel.TClickData clickData) {
        this.clickData = clickData;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoDomainCID(VideoDomainCID videoDomainCID) {
        this.videoDomainCID = videoDomainCID;
    }

    public void setYear(String year) {
        this.year = year;
    }


    @Override
    public String getDownCornerText() {
        return downCornerText;
    }

    @Override
    public int getDownCornerResource() {
        return downCornerResource;
    }

    public void setDownCornerResource(int downCornerResource) {
        this.downCornerResource = downCornerResource;
    }

    public void setDownCornerText(String downCornerText) {
        this.downCornerText = downCornerText;
    }

    // tag 16 shows the duration, other tags show the Douban score
    public static String buildCornerText(TVideoCtrlInfo tVideoCtrlInfo) {
        String retText = "";
        // tVideoCtrlInfo must not be null; its tag field alone picks the branch.
        if (tVideoCtrlInfo.tag == 16) {
            // The formatting of timeLong is left entirely to VideoPayUtil.parseTime.
            retText = VideoPayUtil.parseTime(tVideoCtrlInfo.timeLong);
        } else {
            // A null or empty score gives an empty string; otherwise 分 is appended, so 8.5 becomes
            // 8.5分.
            retText = TextUtils.isEmpty(tVideoCtrlInfo.doubanScore) ? "" :
                    tVideoCtrlInfo.doubanScore + "分";
        }
        return retText;
    }
}

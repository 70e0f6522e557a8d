/*
 * Mutable holder for one category entry. It keeps an action code with its picture, title and
 * subtitle, a list of integer bms codes and a tag. Optional H5 jump data can come in two forms, an
 * H5ActionBean and a MidChannel.TClickH5. Every field is public and starts null or 0 until set.
 */
package com.telsalia.android.recreation.model.bean;

import com.telsalia.android.recreation.data.dto.MidChannel;

import java.util.ArrayList;

public class VideoCategoriesBean {


    public int action; //动作
    public String pictureUrl; //图片连接
    public String title; //标题文字
    public String subtitle; //描述文字
    public H5ActionBean h5ActionBean; //H5类型跳转参数
    /**
     * Declared as ArrayList rather than List, so setBms accepts only an ArrayList.
     */
    public ArrayList<Integer> bms;
    public int tag;


    /**
     * Separate from h5ActionBean; setting one does not fill the other.
     */
    public MidChannel.TClickH5 tClickH5;


    public int getAction() {
        return action;
    }

    public ArrayList<Integer> getBms() {
        return bms;
    }

    public H5ActionBean getH5ActionBean() {
        return h5ActionBean;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public MidChannel.TClickH5 gettClickH5() {
        return tClickH5;
    }




    public void setAction(int action) {
        this.action = action;
    }

    public void setBms(ArrayList<Integer> bms) {
        this.bms = bms;
    }

    public void setH5ActionBean(H5ActionBean h5ActionBean) {
        this.h5ActionBean = h5ActionBean;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void settClickH5(MidChannel.TClickH5 tClickH5) {
        this.tClickH5 = tClickH5;
    }


}

/*
 * Adds feed-specific accessors to the playable video contract: algorithm, material, routing and
 * share strings, switch type, like state, and a chosen flag whose change marker can be read and
 * reset.
 */
package com.telsalia.android.recreation.bean;

public interface IFeedsPlayVideoBean extends IAlternativePlayVideoBean {

    String getAlgorithm();

    boolean getChooseStatusChanged();

    String getMaterialId();

    String getRouterUrl();

    String getShareUrl();

    int getSwitchType();

    boolean isChoosen();

    boolean isLiked();

    void resetChooseStatusChange();

    void setAlgorithm(String algorithm);

    void setChoose(boolean choose);

    void setLiked(boolean liked);

    void setMaterialId(String materialId);

    void setRouterUrl(String routerUrl);

    void setShareUrl(String shareUrl);

    void setSwitchType(int switchType);
}

/*
 * Carries one warning text string in waring, read and written through getWaring and setWaring.
 */
package com.telsalia.android.recreation.viewobject;

public class BottomLineVO extends BaseVO {


    public String getWaring() {
        return waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    //友情警告：抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。
    public String waring;
}

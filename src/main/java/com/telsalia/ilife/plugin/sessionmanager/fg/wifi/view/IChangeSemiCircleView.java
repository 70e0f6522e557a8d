/*
 * View contract with one callback, changeColor, that receives a color id.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.view;

public interface IChangeSemiCircleView {
    void changeColor(int colorId);
}

// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.halfscreen.slideuppanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.halfscreen.slideuppanel;

public class SlidingUpPanelLayout {
    public static class PanelSlideListener {
    }
    public static class PanelState {
    }
    public void addDragView(android.view.View p0) {
        
    }
    public Object addPanelSlideListener(com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout.PanelSlideListener p0) {
        return null;
    }
    public void attachApp(com.alibaba.ariver.app.api.App p0) {
        
    }
    public String getAnchorPoint() {
        return null;
    }
    public Object getHeight() {
        return null;
    }
    public Object post(Runnable p0) {
        return null;
    }
    public Object setSpecialTouchCallback(com.mpaas.mriver.integration.halfscreen.slideuppanel.SpecialTouchCallback p0) {
        return null;
    }
    public void setTouchEnabled(boolean p0) {
        
    }
    public void addDragViewOffsetY(int p0) {
        
    }
    public void setAnchorPoint(float p0) {
        
    }
}

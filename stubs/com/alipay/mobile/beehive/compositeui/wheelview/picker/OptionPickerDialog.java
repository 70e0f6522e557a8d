// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.compositeui.wheelview.picker, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.compositeui.wheelview.picker;

public class OptionPickerDialog {
    public OptionPickerDialog(android.app.Activity p0, String p1, String p2, String p3, String[] p4) {
    }
    public OptionPickerDialog() {
    }
    public Object setNegativeListener(Object p0) {
        return null;
    }
    public Object setOnCancelListener(Object p0) {
        return null;
    }
    public void setSelectedIndex(int p0) {
        
    }
    public void show() {
        
    }
    public static class OnOptionPickListener {
    public void onOptionPicked(String p0, int p1) {
        
    }
    }
    public Object setOnOptionPickListener(Object p0) {
        return null;
    }
}

// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.basic, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.basic;

public class AUTextView {
    public void setOnClickListener(android.view.View.OnClickListener p0) {
        
    }
    public void setText(String p0) {
        
    }
    public static void setTypeface(android.graphics.Typeface p0) {
        
    }
    public void setVisibility(int p0) {
        
    }
}

// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view;

public class IconView {
    public IconView(android.content.Context p0) {
    }
    public IconView() {
    }
    public Object getVisibility() {
        return null;
    }
    public void setIconfontColor(String p0) {
        
    }
    public void setIconfontColor(int p0) {
        
    }
    public void setIconfontFileName(String p0) {
        
    }
    public void setIconfontSize(int p0) {
        
    }
    public void setIconfontUnicode(String p0) {
        
    }
    public void setOnClickListener(Object p0) {
        
    }
    public void setVisibility(int p0) {
        
    }
}

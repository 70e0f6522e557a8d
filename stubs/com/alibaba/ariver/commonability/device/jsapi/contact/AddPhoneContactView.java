// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.device.jsapi.contact, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.device.jsapi.contact;

public class AddPhoneContactView {
    public void initView(android.content.Context p0, java.util.ArrayList<String> p1) {
        
    }
    public void setOnCancelListener(android.content.DialogInterface.OnCancelListener p0) {
        
    }
    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener p0) {
        
    }
    public void show() {
        
    }
}

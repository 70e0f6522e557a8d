// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.filepicker.listeners, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.filepicker.listeners;

public class OnFileItemClickListener {
    public void directoryItemClicked(Object p0) {
        
    }
    public void fileItemClicked(Object p0) {
        
    }
}

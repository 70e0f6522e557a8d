// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

/** Container settings of an app package; downloadType 1 means the package may download on any network. */
public class ContainerModel {
    private int downloadType;

    public int getDownloadType() {
        return downloadType;
    }
    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }
}

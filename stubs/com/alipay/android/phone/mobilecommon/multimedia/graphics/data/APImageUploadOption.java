// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): image upload settings.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageUploadOption {
}

// Stand-in for the ZBar scanner view (not served here): a plain FrameLayout; no camera is opened.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    public ZBarScannerView(Context context) { super(context); }
    public ZBarScannerView(Context context, AttributeSet attrs) { super(context, attrs); }
}

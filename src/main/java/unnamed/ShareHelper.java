package unnamed;

import com.telsalia.android.share.internal.IShareData;

/**
 * Types shared by the share entry points of the home page.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** Told how a share ended; handed on to the share module as its callback. */
    public interface ShareCallback extends IShareData.Callback {
    }
}

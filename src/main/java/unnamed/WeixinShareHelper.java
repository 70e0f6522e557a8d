package unnamed;

/**
 * Answers of a share to WeChat.
 */
public final class WeixinShareHelper {

    private WeixinShareHelper() {
    }

    public interface ShareListener {
        void onSuccess();

        void onError(int ret);
    }
}

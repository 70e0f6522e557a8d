/*
 * Maps any integer error code to MoPub's UNSPECIFIED error, ignoring the input.
 */
package wo.game.zhui.ads;

import com.mopub.mobileads.MoPubErrorCode;

public class MoPubErrorMapper {
  public static MoPubErrorCode toErrorCode(int csjErrorCode) {
    return MoPubErrorCode.UNSPECIFIED;
  }
}

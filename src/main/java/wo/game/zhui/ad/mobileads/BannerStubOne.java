/*
 * Declares an empty public class with no fields or methods.
 */
package wo.game.zhui.ad.mobileads;

public class BannerStubOne {
}

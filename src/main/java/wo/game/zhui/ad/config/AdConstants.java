package wo.game.zhui.ad.config;

/**
 * Integer ids for the two ad positions, 1 and 2.
 */
public class AdConstants {
    //广告位 1
    public static final int CODID_POS_1 = 1;
    //广告位 2
    public static final int CODID_POS_2 = 2;
}

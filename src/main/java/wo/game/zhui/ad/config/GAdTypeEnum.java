package wo.game.zhui.ad.config;

/**
 * Ad slots the host is asked to supply code ids for.
 */
public enum GAdTypeEnum {
    //游戏Banner广告位
    GAME_AD_BANNER ,
    //游戏激励1广告位
    GAME_AD_INCENTIVE_1,
    //游戏激励2广告位
    GAME_AD_INCENTIVE_2,

}

/*
 * Holds the request URLs. Each endpoint is a fixed path appended to either the game base URL or
 * the user base URL, and the mode field is set by UrlHub's constructor. The ports in these base
 * URLs are what GlobalConfiguration's redirect keys on: game endpoints use 9001 and map to
 * UrlHub's game host, while the user endpoint uses 443 and maps to the user host with UrlHub's
 * scheme.
 */
package wo.game.zhui.net;

/**
 * Url地址管理
 */
public class UrlConstants {
    /**当前模式*/
    public static String mode;
    /**TEST数据*/
    public final static String MODE_TEST="test";
    /**正式数据*/
    public final static String MODE_OFFICIAL="official";

    public final static String GAME_BASE_URL = "http://play.example:9001";
    /**
     * Port 443 is the https default, so HttpUrl drops it from the URL text, yet port() still
     * reports 443 and the request is treated as secure.
     */
    public final static String USER_BASE_URL = "https://accounts.example:443";
    public final static String POLICY_URL = "http://docs.example:8888/user_policy_20200304/";

    /**首页*/
    public final static String HOME_PAGE_URL = GAME_BASE_URL + "/retrieveHomePage20200213";
    /**更多游戏*/
    public final static String HOME_MORE_GAMES_URL = GAME_BASE_URL + "/retrieveHomePageMoreGames";
    /**排行榜*/
    public final static String HOME_RANKING_URL = GAME_BASE_URL + "/retrieveHomePageMoreRankingList";
    /**同类游戏*/
    public final static String SAME_CLASS_GAMES_URL = GAME_BASE_URL + "/retrieveSameClassMoreGames";
    /**用户行为*/
    public static final String EVENT_TRACK_URL = GAME_BASE_URL + "/sendEventTrackAndroid";
    /**游玩历史*/
    public static final String USER_PLAY_HIST_URL = GAME_BASE_URL + "/retrieveUserPlayHist";
    /**游戏分类*/
    public static final String GAME_CATEGORIES_URL = GAME_BASE_URL + "/retrieveGameCategories";
    /**游戏分类列表*/
    public static final String CLASSIFIED_GAMES_URL = GAME_BASE_URL + "/retrieveMoreClassifiedGames";
    /**添加游玩记录*/
    public static final String SET_PLAY_HIST_URL = GAME_BASE_URL + "/setUserPlayHist";
    /**获取单个游戏信息*/
    public static final String SINGLE_GAME_URL = GAME_BASE_URL + "/retrieveSingleGameInfo";
    /**保存用户信息*/
    public static final String SAVE_USER_INFO_URL = USER_BASE_URL + "/saveUserInfo";


}

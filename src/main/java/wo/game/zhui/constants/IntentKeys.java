/*
 * Collects the string keys for putting and reading Intent extras, so the sender and the receiver
 * name the same extra.
 */
package wo.game.zhui.constants;

/**
 * Intent传递所用的KEY
 */
public class IntentKeys {
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String QTYPE = "QTYPE";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String DATA_SOURCE = "data_source";
    public static final String KEY_PLAY_MSEC = "KEY_PLAY_MSEC";
    public static final String KEY_PLAY_TITLE = "KEY_PLAY_TITLE";
    /**
     * The stored key is GAMEID, not the constant's name, so read it through this constant.
     */
    public static final String GAME_ID = "GAMEID";
    public static final String FIRST_PAGE_DATA = "first_page_data";
    public static final String GAME_INFO = "game_info";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_HEIGHT = "video_height";
}

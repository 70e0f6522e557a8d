/*
 * Holds the data for one game, from its id, name, slogans and artwork URLs to its trial video
 * size, earnings figures, player details and a mute flag. GameLauncher passes it whole to
 * GamePlugGlobl.toGame, and GameInfoListConverter stores it as a JSON list in GameLobbyInfo
 * columns. A nested capability object holds three switches, which the isNeedUserInfo,
 * isOpenBannerAds and isOpenVideoAds methods read, returning false when that object is absent.
 */
package wo.game.zhui.model;

import java.io.Serializable;

public class GameInfo implements Serializable {

    /**
     * bonus : 游戏为玩家带来的收益(玩家)
     * gameAdsAvailable : 游戏广告配置 1 配置，0 未配置
     * gameCoverUrl : 游戏封面图
     * gameHeat : 游戏热度(越高表示越火爆))
     * gameIconCornerUrl : 右上角图标
     * gameIconUrl : 游戏icon
     * gameId : 游戏ID
     * gameInvokeAppCapability : {"gameBannerAds":false,"gameGetUserInfo":true,"gameVideoAds":false}
     * gameName : 游戏名称
     * gameScreenAdaptation : 游戏设计分辨率
     * gameShareSlogan : 游戏分享标语
     * gameSlogan : 游戏Slogan(游戏名称)
     * gameVideoHeight : 游戏试玩视频地址高度
     * gameVideoUrl : 游戏试玩视频地址
     * gameVideoWidth : 游戏试玩视频地址宽度
     * id : ID(主键)
     * income : 游戏为平台带来的收益(平台)
     * playerAvatar : 玩家头像编号
     * playerAvatarUrl : 玩家头像Icon
     * playerName : 玩家名字
     */

    public String bonus;
    /**
     * An int flag rather than a boolean; this class only stores it, and the ad checks below use
     * gameInvokeAppCapability instead.
     */
    public int gameAdsAvailable;
    public String gameCoverUrl;
    /**
     * Kept as text even though it ranks popularity, so any numeric comparison needs parsing first.
     */
    public String gameHeat;
    public String gameIconCornerUrl;
    public String gameIconUrl;
    public String gameId;
    /**
     * May be null when the JSON omits it; read it through the is helpers below rather than
     * directly.
     */
    public GameInvokeAppCapability gameInvokeAppCapability;
    public String gameName;
    public int gameScreenAdaptation;
    public String gameShareSlogan;
    public String gameSlogan;
    /**
     * gameSubSlogan and subSlogan are two separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    public String gameSubSlogan;
    public String gameUrl;
    /**
     * Video width and height are ints that read as 0 when missing, so check for 0 before computing
     * an aspect ratio.
     */
    public int gameVideoHeight;
    public String gameVideoUrl;
    public int gameVideoWidth;
    /**
     * This int id is separate from the string gameId, which GameLauncher sends to the server as
     * the lookup key.
     */
    public int id;
    public String income;
    public String playerAvatar;
    public String playerAvatarUrl;
    public String playerName;

    /**
     * stage is only stored and returned here; nothing in this class reads it.
     */
    public String stage;
    public String subSlogan;

    /**
     * Defaults to true; Gson keeps this default when the JSON has no needMute key, since the class
     * has an implicit no-arg constructor that runs the initializer.
     */
    public boolean needMute = true;

    public String getBonus() {
        return bonus;
    }

    public int getGameAdsAvailable() {
        return gameAdsAvailable;
    }

    public String getGameCoverUrl() {
        return gameCoverUrl;
    }

    public String getGameHeat() {
        return gameHeat;
    }

    public String getGameIconCornerUrl() {
        return gameIconCornerUrl;
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public GameInvokeAppCapability getGameInvokeAppCapability() {
        return gameInvokeAppCapability;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameScreenAdaptation() {
        return gameScreenAdaptation;
    }

    public String getGameShareSlogan() {
        return gameShareSlogan;
    }

    public String getGameSlogan() {
        return gameSlogan;
    }

    public String getGameSubSlogan() {
        return gameSubSlogan;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getGameVideoHeight() {
        return gameVideoHeight;
    }

    public String getGameVideoUrl() {
        return gameVideoUrl;
    }

    public int getGameVideoWidth() {
        return gameVideoWidth;
    }

    public int getId() {
        return id;
    }

    public String getIncome() {
        return income;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public String getPlayerAvatarUrl() {
        return playerAvatarUrl;
    }


    public String getPlayerName() {
        return playerName;
    }

    public String getStage() {
        return stage;
    }

    public String getSubSlogan() {
        return subSlogan;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /**
     * Returns false when no capability object came with the game, so a missing block means user
     * info is not requested.
     */
    public boolean isNeedUserInfo() {
        if (this.gameInvokeAppCapability == null) return false;
        return gameInvokeAppCapability.isGameGetUserInfo();
    }


    /**
     * Same null fallback as isNeedUserInfo: no capability block means banner ads are off.
     */
    public boolean isOpenBannerAds() {
        if (this.gameInvokeAppCapability == null) return false;
        return gameInvokeAppCapability.isGameBannerAds();
    }

    /**
     * Video ads follow the same rule; for the sample block with gameBannerAds false,
     * gameGetUserInfo true and gameVideoAds false, only isNeedUserInfo returns true.
     */
    public boolean isOpenVideoAds() {
        if (this.gameInvokeAppCapability == null) return false;
        return gameInvokeAppCapability.isGameVideoAds();
    }


    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setGameAdsAvailable(int gameAdsAvailable) {
        this.gameAdsAvailable = gameAdsAvailable;
    }

    public void setGameCoverUrl(String gameCoverUrl) {
        this.gameCoverUrl = gameCoverUrl;
    }

    public void setGameHeat(String gameHeat) {
        this.gameHeat = gameHeat;
    }

    public void setGameIconCornerUrl(String gameIconCornerUrl) {
        this.gameIconCornerUrl = gameIconCornerUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameInvokeAppCapability(GameInvokeAppCapability gameInvokeAppCapability) {
        this.gameInvokeAppCapability = gameInvokeAppCapability;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameScreenAdaptation(int gameScreenAdaptation) {
        this.gameScreenAdaptation = gameScreenAdaptation;
    }

    public void setGameShareSlogan(String gameShareSlogan) {
        this.gameShareSlogan = gameShareSlogan;
    }

    public void setGameSlogan(String gameSlogan) {
        this.gameSlogan = gameSlogan;
    }

    public void setGameSubSlogan(String gameSubSlogan) {
        this.gameSubSlogan = gameSubSlogan;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setGameVideoHeight(int gameVideoHeight) {
        this.gameVideoHeight = gameVideoHeight;
    }

    public void setGameVideoUrl(String gameVideoUrl) {
        this.gameVideoUrl = gameVideoUrl;
    }

    public void setGameVideoWidth(int gameVideoWidth) {
        this.gameVideoWidth = gameVideoWidth;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setPlayerAvatar(String playerAvatar) {
        this.playerAvatar = playerAvatar;
    }

    public void setPlayerAvatarUrl(String playerAvatarUrl) {
        this.playerAvatarUrl = playerAvatarUrl;
    }


    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setSubSlogan(String subSlogan) {
        this.subSlogan = subSlogan;
    }

    /**
     * Must itself be Serializable, or Java serialization of a GameInfo with a non-null capability
     * would throw NotSerializableException.
     */
    public static class GameInvokeAppCapability implements Serializable {


        /**
         * gameBannerAds : false
         * gameGetUserInfo : true
         * gameVideoAds : false
         */

        public boolean gameBannerAds;
        /**
         * Each switch is a primitive boolean, so a key missing from the JSON reads as false.
         */
        public boolean gameGetUserInfo;
        public boolean gameVideoAds;

        public boolean isGameBannerAds() {
            return gameBannerAds;
        }

        public boolean isGameGetUserInfo() {
            return gameGetUserInfo;
        }

        public boolean isGameVideoAds() {
            return gameVideoAds;
        }


        public void setGameBannerAds(boolean gameBannerAds) {
            this.gameBannerAds = gameBannerAds;
        }

        public void setGameGetUserInfo(boolean gameGetUserInfo) {
            this.gameGetUserInfo = gameGetUserInfo;
        }

        public void setGameVideoAds(boolean gameVideoAds) {
            this.gameVideoAds = gameVideoAds;
        }
    }
}

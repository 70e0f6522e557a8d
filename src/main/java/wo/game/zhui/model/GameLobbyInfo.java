package wo.game.zhui.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import wo.game.zhui.launch.GameInfoListConverter;

@Entity
public class GameLobbyInfo extends GameVisibilityItem implements MultiItemEntity,Serializable {

    public static final int A_LIST_OF = 1;
    public static final int THREE_ROWS = 2;
    public static final int HEADER= 3;
    public static final int NORMAL = 4;

    public static final int REWARD=6;
    public static final int PROMOTION=7;
    public static final int HISTORY=8;
    public int itemType;

    public static final long serialVersionUID = 10002L;
    @Id(autoincrement = true)
    public Long id;
    public String type;
    public String slogan;
    public String videoUrl;
    public String videoName;
    public String category;
    public String anchorName;
    public String anchorAvatar;
    public String subSlogan;
    public String sloganPic;
    public String videoCoverUrl;

    public boolean needMute = true;
    public String videoId;
    public int videoWidth;
    public int videoHeight;

    @Convert(converter = GameInfoListConverter.class, columnType = String.class)
    public List<GameInfo> games;

    @Convert(converter = GameInfoListConverter.class, columnType = String.class)
    public List<GameInfo> winners;


    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getCategory() {
        return category;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public Long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean getNeedMute() {
        return needMute;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSloganPic() {
        return sloganPic;
    }

    public String getSubSlogan() {
        return subSlogan;
    }

    public String getType() {
        return type;
    }


    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public List<GameInfo> getWinners() {
        return winners;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSloganPic(String sloganPic) {
        this.sloganPic = sloganPic;
    }

    public void setSubSlogan(String subSlogan) {
        this.subSlogan = subSlogan;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWinners(List<GameInfo> winners) {
        this.winners = winners;
    }

    @Generated(hash = 1326323003)
    public GameLobbyInfo(Long id, String type, String slogan, String category,
            String subSlogan, String sloganPic, String videoCoverUrl,
            String videoId, int videoWidth, int videoHeight, List<GameInfo> games,
            List<GameInfo> winners, boolean needMute, int itemType,
            String videoUrl, String videoName, String anchorName,
            String anchorAvatar) {
        this.id = id;
        this.type = type;
        this.slogan = slogan;
        this.category = category;
        this.subSlogan = subSlogan;
        this.sloganPic = sloganPic;
        this.videoCoverUrl = videoCoverUrl;
        this.videoId = videoId;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.games = games;
        this.winners = winners;
        this.needMute = needMute;
        this.itemType = itemType;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
    }

    @Generated(hash = 1281743007)
    public GameLobbyInfo() {
    }


}

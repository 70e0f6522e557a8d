/*
 * Holds the lobby items; the accessors are named for classified games but read and write
 * homePageViewItem, which stays the JSON key.
 */
package wo.game.zhui.model;

import java.io.Serializable;
import java.util.List;

public class GameLobbyList implements Serializable {
    public List<GameLobbyInfo> homePageViewItem;


    public List<GameLobbyInfo> getClassifiedGames() {
        return homePageViewItem;
    }

    public void setClassifiedGames(List<GameLobbyInfo> classifiedGames) {
        homePageViewItem = classifiedGames;
    }

}

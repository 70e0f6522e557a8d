/*
 * Describes one game category: a numeric id, a display name, and a separate category id string.
 */
package wo.game.zhui.model;

public class GameCategoryInfo {

    /**
     * id : 12
     * gameCategory : RPG
     * gameCategoryId : 007
     */

    public int id;
    public String gameCategory;
    /**
     * Kept as a String, so an id like 007 keeps its leading zeros, unlike the int id.
     */
    public String gameCategoryId;

    public String getGameCategory() {
        return gameCategory;
    }

    public String getGameCategoryId() {
        return gameCategoryId;
    }

    public int getId() {
        return id;
    }

    public void setGameCategory(String gameCategory) {
        this.gameCategory = gameCategory;
    }

    public void setGameCategoryId(String gameCategoryId) {
        this.gameCategoryId = gameCategoryId;
    }

    public void setId(int id) {
        this.id = id;
    }
}

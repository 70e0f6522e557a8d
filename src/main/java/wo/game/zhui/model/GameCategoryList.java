/*
 * Holds a list of GameCategoryInfo under the field name list.
 */
package wo.game.zhui.model;

import java.util.List;

public class GameCategoryList {

    public List<GameCategoryInfo> list;

    public List<GameCategoryInfo> getList() {
        return list;
    }

    public void setList(List<GameCategoryInfo> list) {
        this.list = list;
    }
}

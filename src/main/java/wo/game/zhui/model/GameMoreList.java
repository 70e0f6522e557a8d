package wo.game.zhui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of games as the server returns it.
 */
public class GameMoreList implements Serializable {
    public List<GameInfo> list;

    public List<GameInfo> getList() {
        return list;
    }

    public void setList(List<GameInfo> list) {
        this.list = list;
    }
}

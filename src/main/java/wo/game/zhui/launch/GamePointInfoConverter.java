/*
 * Stores a single GamePointInfo as a JSON string in a greenDAO column and rebuilds it with Gson;
 * GamePointData's event field uses it.
 */
package wo.game.zhui.launch;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import wo.game.zhui.model.GamePointInfo;

public class GamePointInfoConverter implements PropertyConverter<GamePointInfo, String> {

    public Gson gson = new Gson();

    @Override
    public GamePointInfo convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, GamePointInfo.class);
    }

    @Override
    public String convertToDatabaseValue(GamePointInfo entityProperty) {
        return gson.toJson(entityProperty);
    }
}

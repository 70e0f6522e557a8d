/*
 * Converts a list of GameInfo to and from a JSON string so greenDAO can keep it in one text
 * column; GameLobbyInfo uses it for its games and winners lists.
 */
package wo.game.zhui.launch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

import wo.game.zhui.util.StringUtils2;
import wo.game.zhui.model.GameInfo;

public class GameInfoListConverter implements PropertyConverter<List<GameInfo>, String> {

    public Gson gson = new Gson();

    @Override
    public List<GameInfo> convertToEntityProperty(String databaseValue) {
        if (StringUtils2.isEmpty(databaseValue)) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds GameInfo
            // objects instead of generic maps.
            TypeToken type = new TypeToken<List<GameInfo>>() {
            };
            return gson.fromJson(databaseValue, type.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(List<GameInfo> entityProperty) {
        return gson.toJson(entityProperty);
    }

}

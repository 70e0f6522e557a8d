package wo.game.zhui.model;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import wo.game.zhui.launch.GamePointInfoConverter;

@Entity()
public class GamePointData implements Serializable {

    public static final long serialVersionUID = 10001L;
    @Id(autoincrement = true)
    public Long id;

    public String location;

    @Convert(converter = GamePointInfoConverter.class, columnType = String.class)
    public GamePointInfo event;

    public GamePointInfo getEvent() {
        return event;
    }

    public GamePointInfo getEvents() {
        return event;
    }

    public Long getId() {
        return id;
    }

    public GamePointInfo getInfo() {
        return event;
    }

    public String getLocation() {
        return location;
    }

    public void setEvent(GamePointInfo event) {
        this.event = event;
    }


    public void setEvents(GamePointInfo event) {
        this.event = event;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public void setInfo(GamePointInfo event) {
        this.event = event;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    @Generated(hash = 1176020168)
    public GamePointData(Long id, String location, GamePointInfo event) {
        this.id = id;
        this.location = location;
        this.event = event;
    }

    @Generated(hash = 1299170877)
    public GamePointData() {
    }
}

package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Server description of a plugin: id, version, load order, entry classes and whether it is
 * loaded early.
 */
public final class MeriPi extends JceStruct {

    public int id = 0;
    public int ver = 0;
    public int load_priority = 0;
    public String name = "";
    public String ver_name = "";
    public String fore_class = "";
    public String back_class = "";
    public int pre_load = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, true);
        this.ver = _is.read(this.ver, 1, true);
        this.load_priority = _is.read(this.load_priority, 2, false);
        this.name = _is.readString(3, false);
        this.ver_name = _is.readString(4, false);
        this.fore_class = _is.readString(5, false);
        this.back_class = _is.readString(6, false);
        this.pre_load = _is.read(this.pre_load, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(ver, 1);
        _os.write(load_priority, 2);
        if (name != null) {
            _os.write(name, 3);
        }
        if (ver_name != null) {
            _os.write(ver_name, 4);
        }
        if (fore_class != null) {
            _os.write(fore_class, 5);
        }
        if (back_class != null) {
            _os.write(back_class, 6);
        }
        _os.write(pre_load, 7);
    }
}

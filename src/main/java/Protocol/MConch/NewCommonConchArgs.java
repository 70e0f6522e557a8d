package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Arguments of a cloud command ("conch"), as an ordered list of strings whose meaning depends on
 * the command.
 */
public final class NewCommonConchArgs extends JceStruct {

    public static ArrayList<String> cache_newParam = new ArrayList<>();

    static {
        cache_newParam.add("");
    }

    public ArrayList<String> newParam = null;

    public NewCommonConchArgs() {
    }

    public NewCommonConchArgs(ArrayList<String> newParam) {
        this.newParam = newParam;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.newParam = (ArrayList) _is.read(cache_newParam, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (newParam != null) {
            _os.write(newParam, 0);
        }
    }
}

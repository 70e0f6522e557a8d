/*
 * Carries one tag node with a picture URL, an action URL, an iAction value and a list of
 * TVideoTagSubNode, encoded under tags 0 to 5. eTag and title are required. The other fields are
 * optional and are dropped on write when null or zero. vSubNode is decoded by using the
 * one-element cache_vSubNode as a type sample.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 一级Tag
 */

public final class TVideoTagNode extends JceStruct{

    public int eTag = 0;
    public String title = "";
    public String pictureUrl = "";

    public String actionUrl = "";
    public int iAction = 0;
    public ArrayList<TVideoTagSubNode> vSubNode = null;

    @Override
    public JceStruct newInit() {
        return new TVideoTagNode();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(eTag, 0);
        // Unlike the later strings this has no null check: readFrom requires tag 1, so every
        // encoded node has to carry a title.
        os.write(title, 1);
        if(pictureUrl != null)
            os.write(pictureUrl, 2);
        if(actionUrl != null)
            os.write(actionUrl, 3);
        if(iAction != 0)
            os.write(iAction, 4);
        if(vSubNode != null)
            os.write(vSubNode, 5);
    }

    static ArrayList<TVideoTagSubNode> cache_vSubNode;
    static {
        cache_vSubNode = new ArrayList<TVideoTagSubNode>();
        cache_vSubNode.add(new TVideoTagSubNode());
    };
    @Override
    public void readFrom(JceInputStream is) {
        eTag = is.read(eTag, 0, true);
        title = is.readString(1, true);
        pictureUrl = is.readString(2, false);
        actionUrl = is.readString(3, false);
        iAction = is.read(iAction, 4, false);
        vSubNode = (ArrayList)is.read(cache_vSubNode, 5, false);
    }

    @Override
    public String toString() {
        return "TVideoTagNode{" +
                "tag=" + eTag +
                ", title='" + title + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", iAction=" + iAction +
                ", vSubNode=" + vSubNode +
                '}';
    }
}

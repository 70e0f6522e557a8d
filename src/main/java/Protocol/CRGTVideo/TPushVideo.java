/*
 * Push message carrying a source value at tag 0 and an optional list of video ids at tag 1, with a
 * readable toString.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TPushVideo extends JceStruct
{
    public int eSource = 0;
    public ArrayList<Integer> vVid = null;
    static ArrayList<Integer> cache_vVid;

    static 
    {
        cache_vVid = new ArrayList<>();
        Integer localInteger = Integer.valueOf(0);
        cache_vVid.add(localInteger);
    }

    @Override
    public JceStruct newInit()
    {
        return new TPushVideo();
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream)
    {
        // eSource is written even when it is 0, while readFrom treats tag 0 as optional, so a
        // missing tag leaves the current value.
        paramJceOutputStream.write(this.eSource, 0);
        if (this.vVid != null)
            paramJceOutputStream.write(this.vVid, 1);
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.eSource = paramJceInputStream.read(this.eSource, 0, false);
        // cache_vVid, a one-element Integer list, gives the element type for decoding tag 1.
        this.vVid = ((ArrayList)paramJceInputStream.read(cache_vVid, 1, false));
    }

    @Override
    public String toString()
    {
        return "TPushVideo{esource=" + this.eSource + ", vVid=" + this.vVid + '}';
    }
}

/*
 * Records an allocation range of account numbers: a begin index, an end index and the index
 * reached so far, under tags 0, 1 and 2. Each is written only when nonzero and read as optional.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 应用setSegment
 *
 */
public final class AllocateSegment extends JceStruct
{

    /**
     * 起始账号
     */
    public long beginIndex = 0;

    /**
     * 结束账号
     */
    public long endIndex = 0;

    /**
     * 当前分配到的账号
     */
    public long currentIndex = 0;

    public AllocateSegment()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new AllocateSegment();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        // A segment whose beginIndex is 0 sends no tag 0. readFrom on a fresh instance then gets 0
        // back from its fallback, so zero survives the round trip without being encoded.
        if (this.beginIndex != 0)
        {
            os.write(this.beginIndex, 0);
        }
        if (this.endIndex != 0)
        {
            os.write(this.endIndex, 1);
        }
        if (this.currentIndex != 0)
        {
            os.write(this.currentIndex, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.beginIndex = is.read(this.beginIndex, 0, false);
        this.endIndex = is.read(this.endIndex, 1, false);
        this.currentIndex = is.read(this.currentIndex, 2, false);
    }

}

package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Play and charge settings of a video: charge type, price, length, source and cover pictures.
 */
public class VideoControl extends JceStruct {

    public int chargeType = 0;
    public long videoLength = 0;
    public String source = "";
    public int tag = 0;
    public long price = 0;
    public String title = "";
    public String score = "";
    public String subTitle = "";
    public String desc = "";
    public int cid = 0;
    public int bitMap = 0;
    public int makeTime = 0;
    public int pid = 0;
    public String coverPicHzUrl = "";
    public String coverPicVtUrl = "";
    public String pictureUrl = "";
    public String doubanScore = "";
    public int esource = 0;
    public int weight = 0;
    public int group = 0;
    public int allNum = 0;
    public int haveNum = 0;
    public int payType = 0;
    public int freeSecond = 0;
    public String coverPicHzUrl4G = "";
    public String coverPicVtUrl4G = "";
    public int timeLong = 0;
    public String tagName = "";
    public String bitmapName = "";

    @Override
    public JceStruct newInit() {
        return new VideoControl();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(chargeType, 0);
        out.write(videoLength, 1);
        if (source != null) out.write(source, 2);
        out.write(tag, 3);
        out.write(price, 4);
        if (title != null) out.write(title, 5);
        if (score != null) out.write(score, 6);
        if (subTitle != null) out.write(subTitle, 7);
        if (desc != null) out.write(desc, 8);
        out.write(cid, 9);
        out.write(bitMap, 10);
        out.write(makeTime, 11);
        out.write(pid, 12);
        if (coverPicHzUrl != null) out.write(coverPicHzUrl, 13);
        if (coverPicVtUrl != null) out.write(coverPicVtUrl, 14);
        if (pictureUrl != null) out.write(pictureUrl, 15);
        if (doubanScore != null) out.write(doubanScore, 16);
        out.write(esource, 17);
        out.write(weight, 18);
        out.write(group, 19);
        out.write(allNum, 20);
        out.write(haveNum, 21);
        out.write(payType, 22);
        out.write(freeSecond, 23);
        if (coverPicHzUrl4G != null) out.write(coverPicHzUrl4G, 24);
        if (coverPicVtUrl4G != null) out.write(coverPicVtUrl4G, 25);
        out.write(timeLong, 26);
        if (tagName != null) out.write(tagName, 27);
        if (bitmapName != null) out.write(bitmapName, 28);
    }

    @Override
    public void readFrom(JceInputStream in) {
        chargeType = in.read(chargeType, 0, false);
        videoLength = in.read(videoLength, 1, false);
        source = in.readString(2, false);
        tag = in.read(tag, 3, false);
        price = in.read(price, 4, false);
        title = in.readString(5, false);
        score = in.readString(6, false);
        subTitle = in.readString(7, false);
        desc = in.readString(8, false);
        cid = in.read(cid, 9, false);
        bitMap = in.read(bitMap, 10, false);
        makeTime = in.read(makeTime, 11, false);
        pid = in.read(pid, 12, false);
        coverPicHzUrl = in.readString(13, false);
        coverPicVtUrl = in.readString(14, false);
        pictureUrl = in.readString(15, false);
        doubanScore = in.readString(16, false);
        esource = in.read(esource, 17, false);
        weight = in.read(weight, 18, false);
        group = in.read(group, 19, false);
        allNum = in.read(allNum, 20, false);
        haveNum = in.read(haveNum, 21, false);
        payType = in.read(payType, 22, false);
        freeSecond = in.read(freeSecond, 23, false);
        coverPicHzUrl4G = in.readString(24, false);
        coverPicVtUrl4G = in.readString(25, false);
        timeLong = in.read(timeLong, 26, false);
        tagName = in.readString(27, false);
        bitmapName = in.readString(28, false);
    }
}

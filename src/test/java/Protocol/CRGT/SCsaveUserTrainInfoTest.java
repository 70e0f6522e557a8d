package Protocol.CRGT;

import static org.junit.Assert.assertEquals;

import com.qq.taf.jce.JceInputStream;

import org.junit.Test;

public class SCsaveUserTrainInfoTest {

    /** The save answer's train record is written as JCE bytes and read back with the rest. */
    @Test
    public void savedTrainSurvivesAJceRoundTrip() {
        TuserTrainInfo train = new TuserTrainInfo();
        train.sDate = "2027-03-09";
        train.sTrainNumber = "G888";
        SCsaveUserTrainInfo sent = new SCsaveUserTrainInfo();
        sent.sTravelId = "t1";
        sent.tuserTrainInfo = train;

        SCsaveUserTrainInfo read = new SCsaveUserTrainInfo();
        read.readFrom(new JceInputStream(sent.toByteArray()));

        assertEquals("t1", read.sTravelId);
        assertEquals("G888", read.tuserTrainInfo.sTrainNumber);
        assertEquals("2027-03-09", read.tuserTrainInfo.sDate);
    }
}

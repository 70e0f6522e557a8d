package cn.zenbedex.android.core.payload;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** A new orientation record takes the three sensor values without failing and has a body to write them to. */
public class OrientationRecordTest {
    @Test
    public void newRecordTakesThreeSensorValues() {
        OrientationRecord record = new OrientationRecord();
        record.setValues(0.5f, -1.25f, 9.81f);
        assertNotNull(record.body);
    }
}

package Protocol.CRGT_Flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceInputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class SCGetFlowTasksTest {

    /** The flow task list the task page reads: written as JCE bytes and read back, nested tasks and their request included. */
    @Test
    public void tasksSurviveAJceRoundTrip() {
        TFlowTaskPara para = new TFlowTaskPara();
        para.eType = 3;
        para.vKeys = new ArrayList<>(Arrays.asList("trip", "wifi"));
        para.iTimeStamp = 1700000000;
        TFlowTaskCtrl task = new TFlowTaskCtrl();
        task.valid = 1;
        task.vKeys = new ArrayList<>(Arrays.asList("k1"));
        task.vPass = new ArrayList<>(Arrays.asList(2, 5));
        task.useNum = 1;
        task.allNum = 4;
        task.allFlow = 300;
        task.tReq = para;
        SCGetFlowTasks sent = new SCGetFlowTasks();
        sent.iResult = 0;
        sent.reason = "ok";
        sent.vTasks = new ArrayList<>(Arrays.asList(task, new TFlowTaskCtrl()));

        SCGetFlowTasks read = new SCGetFlowTasks();
        read.readFrom(new JceInputStream(sent.toByteArray()));

        assertEquals("ok", read.reason);
        assertEquals(2, read.vTasks.size());
        TFlowTaskCtrl first = read.vTasks.get(0);
        assertEquals(Arrays.asList(2, 5), first.vPass);
        assertEquals(300, first.allFlow);
        assertEquals(Arrays.asList("trip", "wifi"), first.tReq.vKeys);
        assertEquals(1700000000, first.tReq.iTimeStamp);
        assertNull(read.vTasks.get(1).tReq);
    }
}

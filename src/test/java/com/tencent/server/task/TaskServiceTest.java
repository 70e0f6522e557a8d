package com.tencent.server.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    /** Started for the profile action, the service runs the task on its task thread, then stops itself. */
    @Test
    public void profileTaskRunsThenTheServiceStops() throws Exception {
        TaskService service = Robolectric.buildService(TaskService.class, new Intent("ac_profile"))
                .create().startCommand(0, 1).get();
        assertTrue(AppHost.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
    }

    /** After "force_keep_task" the service stays when its tasks are done. */
    @Test
    public void keptServiceStaysAfterItsTask() {
        TaskService service = Robolectric.buildService(TaskService.class).create().get();
        service.onStartCommand(new Intent("force_keep_task"), 0, 1);
        service.onStartCommand(new Intent("TempRoot_Action").putExtra("hrn", 1), 0, 2);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}

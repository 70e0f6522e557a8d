package com.tencent.server.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.ITaskService;
import unnamed.TaskSessionManager;

/**
 * The back services of com/tencent/server, which only the system starts: the sync adapter service
 * wakes the daemon service, the back service stops on "action.exit", and the task-process binder
 * passes calls on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskServiceTest {

    @Test
    public void theSyncServiceWakesTheDaemonAndTheBackServicesAnswerTheirCalls() throws Exception {
        Application app = AppHost.agreed().getApplication();

        // the system binds the sync adapter service: it gets the adapter and the daemon is started
        Intent sync = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo syncService = app.getPackageManager().resolveService(sync, 0);
        assertEquals(SyncTaskService.class.getName(), syncService.serviceInfo.name);
        assertNotNull(Robolectric.buildService(SyncTaskService.class, sync).create().get().onBind(sync));
        Intent wake = shadowOf(app).getNextStartedService();
        assertEquals("com.telsalia.ilife.DAEMON_SERVICE", wake.getAction());
        assertEquals(DaemonService.class.getName(), app.getPackageManager().resolveService(wake, 0).serviceInfo.name);
        DaemonService daemon = Robolectric.buildService(DaemonService.class, wake).create().startCommand(0, 1).get();
        assertTrue(shadowOf(daemon).isStoppedBySelf());

        // the back service runs until told to exit
        ServiceController<BackService> back = Robolectric.buildService(BackService.class,
                new Intent("action.start")).create().startCommand(0, 1);
        assertTrue(BackService.running);
        assertFalse(shadowOf(back.get()).isStoppedBySelf());
        back.withIntent(new Intent("action.exit")).startCommand(0, 2);
        assertTrue(shadowOf(back.get()).isStoppedBySelf());
        back.destroy();
        assertFalse(BackService.running);

        // a task-process client's call reaches the handler of its function
        Bundle[] received = new Bundle[1];
        TaskSessionManager.getInstance().setHandler(5, (clientId, args, extra) -> received[0] = args);
        ITaskService task = (ITaskService) Robolectric.buildService(BackForTaskService.class).create().get()
                .onBind(new Intent());
        Bundle args = new Bundle();
        args.putString("pkg", "com.example.game");
        assertEquals(0, task.onIpcCall(3, 5, args, new Bundle()));
        assertEquals("com.example.game", received[0].getString("pkg"));
    }
}

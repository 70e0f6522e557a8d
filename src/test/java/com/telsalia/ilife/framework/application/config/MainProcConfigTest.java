package com.telsalia.ilife.framework.application.config;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** The main process's start-up project tells the listener set before config() when it finishes. */
@RunWith(RobolectricTestRunner.class)
public class MainProcConfigTest {

    @Test
    public void theListenerSetBeforeConfigHearsTheProjectFinish() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        MainProcConfig config = new MainProcConfig(RuntimeEnvironment.getApplication());
        config.mProjectExecListener = new OnProjectExecuteListener() {
            @Override
            public void onProjectStart() {
            }

            @Override
            public void onTaskFinish(String taskName) {
            }

            @Override
            public void onProjectFinish() {
                finished.set(true);
            }
        };
        AlphaManager alpha = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        alpha.addProject(config.config());
        alpha.start();
        assertTrue(AppHost.waitFor(finished::get, 5000));
    }
}

/*
 * One-shot timeout in which the posted callback and markFired race to claim the fired flag under
 * the timer's monitor. Whichever claims the flag first wins.
 */
package unnamed;

import android.os.Handler;

public class TimeoutTimer {
    public Long delayMillis;
    public TimeoutListener listener;
    public boolean fired = false;

    public TimeoutTimer(Long delay)
    {
        delayMillis = delay;
    }

    /**
     * A null delay means no timer is posted. new Handler() binds to the calling thread's Looper,
     * so start must run on a thread that has one.
     */
    public void start()
    {
        if (null == delayMillis)
        {
            return;
        }
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (TimeoutTimer.this)
                {
                    if (!fired)
                    {
                        if (listener != null)
                        {
                            listener.onTimeout();
                        }
                    }
                    fired = true;
                }
            }

        }, delayMillis);
    }

    public void setListener(TimeoutListener c)
    {
        listener = c;
    }

    /**
     * Returns true only for the first claim. With a 5000 ms delay, markFired at 2000 ms returns
     * true, and the callback at 5000 ms skips the listener.
     */
    public boolean markFired()
    {
        synchronized (this)
        {
            if(fired) return false;
            fired = true;
            return true;
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}

/*
 * Drives one shared media player on top of BasePlayerControl. It turns player events and state
 * changes into calls on a registered PlayerCallback, applies mute flags carried in events, and
 * holds audio focus from setDataSource until stop or release. An Activity set through setActivity
 * is held only weakly and decides whether retry requests from the relation assist built in
 * createRelationAssist go ahead. Callers fetch the object through getInstance, then set the
 * activity and callback, attach receivers and set a data source. Release drops the shared
 * instance, so the next getInstance builds a new one.
 */
package wo.game.zhui.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;

import java.lang.ref.WeakReference;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.player.control.BasePlayerControl;
import wo.game.zhui.util.ActivityChecker;

/**
 * Player Assist
 */

public class PlayerAssist extends BasePlayerControl {

    /**
     * Shared object returned by getInstance; release sets it back to null.
     */
    public static PlayerAssist instance;

    /**
     * Held weakly so the player never keeps an Activity alive; the retry handler reads it through
     * getActivityRef.
     */
    public WeakReference<Activity> activityRef;

    public PlayerCallback callback;

    /**
     * Stored and returned as given; attachReceivers takes its own screenMode argument and does not
     * read this field.
     */
    public int screenMode = 0;

    /**
     * Static accessor used by the retry handler in createRelationAssist; returns null until
     * setActivity has run.
     */
    public static WeakReference getActivityRef(PlayerAssist playerAssist) {
        return playerAssist.activityRef;
    }

    /**
     * Clears the old reference before it is replaced or released, so the previous Activity can no
     * longer be reached through it.
     */
    private void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public static PlayerAssist getInstance() {
        if (instance == null) {
            synchronized (PlayerAssist.class) {
                if (instance == null) {
                    instance = new PlayerAssist();
                }
            }
        }
        return instance;
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) GamePlugGlobl.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Asks for lasting focus on the music stream with no focus listener, so later focus loss is
     * not reported back here.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) GamePlugGlobl.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        // Only the cases that break instead of returning reach the mute step after the switch;
        // -105 also notifies onStart before that.
        switch (code) {
            case -111:
                reset();
                return;
            case -106:
                break;
            case -105:
                if (callback != null) {
                    callback.onStart();
                }
                break;
            case -104:
                if (callback != null) {
                    callback.onRelease();
                }
                return;
            case -100:
                if (callback != null) {
                    callback.onStop();
                }
                return;
            case 101:
                if (callback != null) {
                    // Only horizontal movement is passed on: the bundle's x becomes dx, and dy is
                    // always 0.
                    float x = bundle.getFloat("x");
                    callback.onGestureScroll(x, 0);
                }
                return;
            default:
                return;
        }
        // -106 and -105 both apply the mute state carried in the bundle
        boolean mute = false;
        // With no bundle the flag stays false, so the player is unmuted.
        if (bundle != null) {
            mute = bundle.getBoolean("key_mute");
        }
        if (callback != null) {
            callback.onMuteChanged(mute);
        }
        setMute(mute);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public RelationAssist createRelationAssist() {
        RelationAssist relationAssist = new RelationAssist(GamePlugGlobl.getContext());
        relationAssist.setEventAssistHandler(new OnAssistPlayEventHandler() {
            @Override
            public void requestRetry(AssistPlay player, Bundle bundle) {
                Activity activity = null;
                if (getActivityRef(PlayerAssist.this) != null)
                    activity = (Activity) getActivityRef(PlayerAssist.this).get();
                // The retry goes to the default handler only when ActivityChecker.isValid accepts
                // the stored Activity; with no Activity set, null is what gets checked.
                if (ActivityChecker.isValid(activity))
                    super.requestRetry(player, bundle);
            }
        });
        return relationAssist;
    }

    @Override
    public void onDataSourceChanged(DataSource data) {

    }

    @Override
    public void setupRender() {
        // Uses render type 0 and sizes the picture to its container with MATCH_PARENT.
        setRenderType(0);
        setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
    }

    public int getScreenMode() {
        return screenMode;
    }

    @Override
    public void stop() {
        super.stop();
        abandonAudioFocus();
    }

    public void setActivity(Activity activity) {
        clearActivity();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStateChanged(int newState, Bundle bundle) {
        if (callback != null) {
            callback.onStateChanged(newState);
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void attachReceivers(Context context, int screenMode) {
        // A group is built only when none is set, so repeated calls keep the receivers already
        // attached.
        if (getReceiverGroup() == null) {
            setReceiverGroup(ReceiverGroupFactory.getInstance().createDefaultGroup(context));
        }
        // Uses the argument, not the screenMode field; mode 2 removes the receiver under the
        // gesture_cover key.
        if (screenMode == 2) {
            removeReceiver("gesture_cover");
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        // Focus is requested after the base class takes the source; stop and release give it up
        // again.
        requestAudioFocus();
    }

    @Override
    public void release() {
        // The shared instance and callback are cleared after releasing, so a later getInstance
        // yields a fresh player with no callback.
        super.release();
        abandonAudioFocus();
        clearActivity();
        instance = null;
        callback = null;
    }


}

/*
 * Builds playerbase receiver groups through a lazily created shared factory. Each group is a set
 * of newly created cover views for one Context, stored under string keys. The methods differ only
 * in which covers they add, and every call creates new cover instances.
 * PlayerAssist.attachReceivers installs the result of createDefaultGroup when its player has no
 * group yet, and may then remove a cover by its key.
 */
package wo.game.zhui.player;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import wo.game.zhui.cover.AnswerGridCover;
import wo.game.zhui.cover.CompleteCover;
import wo.game.zhui.cover.ControllerCover;
import wo.game.zhui.cover.ErrorCover;
import wo.game.zhui.cover.GestureCover;
import wo.game.zhui.cover.LoadingCover;
import wo.game.zhui.cover.TapPositionCover;
import wo.game.zhui.cover.VolumeCover;

/**
 * 默认的ReceiverGroup 工厂类
 */

public class ReceiverGroupFactory {
    public static ReceiverGroupFactory instance;

    public static ReceiverGroupFactory getInstance() {
        if (instance == null) {
            synchronized (ReceiverGroupFactory.class) {
                if (instance == null) {
                    instance = new ReceiverGroupFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same seven covers as createFullGroup, with no GroupValue.
     */
    public ReceiverGroup createEndGroupDefault(Context context) {
        return createFullGroup(context, null);
    }

    /**
     * Returns the four-cover minimal group, not the six covers of createDefaultGroupWithValue;
     * this is the group that attachReceivers installs.
     */
    public ReceiverGroup createDefaultGroup(Context context) {
        return createMinimalGroupWithValue(context, null);
    }

    /**
     * Six covers; unlike createFullGroup it has no volume cover.
     */
    public ReceiverGroup createDefaultGroupWithValue(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        receiverGroup.addReceiver("grid_cover", new AnswerGridCover(context));
        return receiverGroup;
    }

    /**
     * The only method that adds both the gesture cover and the volume cover.
     */
    public ReceiverGroup createFullGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        receiverGroup.addReceiver("volume_cover", new VolumeCover(context));
        receiverGroup.addReceiver("grid_cover", new AnswerGridCover(context));
        return receiverGroup;
    }

    /**
     * Holds only loading, complete and error covers, so no controller or gesture receiver is
     * present.
     */
    public ReceiverGroup createEndGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    public ReceiverGroup createMinimalGroup(Context context) {
        return createMinimalGroupWithValue(context, null);
    }

    /**
     * Puts TapPositionCover under the controller_cover key, so code that looks up that key gets
     * this cover instead of a ControllerCover.
     */
    public ReceiverGroup createMinimalGroupWithValue(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new TapPositionCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        receiverGroup.addReceiver("volume_cover", new VolumeCover(context));
        return receiverGroup;
    }
}

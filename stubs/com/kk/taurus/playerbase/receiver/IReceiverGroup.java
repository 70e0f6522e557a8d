// Stand-in for PlayerBase (com.kk.taurus, not served here): a keyed group of receivers sharing a GroupValue.
package com.kk.taurus.playerbase.receiver;

public interface IReceiverGroup {
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }

    interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, IReceiver receiver);

        void onReceiverRemove(String key, IReceiver receiver);
    }

    interface OnLoopListener {
        void onEach(IReceiver receiver);
    }

    void setOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    void addReceiver(String key, IReceiver receiver);

    void removeReceiver(String key);

    <T extends IReceiver> T getReceiver(String key);

    void forEach(OnLoopListener loopListener);

    void clearReceivers();

    GroupValue getGroupValue();
}

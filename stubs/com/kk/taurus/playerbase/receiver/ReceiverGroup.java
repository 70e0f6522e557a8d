// Stand-in for PlayerBase (com.kk.taurus, not served here): ordered, keyed set of receivers.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup implements IReceiverGroup {
    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private OnReceiverGroupChangeListener changeListener;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public void setOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void addReceiver(String key, IReceiver receiver) {
        receiver.setKey(key);
        receiver.bindGroup(this);
        IReceiver old = receivers.put(key, receiver);
        if (old != null && old != receiver) {
            if (changeListener != null) changeListener.onReceiverRemove(key, old);
            old.onReceiverUnBind();
        }
        receiver.onReceiverBind();
        if (changeListener != null) changeListener.onReceiverAdd(key, receiver);
    }

    @Override
    public void removeReceiver(String key) {
        IReceiver receiver = receivers.remove(key);
        if (receiver != null) {
            if (changeListener != null) changeListener.onReceiverRemove(key, receiver);
            receiver.onReceiverUnBind();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    @Override
    public void forEach(OnLoopListener loopListener) {
        for (IReceiver r : new ArrayList<>(receivers.values())) {
            loopListener.onEach(r);
        }
    }

    @Override
    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) {
            removeReceiver(key);
        }
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }
}

package unnamed;

import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.model.NoticeMessageModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.model.NoticeMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's view of the notice messages: pulls new ones from the server into the
 * local store, then pages through the store. Callbacks come on a worker thread.
 */
public class MessageManager {

    public interface FinishCallback {
        void onFinish(int status);
    }

    public interface LoadCallback {
        void onMessagesLoaded(List<MessageItem> messages);
    }

    private static volatile MessageManager sInstance;

    public static MessageManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageManager.class) {
                if (sInstance == null) {
                    sInstance = new MessageManager();
                }
            }
        }
        return sInstance;
    }

    /** Pulls new messages into the local store; status is the number of changed messages. */
    public void initMessages(final FinishCallback callback) {
        NoticeMessageManager.getInstance().pullNewMessages(new NoticeMessageManager.MessageRequestCallback() {
            @Override
            public void onFinish(int changeCount) {
                if (callback != null) {
                    callback.onFinish(changeCount);
                }
            }
        });
    }

    /** Reads count stored messages starting at offset. */
    public void queryMessages(int count, int offset, final LoadCallback callback) {
        NoticeMessageManager.getInstance().getMessageFromDb(count, offset, new NoticeMessageManager.MessageDbCallback() {
            @Override
            public void onFinish(List<NoticeMessageModel> respList) {
                if (callback == null) {
                    return;
                }
                List<MessageItem> items = new ArrayList<>();
                if (respList != null) {
                    for (NoticeMessageModel model : respList) {
                        if (model != null) {
                            items.add(new MessageItem(model));
                        }
                    }
                }
                callback.onMessagesLoaded(items);
            }
        });
    }

    /** Marks one message read, in memory and in the store. */
    public void markRead(MessageItem item) {
        if (item == null || item.isRead()) {
            return;
        }
        item.markRead();
        NoticeMessageManager.getInstance().updateReadFlag(item.getTimeStamp(), item.model);
    }
}

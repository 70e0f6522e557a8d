package unnamed;

import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.model.NoticeMessageModel;

/**
 * One message of the message center, as stored locally.
 */
public class MessageItem {

    public final NoticeMessageModel model;

    public MessageItem(NoticeMessageModel model) {
        this.model = model;
    }

    public String getTitle() {
        return model.title;
    }

    public String getDescription() {
        return model.description;
    }

    public long getTimeStamp() {
        return model.iTimeStamp;
    }

    public boolean isRead() {
        return model.iReadFlag != 0;
    }

    public void markRead() {
        model.iReadFlag = 1;
    }
}

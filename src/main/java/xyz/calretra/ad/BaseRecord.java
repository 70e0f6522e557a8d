package xyz.calretra.ad;

/**
 * A JSON model kept in local storage and read back from its stored text.
 */
public abstract class BaseRecord extends BaseJsonModel {
    public BaseRecord() {
    }

    public BaseRecord(String data) {
        super(data);
    }
}

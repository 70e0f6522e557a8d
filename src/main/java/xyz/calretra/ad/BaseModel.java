package xyz.calretra.ad;

/**
 * A JSON model sent with ad requests.
 */
public abstract class BaseModel extends BaseJsonModel {
}

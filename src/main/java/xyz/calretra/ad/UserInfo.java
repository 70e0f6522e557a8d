package xyz.calretra.ad;

/**
 * The "user" object of an ad request; its keys are written as JsonParseNode fields.
 */
public final class UserInfo extends BaseJsonModel {
}

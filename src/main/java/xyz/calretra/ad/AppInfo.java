package xyz.calretra.ad;

/**
 * The "app" object of an ad request; its keys are written as JsonParseNode fields.
 */
public final class AppInfo extends BaseJsonModel {
}

package xyz.calretra.ad;

/**
 * The "ext" object of an ad request; its keys are written as JsonParseNode fields.
 */
public final class RequestExtInfo extends BaseJsonModel {
}

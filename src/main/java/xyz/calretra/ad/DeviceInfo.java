package xyz.calretra.ad;

/**
 * The "device" object of an ad request; its keys are written as JsonParseNode fields.
 */
public final class DeviceInfo extends BaseJsonModel {
}

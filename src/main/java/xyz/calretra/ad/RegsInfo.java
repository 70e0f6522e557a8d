package xyz.calretra.ad;

/**
 * The "regs" object of an ad request; its keys are written as JsonParseNode fields.
 */
public final class RegsInfo extends BaseJsonModel {
}

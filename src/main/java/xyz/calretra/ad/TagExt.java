package xyz.calretra.ad;

/**
 * The "ext" object of a tag info; its keys are written as JsonParseNode fields.
 */
public final class TagExt extends BaseJsonModel {
}

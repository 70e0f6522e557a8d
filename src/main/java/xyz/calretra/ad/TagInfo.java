/*
 * Describes an ad tag for JSON mapping: the tag id, the SDK name and version, and an extension
 * object, each bound to its key through JsonParseNode, with one setter per field.
 */
package xyz.calretra.ad;

import xyz.calretra.common.v2.model.annotation.JsonParseNode;

public final class TagInfo extends BaseModel
{
    @JsonParseNode(key = "tagid")
    public String tagId;

    @JsonParseNode(key = "sdk")
    public String sdkName;

    @JsonParseNode(key = "sdkver")
    public String sdkVersion;

    @JsonParseNode(key = "ext")
    public TagExt ext;

    public TagInfo() {
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setExt(TagExt ext) {
        this.ext = ext;
    }
}

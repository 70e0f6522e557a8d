/*
 * Holds one JSON-parsed ad data entry: an id string and a raw data array, each bound to its key
 * through JsonParseNode, with plain setters.
 */
package xyz.calretra.ad;

import org.json.JSONArray;

import xyz.calretra.common.v2.model.annotation.JsonParseNode;

public final class AdDataList extends BaseModel
{
    @JsonParseNode(key = "id")
    public String id;

    @JsonParseNode(key = "data")
    public JSONArray data;

    public AdDataList()
    {
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public void setData(final JSONArray data)
    {
        this.data = data;
    }

}

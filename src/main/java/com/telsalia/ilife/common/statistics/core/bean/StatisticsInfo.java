/*
 * Models one statistics event as both a Room table row and a Gson object. The id is the primary
 * key, the header's six fields are flattened into the same row, and the body map is stored as one
 * BODY text column through MapTypeConverter.
 */
package com.telsalia.ilife.common.statistics.core.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Entity
public class StatisticsInfo {
    /**
     * The id may not be null because it is the primary key; inserting another record with an
     * existing id replaces that row.
     */
    @NonNull
    @PrimaryKey
    @Expose(serialize = false, deserialize = false)
    public String id;

    /**
     * Gson writes the header under the key HEADER, while Room spreads its fields over separate
     * columns.
     */
    @SerializedName(value = "HEADER")
    @Embedded
    public StatisticsHeader header;

    /**
     * The whole map becomes one JSON string in the BODY column.
     */
    @SerializedName(value = "BODY")
    @ColumnInfo(name = "BODY")
    public Map<String, String> bodyMap;

    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public StatisticsHeader getHeader() {
        return header;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setBodyMap(Map<String, String> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public void setHeader(StatisticsHeader header) {
        this.header = header;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
}

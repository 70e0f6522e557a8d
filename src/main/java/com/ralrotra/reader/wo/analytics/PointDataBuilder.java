/*
 * Builds a tracking PointDataEntity: the constructor fills a PointAddInfo with IP, network type,
 * user ID, device ID, device type and a seconds timestamp, the with-methods add optional fields,
 * and build attaches that info to the entity and returns it.
 */
package com.ralrotra.reader.wo.analytics;

import com.jess.arms.utils.NetUtils;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.model.bean.PointAddInfo;
import com.ralrotra.reader.wo.model.bean.PointDataEntity;
import com.ralrotra.reader.wo.utils.DeviceUtils2;
import com.ralrotra.reader.wo.utils.IpUtils;
import com.ralrotra.reader.wo.utils.StringUtils2;

/**
 * 埋点数据构造
 *
 */
public class PointDataBuilder {
    public PointDataEntity dataEntity;
    public PointAddInfo addInfo;

    public PointDataBuilder() {
        dataEntity = new PointDataEntity();
        addInfo = new PointAddInfo();
        // Without a global context the info stays unfilled, yet build still returns an entity.
        if (ReaderPlugGlobl.getContext() == null) {
            return;
        }
        addInfo.setIp(IpUtils.getIp(ReaderPlugGlobl.getContext()));
        addInfo.setNetType(NetUtils.getNetWorkTypeName(ReaderPlugGlobl.getContext()));
        addInfo.setUid(ReaderPlugGlobl.getUserId());
        addInfo.setDeviceId(ReaderPlugGlobl.getDeviceId());
        addInfo.setDeviceType(DeviceUtils2.getDeviceType());
        // Timestamp in whole seconds as text, e.g. 12345 ms becomes "12".
        addInfo.setTime((System.currentTimeMillis() / 1000) + "");
    }

    /**
     * 图书Id
     */
    public PointDataBuilder withBookId(String bookId) {
        // Values that StringUtils2 reports as empty are skipped, so they never overwrite an ID set
        // earlier.
        if (!StringUtils2.isEmpty(bookId)) {
            addInfo.setBookId(bookId);
        }
        return this;
    }

    /**
     * 章节顺序
     */
    public PointDataBuilder withChapterOrder(String chapterOrder) {
        if (!StringUtils2.isEmpty(chapterOrder)) {
            addInfo.setChapterOrder(chapterOrder);
        }
        return this;
    }

    /**
     * 来源位置
     */
    public PointDataBuilder withLocation(String location) {
        // Unlike the ID setters, location is stored even when null or empty.
        dataEntity.setLocation(location);
        return this;
    }

    /**
     * 构造后获取实体信息
     */
    public PointDataEntity build() {
        // Each call returns the same entity instance, so building twice does not give independent
        // copies.
        dataEntity.setInfo(addInfo);
        return dataEntity;
    }
}

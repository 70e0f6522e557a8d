package com.telsalia.android.recreation.data.datasource;

import com.telsalia.android.recreation.data.domain.DomainConverter;

/**
 * 由模型层的顶级抽象类表示，代表各个数据实体的抽象，和远程数据源/本地数据源是两个接口，
 * 远程数据源还给远程数据结果的抽象类型《DTO》,也是远程数据源和模型层之间的类型
 */
public class DataSource {

    /**
     * 数据获取的回调
     */
    public interface SourceDataCallback<T> {

        /**
         * 数据获取成功
         *
         * @param data 成功数据
         */
        void onSuccess(T data);

        /**
         * 数据获取失败或者数据为空
         *
         * @param errorCode error code
         * @param msg error msg
         */
        void onFailed(int errorCode, String msg);

    }

    /**
     * Shared by every subclass. It is stored without a null check. onFailed also covers empty
     * results, so callers handle both cases in one place.
     */
    public DomainConverter converter;

    public DataSource(DomainConverter domainConverter) {
        this.converter = domainConverter;
    }
}

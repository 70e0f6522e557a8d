/*
 * Base for repositories that hold a data source factory, giving one remote and one local source,
 * plus a domain converter; subclasses fix all three concrete types through the generic parameters.
 */
package com.telsalia.android.recreation.data;

import com.telsalia.android.recreation.data.datasource.BaseLocalDataSource;
import com.telsalia.android.recreation.data.datasource.BaseRemoteDataSource;
import com.telsalia.android.recreation.data.datasource.DataSourceFactory;
import com.telsalia.android.recreation.data.domain.DomainConverter;

public class BaseRepository<T extends BaseRemoteDataSource, P extends BaseLocalDataSource, K extends DomainConverter> {

    //数据源工厂
    public DataSourceFactory<T, P> factory;
    //数据转换器
    public K converter;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public BaseRepository(DataSourceFactory<T, P> dataSourceFactory, K domainConverter) {
        this.factory = dataSourceFactory;
        this.converter = domainConverter;
    }
}

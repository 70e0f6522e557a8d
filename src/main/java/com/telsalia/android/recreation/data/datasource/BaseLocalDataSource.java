/*
 * Local data source that adds a typed LocalStore to the converter held by DataSource;
 * getLocalStore returns the instance given to the constructor.
 */
package com.telsalia.android.recreation.data.datasource;

import com.telsalia.android.recreation.data.domain.DomainConverter;

public class BaseLocalDataSource<T extends LocalStore> extends DataSource {

    public T localStore;   //本地数据存储

    public BaseLocalDataSource(DomainConverter domainConverter, T localStore) {
        super(domainConverter);
        this.localStore = localStore;
    }

    public T getLocalStore() {
        return localStore;
    }
}

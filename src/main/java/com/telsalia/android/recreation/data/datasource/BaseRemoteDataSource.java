/*
 * Abstract remote data source pairing the inherited converter with a typed RemoteDataService,
 * passed in once at construction and exposed as a public field and a getter.
 */
package com.telsalia.android.recreation.data.datasource;

import com.telsalia.android.recreation.data.domain.DomainConverter;

public abstract class BaseRemoteDataSource<T extends RemoteDataService> extends DataSource {

    public T remoteDataService;

    public BaseRemoteDataSource(DomainConverter domainConverter, T remoteDataService) {
        super(domainConverter);
        this.remoteDataService = remoteDataService;
    }

    public T getRemoteDataService() {
        return remoteDataService;
    }
}

/*
 * Recreation local data source typed to plain LocalStore; it only forwards the converter and store
 * upward.
 */
package com.telsalia.android.recreation.data.datasource;

import com.telsalia.android.recreation.data.domain.DomainConverter;

public class RecreationLocalDataSource extends BaseLocalDataSource<LocalStore> {

    public RecreationLocalDataSource(DomainConverter domainConverter, LocalStore localStore) {
        super(domainConverter, localStore);
    }
}

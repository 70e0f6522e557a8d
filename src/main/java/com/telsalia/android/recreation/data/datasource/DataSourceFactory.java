/*
 * Holds one remote and one local data source, typed by the subclass's parameters and set in the
 * constructor; the getters return those same instances without creating new ones.
 */
package com.telsalia.android.recreation.data.datasource;

public abstract class DataSourceFactory<T extends BaseRemoteDataSource, P extends BaseLocalDataSource> {

    //远程数据
    public T remoteDataSource;
    //本地数据
    public P localDataSource;

    public DataSourceFactory(T remoteDataSource, P localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    public P getLocalDataSource() {
        return localDataSource;
    }

    public T getRemoteDataSource() {
        return remoteDataSource;
    }
}

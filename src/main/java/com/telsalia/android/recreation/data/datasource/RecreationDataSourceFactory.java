/*
 * Concrete factory binding the recreation remote and local data sources; it only passes both to
 * the base constructor.
 */
package com.telsalia.android.recreation.data.datasource;

public class RecreationDataSourceFactory extends DataSourceFactory<RecreationRemoteDataSource, RecreationLocalDataSource> {

    public RecreationDataSourceFactory(RecreationRemoteDataSource remoteDataSource, RecreationLocalDataSource localDataSource) {
        super(remoteDataSource, localDataSource);
    }
}

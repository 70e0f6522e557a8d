/*
 * Declares RemoteDataService, an interface with no members, in this package.
 */
package com.telsalia.android.recreation.data.datasource;

public interface RemoteDataService {
}

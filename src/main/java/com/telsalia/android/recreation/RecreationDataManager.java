/*
 * Process-wide holder for the recreation repository. It uses a double-checked singleton and builds
 * a default repository on first use. The default wires a remote source (with a video detail
 * converter and a remote service) and an empty local source into a RecreationRepositoryImplNew.
 */
package com.telsalia.android.recreation;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.datasource.RecreationDataSourceFactory;
import com.telsalia.android.recreation.data.datasource.RecreationLocalDataSource;
import com.telsalia.android.recreation.data.datasource.RecreationRemoteDataService;
import com.telsalia.android.recreation.data.datasource.RecreationRemoteDataSource;
import com.telsalia.android.recreation.data.datasource.RecreationRepositoryImplNew;
import com.telsalia.android.recreation.data.domain.VideoChannelDomainConverter;
import com.telsalia.android.recreation.data.domain.VideoDetailDomainConverter;

public class RecreationDataManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    public static volatile RecreationDataManager dataManager;

    public static RecreationDataManager getInstance() {
        if (dataManager == null) {
            synchronized (RecreationDataManager.class) {
                if (dataManager == null) {
                    dataManager = new RecreationDataManager();
                }
            }
        }
        return dataManager;
    }

    public RecreationRepository2 recreationRepository2;

    /**
     * Lazy creation here is not synchronized, so concurrent first calls may each build a
     * repository, and the last one assigned wins.
     */
    public RecreationRepository2 getRecreationRepository2() {
        if (recreationRepository2 == null) {
            recreationRepository2 = new RecreationRepositoryImplNew(new RecreationDataSourceFactory(new RecreationRemoteDataSource(new VideoDetailDomainConverter(),
                    new RecreationRemoteDataService()), new RecreationLocalDataSource(null, null)), new VideoChannelDomainConverter());
        }
        return recreationRepository2;
    }

    /**
     * Replaces the repository returned by later getRecreationRepository2 calls. Setting null makes
     * the next call build the default again.
     */
    public void setRecreationRepository2(RecreationRepository2 recreationRepository2) {
        this.recreationRepository2 = recreationRepository2;
    }
}

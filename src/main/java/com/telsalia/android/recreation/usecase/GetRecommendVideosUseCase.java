/*
 * Fetches hot videos for an id string by handing it to the repository's getHotVideo call. Unlike
 * the sibling use cases, it extends the framework UseCase directly. It therefore wires KExecutor's
 * executor and the main-thread instance itself and keeps its own public repository field.
 */
package com.telsalia.android.recreation.usecase;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;
import com.telsalia.ilife.framework.config.KExecutor;
import com.telsalia.ilife.framework.config.clean.UseCase;
import com.telsalia.ilife.framework.config.clean.executor.MainThread;

import io.reactivex.Observable;

public class GetRecommendVideosUseCase extends UseCase<VideoHotVideosResponse, String> {
    public RecreationRepository2 recreationRepository;

    public GetRecommendVideosUseCase(RecreationRepository2 recreationRepository){
        super(KExecutor.INSTANCE.getExecutor(), MainThread.getInstance());
        this.recreationRepository = recreationRepository;
    }
    @Override
    public Observable<VideoHotVideosResponse> buildUseCaseObservable(String bid) {
        return recreationRepository.getHotVideo(bid);
    }
}

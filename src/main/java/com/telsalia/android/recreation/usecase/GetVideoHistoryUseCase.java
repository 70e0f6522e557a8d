/*
 * Loads viewing history. buildUseCaseObservable forwards the query parameters to the repository's
 * getHistory, whose stream emits the inner HistoryData rather than the full response. Threading
 * comes from the shared base constructor.
 */
package com.telsalia.android.recreation.usecase;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.network.VideoGetHistoryParams;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;

import io.reactivex.Observable;

public class GetVideoHistoryUseCase extends RecreationBaseUseCase<VideoHistoryResponse.HistoryData, VideoGetHistoryParams> {

    public GetVideoHistoryUseCase(RecreationRepository2 repository) {
        super(repository);
    }

    @Override
    public Observable<VideoHistoryResponse.HistoryData> buildUseCaseObservable(VideoGetHistoryParams videoGetHistoryParams){
        return repository.getHistory(videoGetHistoryParams);
    }

}

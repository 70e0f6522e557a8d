/*
 * Deletes viewing history. The parameter object goes unchanged to the repository's deleteHistory
 * call, and that observable of the common response becomes the use case's stream. The shared base
 * constructor sets up the executor and the main thread.
 */
package com.telsalia.android.recreation.usecase;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoHistoryDeleteParams;

import io.reactivex.Observable;

public class DeleteHistoryUseCase extends RecreationBaseUseCase<VideoCommonResponse, VideoHistoryDeleteParams> {

    public DeleteHistoryUseCase(RecreationRepository2 repository) {
        super(repository);
    }

    @Override
    public Observable<VideoCommonResponse> buildUseCaseObservable(VideoHistoryDeleteParams videoHistoryDeleteParams) {
        return repository.deleteHistory(videoHistoryDeleteParams);
    }

}

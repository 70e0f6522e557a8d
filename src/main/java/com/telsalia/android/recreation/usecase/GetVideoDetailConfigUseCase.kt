/*
 * Fetches the video detail configuration by passing VideoDetailConfigParams straight to the
 * repository's getVideoDetailConfig and returning its Observable of ConfigModel; subscription is
 * handled by RecreationBaseUseCase.
 */
package com.telsalia.android.recreation.usecase

import com.telsalia.android.recreation.data.RecreationRepository2
import com.telsalia.android.recreation.data.network.VideoDetailConfigParams
import com.telsalia.android.recreation.data.network.VideoDetailConfigResponse
import io.reactivex.Observable

class GetVideoDetailConfigUseCase(recreationRepository: RecreationRepository2) :
    RecreationBaseUseCase<VideoDetailConfigResponse.ConfigModel, VideoDetailConfigParams>(recreationRepository) {

    override fun buildUseCaseObservable(params: VideoDetailConfigParams): Observable<VideoDetailConfigResponse.ConfigModel> {
        return repository.getVideoDetailConfig(params)
    }

}

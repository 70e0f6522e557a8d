/*
 * Turns a notify request into an observable response by passing it unchanged to the repository
 * given at construction and returning the repository's Observable as is. The class adds no
 * mapping, scheduling or error handling of its own.
 */
package com.telsalia.ilife.plugin.trip.usecase;

import com.telsalia.ilife.framework.config.clean.UseCase;
import com.telsalia.ilife.plugin.trip.response.NotifyResponse;
import com.telsalia.ilife.plugin.trip.usecase.repository.NotifyRepository;
import com.telsalia.ilife.protocol.trip.request.NotifyRequest;

import io.reactivex.Observable;

public class NotifyUseCase extends UseCase<NotifyResponse, NotifyRequest> {
    public final NotifyRepository notifyRepository;

    public NotifyUseCase(NotifyRepository notifyRepository) {
        this.notifyRepository = notifyRepository;
    }

    @Override
    public Observable<NotifyResponse> buildUseCaseObservable(NotifyRequest request) {
        return notifyRepository.applyNotify(request);
    }
}

package xyz.calretra.common.v2.analyse.work;

import android.content.Context;

import xyz.calretra.common.v2.analyse.publish.IEventAnalyser;

public final class EventAnalyserBuilder {
    public IEventAnalyser build(Context context, String apiKey) {
        return new EventAnalyserImpl(context, apiKey);
    }
}

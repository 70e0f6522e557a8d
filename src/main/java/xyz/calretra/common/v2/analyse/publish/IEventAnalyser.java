package xyz.calretra.common.v2.analyse.publish;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.calretra.common.v2.analyse.model.IBaseEventReportModel;

public interface IEventAnalyser {
    void initializeQueueLinked(List<IEventConfigModel> queuesConfig, String instanceTag);

    void reportCrashEvent(List<IBaseEventReportModel> reportModels, String instanceTag);

    void reportRealtimeEvent(IBaseEventReportModel reportModel, String instanceTag);

    void scheduleHistoryEvent(long initialDelay, long period, TimeUnit timeUnit);
}

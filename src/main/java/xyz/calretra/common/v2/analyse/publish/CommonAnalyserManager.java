/*
 * Holds one process-wide manager, built when its holder class loads, that creates an event
 * analyser per context and API key through EventAnalyserBuilder for its base manager class.
 */
package xyz.calretra.common.v2.analyse.publish;

import android.content.Context;

import xyz.calretra.common.v2.analyse.work.EventAnalyserBuilder;
import xyz.calretra.common.v2.singleton.IAbstractManager;

public class CommonAnalyserManager extends IAbstractManager<IEventAnalyser> {

    public static CommonAnalyserManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static CommonAnalyserManager instance = new CommonAnalyserManager();
    }

    private CommonAnalyserManager() {
        // Throws once the holder already has an instance, so a second construction fails.
        if (InstanceHolder.instance != null) {
            throw new RuntimeException("Singleton ...");
        }
    }

    @Override
    public IEventAnalyser createNewImpl(Context context, String apiKey) {
        return new EventAnalyserBuilder().build(context, apiKey);
    }


}

package pelmelix.common.module.systeminfoservice;

import android.content.Context;

import pelmelix.common.PELMELIXContext;

/** System facts service of the SDK; reads through the SDK's application context. */
public class TmsSystemInfoService {

    public Context getContext() {
        return PELMELIXContext.getApplicationContext();
    }
}

// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.prepare.controller, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.prepare.controller;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;

import java.util.ArrayList;
import java.util.List;

/** Base prepare controller: holds the launch context, its callback and the step interceptors. */
public class BasePrepareController extends PrepareController {
    protected PrepareContext context;
    protected PrepareCallback callback;
    /** Set when an interceptor has taken over an error, so subclasses skip their own fallback. */
    protected boolean errorIntercepted;
    protected final List<StepInterceptor> interceptors = new ArrayList<>();
    private int nextStep;

    public void bindContext(PrepareContext context, PrepareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setInterceptors(List<StepInterceptor> list) {
        interceptors.clear();
        if (list != null) {
            for (StepInterceptor interceptor : list) {
                interceptor.init(context, callback);
                interceptors.add(interceptor);
            }
        }
    }

    public void moveToError(PrepareException error) {
        errorIntercepted = false;
        for (StepInterceptor interceptor : interceptors) {
            if (interceptor.onError(error, this)) {
                errorIntercepted = true;
                return;
            }
        }
    }

    public void onGetAppInfo(AppModel appModel) {
        if (context != null) {
            context.setAppModel(appModel);
        }
        for (StepInterceptor interceptor : interceptors) {
            interceptor.onGetAppInfo(appModel);
        }
    }

    /**
     * Runs the remaining steps in order. An interceptor returning true holds the flow; it calls
     * moveToNext again to go on. After the last step the callback gets prepareFinish.
     */
    @Override
    public void moveToNext() {
        StepType[] steps = StepType.values();
        while (nextStep < steps.length) {
            PrepareStep step = new PrepareStep(steps[nextStep++]);
            for (StepInterceptor interceptor : interceptors) {
                if (interceptor.before(step, this)) {
                    return;
                }
            }
            for (StepInterceptor interceptor : interceptors) {
                if (interceptor.after(step, this)) {
                    return;
                }
            }
        }
        if (nextStep == steps.length && callback != null && context != null) {
            nextStep++;
            callback.prepareFinish(context.getPrepareData(), context.getAppModel(), null, context.getSceneParams());
        }
    }
}

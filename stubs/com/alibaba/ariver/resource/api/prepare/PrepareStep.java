// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

/** One step of the prepare flow. */
public class PrepareStep {
    private final StepType type;

    public PrepareStep(StepType type) {
        this.type = type;
    }

    public StepType getType() {
        return type;
    }
}

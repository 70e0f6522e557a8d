// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

/** The steps of preparing a mini app before it starts. */
public enum StepType {
    START,
    UPDATE
}

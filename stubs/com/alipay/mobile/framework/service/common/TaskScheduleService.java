// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.service.common, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.service.common;

public class TaskScheduleService {
    public static final Object ScheduleType = null;
}

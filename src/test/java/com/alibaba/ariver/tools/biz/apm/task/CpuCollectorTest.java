package com.alibaba.ariver.tools.biz.apm.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The CPU share is read from top's output: the column under the header's CPU name, on this process's row. */
public class CpuCollectorTest {

    @Test
    public void theCpuColumnIsFoundInTopsHeader() {
        // Android's top marks the sort column with brackets, next to the one-letter state column
        String header = "PID USER         PR  NI VIRT  RES  SHR S[%CPU] %MEM     TIME+ ARGS";
        String row = "4242 u0_a123      10 -10 4.1G 152M  98M S 12.0   3.9   0:08.51 com.telsalia.ilife";
        assertEquals("12.0", row.split("\\s+")[CpuCollector.findCpuColumnIndex(header)]);

        String plainHeader = "PID USER         PR  NI VIRT  RES  SHR S %CPU %MEM     TIME+ ARGS";
        assertEquals("12.0", row.split("\\s+")[CpuCollector.findCpuColumnIndex(plainHeader)]);
    }
}

package xyz.calretra.common.v2.analyse.model;

import java.util.Map;

/**
 * An event to report: its code, the values for the report macros, and a deep copy for queuing.
 */
public interface IBaseEventReportModel {
    String getEventCode();

    Map<String, String> getMacrosReplaceMap();

    Object deepCopy();
}

package com.ralrotra.reader.wo.widget;

/**
 * Fetches the platform configuration that the reader's widgets (ad intervals and switches) use.
 */
public class WidgetConfig {
    public static void fetchConfig() {
        ReaderApi.fetchConfig();
    }
}

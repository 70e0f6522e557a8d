// Stand-in for the Ariver container core (host runtime, not rebuilt): what the client does once preparation finishes.
package com.alibaba.ariver.app.api.activity;

public enum StartAction {
    DIRECT_START, SHOW_LOADING, SHOW_ERROR
}

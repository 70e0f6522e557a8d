package com.alibaba.ariver.tools.biz.apm.bean;

/**
 * One APM sample. Its type decides the key it is filed under when the samples are sent.
 */
public interface ApmModel {

    TYPE getModelType();

    enum TYPE {
        MEMORY("memory"),
        CPU("cpu");

        private final String key;

        TYPE(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}

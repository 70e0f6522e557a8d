/*
 * Holds only a public boolean ok flag, false until something sets it.
 */
package com.ralrotra.reader.wo.model.bean;

public class BaseBean {
    public boolean ok;
}

// Stand-in for PlayerBase (com.kk.taurus, not served here): bundle keys of player and receiver events.
package com.kk.taurus.playerbase.event;

public interface EventKey {
    String INT_DATA = "int_data";
    String INT_ARG1 = "int_arg1";
    String INT_ARG2 = "int_arg2";
    String BOOL_DATA = "bool_data";
    String SERIALIZABLE_DATA = "serializable_data";
}

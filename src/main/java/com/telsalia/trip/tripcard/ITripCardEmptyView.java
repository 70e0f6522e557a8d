/*
 * Bit flags and state codes: the low bits flag ticket and refresh, and FLAG_BIND_STATE masks the
 * top four bits holding the bind state.
 */
package com.telsalia.trip.tripcard;

public interface ITripCardEmptyView {
    int FLAG_HAS_TICKET = 0x00000001;
    int FLAG_REFRESHING = 0x00000010;

    int FLAG_BIND_STATE = 0xF0000000;
    int STATE_NO_LOGIN = 0;
    int STATE_REFRESHING = FLAG_REFRESHING;
    int STATE_HAS_TICKET = FLAG_HAS_TICKET;

    int STATE_NO_BIND = 0x10000000;
    int STATE_BIND = 0x20000000;
    int STATE_BIND_FACE = 0x40000000;

}

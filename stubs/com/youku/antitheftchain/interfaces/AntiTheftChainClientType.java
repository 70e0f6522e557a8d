// Stand-in for the Youku anti-theft-chain SDK (not served here): the members this app calls.
package com.youku.antitheftchain.interfaces;

public enum AntiTheftChainClientType {
    Internal,
    External
}

// Stand-in for the national-crypto BouncyCastle JSSE provider (not served here): an empty security provider under the given name.
package cn.com.bouncycastle.jsse.provider;

import java.security.Provider;

public class BouncyCastleJsseProvider extends Provider {
    public BouncyCastleJsseProvider(String name) {
        super("BCJSSE" + (name == null ? "" : "-" + name), "1.0", "stand-in JSSE provider without national-crypto suites");
    }
}

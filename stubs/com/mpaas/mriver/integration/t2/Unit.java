// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.t2, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.t2;

public class Unit {
}

// Stand-in for mPaaS core (not in the tree): base of a component's init parameters.
package com.mpaas.core;

public abstract class ComponentInitParam {
    public abstract String getName();
}

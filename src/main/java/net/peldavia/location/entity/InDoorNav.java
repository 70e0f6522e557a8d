/*
 * Data holder for one integer nav value, which is 0 until set.
 */
package net.peldavia.location.entity;

public class InDoorNav {
    private int nav;

    public int getNav() {
        return nav;
    }

    public void setNav(int nav) {
        this.nav = nav;
    }
}

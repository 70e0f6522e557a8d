/*
 * Empty onPreReq and onPostReq, so subclasses implement only onFailure and their success method.
 */
package net.peldavia.netty.callback.base;

public abstract class BaseCallback implements Callback {

    @Override
    public void onPreReq() {

    }

    @Override
    public void onPostReq() {

    }
}

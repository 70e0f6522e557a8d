/*
 * Failure response that carries a typed payload. The constructor fixes code to the fail value and
 * succeed to false, and leaves msg null until it is set.
 */
package net.peldavia.jsbridge.reponse;

/**
 * response fail and has data
 */

public class FailCustomResponseEntity<D> extends BaseResponseEntity {
    private D data;

    public FailCustomResponseEntity(D data) {
        this.data = data;
        setCode(HTTP_RESPONSE_FAIL);
        setSucceed(false);
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}

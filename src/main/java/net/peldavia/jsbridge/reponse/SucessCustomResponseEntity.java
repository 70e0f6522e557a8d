package net.peldavia.jsbridge.reponse;

/**
 * A successful answer to the page, carrying its data.
 */
public class SucessCustomResponseEntity<D> extends BaseResponseEntity {
    private D data;

    public SucessCustomResponseEntity(D data) {
        this.data = data;
        setCode(HTTP_RESPONSE_SUCCESS);
        setSucceed(true);
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}

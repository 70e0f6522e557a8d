package unnamed;

/**
 * Whether an account has paid for a video album (cid). A status or chargeStatus of 2 means paid.
 */
public class VideoChargeInfoBean {

    public static final int STATUS_PAID = 2;

    public String accountId;
    public int cid;
    public int status;
    public int chargeStatus;

    public VideoChargeInfoBean() {
    }

    public VideoChargeInfoBean(String accountId, int cid, int status) {
        this.accountId = accountId;
        this.cid = cid;
        this.status = status;
        this.chargeStatus = status;
    }

    public boolean isPaid() {
        return status == STATUS_PAID || chargeStatus == STATUS_PAID;
    }
}

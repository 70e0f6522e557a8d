package xyz.calretra.common.v2;

public final class R {
    public static final class string {

        public final static int calretra_image_load_failed = 2131820692;

        public final static int calretra_server_not_response = 2131820694;

        public final static int calretra_server_unknown_exception = 2131820695;
    }
}

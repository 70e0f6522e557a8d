package com.mpaas.control;

public final class R {
    public static final class string {
        public static final int license_tip_illegal = 2131822419;
        public static final int license_tip_illegal_overdue = 2131822420;
        public static final int license_tip_illegal_properties = 2131822421;
        public static final int license_tip_illegal_success = 2131822422;
        public static final int license_tip_illegal_trial = 2131822423;
        public static final int license_tip_illegal_version = 2131822424;
    }
}

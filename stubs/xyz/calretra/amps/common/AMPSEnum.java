// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.common;

public class AMPSEnum {
    public enum AMPSSDKInitStatus {
        AMPSAdSDKInitStatusUnInit(0),
        AMPSAdSDKInitStatusLoading(1),
        AMPSAdSDKInitStatusSuccess(2),
        AMPSAdSDKInitStatusFail(3);

        private final int code;

        AMPSSDKInitStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}

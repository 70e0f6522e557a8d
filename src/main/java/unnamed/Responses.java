/*
 * Parses a JSON server response into a Result2 holding a code, message and response id. Key names
 * come from ConstantKeys and from constants built at class load by DeviceUtils2.fromBytes.
 */
package unnamed;

import org.json.JSONObject;

public class Responses {
    /**
     * These values are produced by DeviceUtils2.fromBytes when the class loads; CODE_KEY is the
     * JSON key that parseResult reads the code from.
     */
    public static final String FIRST_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String SECOND_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String THIRD_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String FOURTH_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String FIFTH_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String SIXTH_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String CODE_KEY = DeviceUtils2.fromBytes(new byte[0]);

    /**
     * JSON field names given as plain literals.
     */
    public static final String requestIdKey = "requestId";
    public static final String deviceIdKey = "deviceId";
    public static final String networkKey = "network";
    public static final String timestampKey = "timestamp";
    public static final String sceneTypeKey = "sceneType";
    public static final String dataKey = "data";

    public static class Result2 {
        /**
         * -1 marks a code that was not found or not parsed.
         */
        public int code = -1;
        public String message;
        public String responseId;

        @Override
        public String toString() {
            // Produces text of the form Result{code=0, message='ok', responseId='r1'}; null fields
            // print as null.
            StringBuilder sb = StringBuilderUtils.newBuilder("Result{code=");
            sb.append(this.code);
            sb.append(", message='");
            sb.append(this.message);
            sb.append('\'');
            sb.append(", responseId='");
            sb.append(this.responseId);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Never throws: any failure, including input that is not a JSON object, is printed and leaves
     * the defaults, which are code -1 and null message and responseId.
     */
    public static Result2 parseResult(String responseString) {
        Result2 result = new Result2();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // optString returns an empty string for a missing key, so a parsed object without the
            // field gives "" instead of null.
            result.message = jsonObj.optString(ConstantKeys.MESSAGE_KEY);
            result.code = jsonObj.optInt(CODE_KEY, -1);
            result.responseId = jsonObj.optString(ConstantKeys.RESPONSE_ID_KEY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}

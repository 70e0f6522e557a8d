// Part of the backend stand-in: the user centre's accounts. Verification codes are "sent" to the
// mobile's inbox here (a phone's SMS inbox stands in for the carrier), login by mobile and code hands
// out tokens, logout ends the token, and the profile is read and changed (nickname, gender,
// birthday, icon: the address an upload answered).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountEndpoints {
    static final long CODE_LIFE = 5 * 60 * 1000L;
    /** The server's answer to a code that is wrong, used or expired. */
    static final int WRONG_CODE = 17002;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_USER_NO = new AtomicLong(10000001L);
    /** The last code sent to each mobile, with the time it runs out. */
    private static final Map<String, String> codeByMobile = new ConcurrentHashMap<>();
    private static final Map<String, Long> codeExpiry = new ConcurrentHashMap<>();
    /** The last message each mobile received, as the phone shows it. */
    private static final Map<String, String> inbox = new ConcurrentHashMap<>();
    private static final Map<String, String> userByMobile = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> profileByUser = new ConcurrentHashMap<>();
    /** Mobiles of the company's own staff (enterprise users). */
    private static final java.util.Set<String> staffMobiles = ConcurrentHashMap.newKeySet();

    /** Users who passed the WeChat real-name check, with the name it confirmed. */
    private static final Map<String, String> realNameByUser = new ConcurrentHashMap<>();

    private AccountEndpoints() {
    }

    /** The last SMS or voice message the backend sent to a mobile (what the user reads on the phone). */
    public static String inbox(String mobile) {
        return inbox.get(mobile);
    }

    /** The profile the user centre holds for a mobile's account, or null when it has none. */
    public static JSONObject profileOf(String mobile) {
        String user = userByMobile.get(mobile);
        return user == null ? null : profileByUser.get(user);
    }

    /** The operator enters a mobile as one of the company's staff. */
    public static void addStaff(String mobile) {
        staffMobiles.add(mobile);
    }

    /** WeChat confirms the real name of the account of a mobile (the check runs in WeChat). */
    public static void realNameAuthorised(String mobile, String realName) {
        realNameByUser.put(userByMobile.get(mobile), realName);
    }

    /** The user of a mobile's account, or null. */
    static String userOf(String mobile) {
        return userByMobile.get(mobile);
    }

    /** The confirmed real name of a user, or null. */
    static String realNameOf(String user) {
        return realNameByUser.get(user);
    }

    static void register(Backend b) {
        b.on("/user/authState", call -> {
            String user = b.user(call);
            HomeEndpoints.WX_AUTH_ASKED.add(user);
            String realName = realNameByUser.get(user);
            JSONObject data = new JSONObject();
            data.put("authState", realName == null ? "0" : "1");
            data.put("realName", realName);
            return data;
        });
        b.on("/user/enterpriseUser", call -> {
            JSONObject data = new JSONObject();
            data.put("result", staffMobiles.contains(profileByUser.get(b.user(call)).getString("mobile")));
            return data;
        });
        b.on("/user/sendSms/getAppRegVerifycode", call -> sendCode(call, "SMS"));
        b.on("/user/sendSms/voiceCode", call -> sendCode(call, "VOICE"));
        b.on("/user/login", call -> {
            String mobile = mobile(call);
            checkCode(mobile, call.param("verifyCode"));
            String user = userByMobile.computeIfAbsent(mobile, m -> {
                String no = String.valueOf(NEXT_USER_NO.getAndIncrement());
                JSONObject profile = new JSONObject();
                profile.put("userNo", no);
                profile.put("mobile", m);
                profile.put("nickName", "");
                profile.put("icon", "");
                profile.put("gender", 0);
                profile.put("birthday", "");
                profileByUser.put(no, profile);
                return no;
            });
            JSONObject data = SessionEndpoints.issueTokens(b, user);
            data.putAll(profileByUser.get(user));
            return data;
        });
        // The app clears its token before it calls logout, so a call without a known token is
        // answered as done too.
        b.on("/user/logout", call -> {
            if (call.token != null) {
                b.userByToken.remove(call.token);
            }
            return new JSONObject();
        });
        // Account deletion: a code to the account's own mobile, then the deletion with that code.
        b.on("/user/getCancelVerifyCode", call -> {
            String mobile = profileByUser.get(b.user(call)).getString("mobile");
            sendCode(mobile, "SMS");
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        b.on("/user/cancel", call -> {
            String user = b.user(call);
            String mobile = profileByUser.get(user).getString("mobile");
            checkCode(mobile, call.param("verifyCode"));
            profileByUser.remove(user);
            userByMobile.remove(mobile);
            b.userByToken.values().removeIf(user::equals);
            b.userByRefreshToken.values().removeIf(user::equals);
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        b.on("/user/getuserinfo", call -> profileByUser.get(b.user(call)));
        b.on("/user/nickName/update", call -> {
            JSONObject profile = profileByUser.get(b.user(call));
            String nickName = call.param("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new Backend.Failure(-1, "nickName empty");
            }
            profile.put("nickName", nickName.trim());
            return profile;
        });
        b.on("/user/gender/update", call -> {
            String gender = call.param("gender");
            if (!"1".equals(gender) && !"2".equals(gender)) {
                throw new Backend.Failure(-1, "gender is 1 or 2");
            }
            JSONObject profile = profileByUser.get(b.user(call));
            profile.put("gender", Integer.parseInt(gender));
            return profile;
        });
        b.on("/user/birthday/update", call -> {
            JSONObject profile = profileByUser.get(b.user(call));
            profile.put("birthday", call.param("birthday"));
            return profile;
        });
        b.on("/user/icon/update", call -> {
            JSONObject profile = profileByUser.get(b.user(call));
            profile.put("icon", call.param("icon"));
            return profile;
        });
    }

    private static Object sendCode(Backend.Call call, String channel) throws Backend.Failure {
        sendCode(mobile(call), channel);
        return new JSONObject();
    }

    /** A code sent to the mobile, used once, within its life; else the wrong-code refusal. */
    private static void checkCode(String mobile, String code) throws Backend.Failure {
        String sent = codeByMobile.get(mobile);
        Long expiry = codeExpiry.get(mobile);
        if (sent == null || !sent.equals(code) || expiry == null || expiry < System.currentTimeMillis()) {
            throw new Backend.Failure(WRONG_CODE, "verify code wrong");
        }
        codeByMobile.remove(mobile);
        codeExpiry.remove(mobile);
    }

    private static void sendCode(String mobile, String channel) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(RANDOM.nextInt(10));
        }
        codeByMobile.put(mobile, code.toString());
        codeExpiry.put(mobile, System.currentTimeMillis() + CODE_LIFE);
        inbox.put(mobile, channel + " " + code);
    }

    private static String mobile(Backend.Call call) throws Backend.Failure {
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Backend.Failure(17001, "mobile wrong");
        }
        return mobile;
    }
}

// Part of the backend stand-in: the face, ticket and phone checks. The e-ticket and face steps run
// through the app's 12306 client proxy: the server hands the app a request for 12306 (url, headers,
// base64 body and the follow-up path), the app runs it and posts 12306's reply back, and the server
// answers from that reply. 12306 itself is stood in for by a small HTTPS server on loopback (its
// certificate ships below; the device stand-in trusts it) that keeps 12306 accounts, their
// sessions, e-tickets and face checks. A person who can't sign in to 12306 recovers the password, or
// closes the account before registering anew, by ID number, name and a face check.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class CheckEndpoints {
    /** A PKCS12 store (password "backend") with the 12306 stand-in's key and self-signed certificate for 127.0.0.1. */
    private static final String KEYSTORE = "MIIEEAIBAzCCA7oGCSqGSIb3DQEHAaCCA6sEggOnMIIDozCCASoGCSqGSIb3DQEHAaCCARsEggEXMIIBEzCCAQ8GCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRVqlZRSn4AgdQFqYUtLCiTICoyAAICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEGrLVwfRyQt9jVjUHgfWPC8EUMxYNABW/c+iINKRNkAw5iHFfx5L7RGXqF37n3jn9Nn7WaR2NaNtK7YUpFRnlFwP0CEt9rq3G0R7nAOxtNGCncoHHt3GhHbCr1uJY1wcyYq+MUAwGwYJKoZIhvcNAQkUMQ4eDABzADEAMgAzADAANjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3MzA5Nzk5NTg2MIICcQYJKoZIhvcNAQcGoIICYjCCAl4CAQAwggJXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFEkIihoFzh8qfyJIlVT4pSpZm5RFAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQ2CLtJKWJ2LgVQUrUKC1lNYCCAeD+6xBAQHbBxptvr3wW12NdhNyIPn6sEg4cCczhQx5J5OTz/4SoT/Zxnngqfnn64W1NKH5KGqhCO8Hwew3Pjx4vN4YiXKAFx2nJjEwcOMYOG8SHK2naQ1fuewF3N55kkMyw0U9rDSB6V4qY4yoghrpA+ZP4FWlA6CrzbnbB0i6oTCBdEDu9eVK/Jj8WOA1RK5RkSCWKf9YPKsUl2iHYomOYZ1hg1Q5e4LD2zlHKV98sM8ZpTjAT7mrv1yf3xcfJo/zA3CSlqjoMaPWOjyTD78d2ZsLDEs/QWWNRvrZGz3cnrrit07cReLWgRkkVT2VgG2OASRSKbTh27kYSO1WyN+lRWJOoi39cPd5XYcXZeXEBZ4awBKUYwQCrCZsyqggO3THmji1inN/DGm3Q7F1UTYRyklheAkMS66BNgDwE64SdEluf3+z1R36jyBEjNbERiiYrsW+PLhwwjHqTdICA5BqjSkt/E438BM9tiD8qQcV+KL/uaI6qNN9N99s1xjwwraACJBZIlJHsWXDpcGggJavi13Xv3QwpE+mSAquqnH6T/HTU6uxjVidIOE+frGpfvUVtN5t9WVJ+c9TZo89qD8WpiHGk15zmrKz+DVTXFAtj/5B01Bw+8nRqGId7pv8zpC4wTTAxMA0GCWCGSAFlAwQCAQUABCBscaYp2YmNVft38BETOCnYNXnp/QVFyXd5QCOj0FDzEwQUzs543yAiwbyx+s5Fv5JkXH3QH4YCAicQ";

    /** A 12306 account. */
    public static final class Account {
        public final String user12306;
        public final String name;
        public final String idNo;
        public final String mobile;
        /** Set once a face check passed on 12306; e-tickets need it. */
        public volatile boolean faceVerified;
        /** Set once the phone check passed. */
        public volatile boolean mobileChecked;
        /** Set once the ID document was checked. */
        public volatile boolean certChecked;
        /** The secret a face check for a forgotten password hands out; the new password is set with it. */
        public volatile String resetSecret;
        /** travelId -> ticket (fields as the e-ticket reply carries them; one bought for another passenger has its passengerName). */
        public final Map<String, JSONObject> tickets = new ConcurrentHashMap<>();
        final Map<String, JSONObject> faceChecks = new ConcurrentHashMap<>();

        public Account(String user12306, String name, String idNo, String mobile) {
            this.user12306 = user12306;
            this.name = name;
            this.idNo = idNo;
            this.mobile = mobile;
        }

        /** Adds an e-ticket of this account and returns its travel id. */
        public String addTicket(String trainNumber, String date, String carriageNo, String seatNo, String seatType, String price) {
            String travelId = "T" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L);
            JSONObject t = new JSONObject(true);
            t.put("trainNumber", trainNumber);
            t.put("planStartTime", date);
            t.put("carriageNo", carriageNo);
            t.put("seatNo", seatNo);
            t.put("seatType", seatType);
            t.put("mount", price);
            t.put("passengerType", 1);
            t.put("certType", "1");
            tickets.put(travelId, t);
            return travelId;
        }

        /** As above, with the journey: stations and departure / arrival (seconds since the epoch). */
        public String addTicket(String trainNumber, String date, String carriageNo, String seatNo, String seatType, String price,
                                String from, String to, int startTime, int arriveTime) {
            String travelId = addTicket(trainNumber, date, carriageNo, seatNo, seatType, price);
            JSONObject t = tickets.get(travelId);
            t.put("startStationName", from);
            t.put("arriveStationName", to);
            t.put("startTime", startTime);
            t.put("arriveTime", arriveTime);
            return travelId;
        }
    }

    private static CheckEndpoints sInstance;

    private final Backend b;
    private final HttpsServer s12306;
    /** 12306 sessions: cookie value -> account. */
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** The 12306 session the server holds for a device or user. */
    private final Map<String, String> sessionByWho = new ConcurrentHashMap<>();
    /** The accounts 12306 holds, by ID number. */
    private final Map<String, Account> accountsByIdNo = new ConcurrentHashMap<>();
    /** The driving licence each user holds (what an OCR of its two sides reads), and the OCR state. */
    final Map<String, JSONObject> licences = new ConcurrentHashMap<>();
    final Map<String, Integer> ocrStatus = new ConcurrentHashMap<>();
    final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** Liveness certifications by id. */
    final Map<String, JSONObject> certifies = new ConcurrentHashMap<>();
    /** Uploaded files by the URL handed out for them. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Phone checks: who -> the code the user is to send by SMS. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private CheckEndpoints(Backend b) throws Exception {
        this.b = b;
        initTls();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), "backend".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "backend".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        s12306 = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s12306.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s12306.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "12306");
            t.setDaemon(true);
            return t;
        }));
        s12306.createContext("/", this::serve12306);
        s12306.start();
        // The device trusts 12306's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /**
     * The JDK's TLS sets up its named curves once per process; with the host's Conscrypt provider
     * first in line that set-up fails, so it runs once here with the JDK's own providers.
     */
    private static void initTls() throws Exception {
        java.security.Provider[] providers = java.security.Security.getProviders();
        int at = -1;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                at = i;
            }
        }
        if (at < 0) {
            SSLContext.getInstance("TLS", "SunJSSE");
            return;
        }
        java.security.Security.removeProvider("Conscrypt");
        try {
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(null, null, null);
            ssl.createSSLEngine();
        } finally {
            java.security.Security.insertProviderAt(providers[at], at + 1);
        }
    }

    static void register(Backend b) throws Exception {
        CheckEndpoints c = new CheckEndpoints(b);
        sInstance = c;
        // e-ticket QR code: 12306 gives the ticket of the travel when the account's face is checked
        proxy(b, "/faceclient/qrcode", "/otn/eticket/qrcode", call -> form("travelId", call.param("travelId")), (call, reply) -> {
            if (!reply.getBooleanValue("status")) {
                throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
            }
            JSONObject data = reply.getJSONObject("data");
            data.put("success", true);
            return data;
        });
        // apply for a face check
        proxy(b, "/faceclient/apply", "/otn/face/apply", call -> form("reqID", call.param("reqID"), "faceType", call.param("faceType")), (call, reply) -> {
            if (!reply.getBooleanValue("status")) {
                throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
            }
            JSONObject data = reply.getJSONObject("data");
            data.put("success", true);
            return data;
        });
        // the two face images
        proxy(b, "/faceclient/submitImage", "/otn/face/submit", call -> form("reqID", call.param("reqID"),
                "img1", call.param("faceImageBase641"), "img2", call.param("faceImageBase642")), SUBMITTED);
        // the face check's result
        proxy(b, "/faceclient/checkResult", "/otn/face/result", call -> form("reqID", call.param("reqID")), (call, reply) -> {
            JSONObject data = new JSONObject(true);
            data.put("success", reply.getBooleanValue("status"));
            return data;
        });
        proxy(b, "/faceclient/getPublicKey", "/otn/face/publicKey", call -> form(), (call, reply) -> {
            JSONObject data = new JSONObject(true);
            data.put("success", reply.getBooleanValue("status"));
            data.put("publicKey", reply.getString("data"));
            return data;
        });
        // is the 12306 session alive
        proxy(b, "/faceclient/checkToken", "/otn/login/checkUser", call -> form(), (call, reply) -> {
            if (!reply.getBooleanValue("status")) {
                throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
            }
            return reply.getJSONObject("data");
        });
        // the silent check of the 12306 session before each ticket sync; skipped while the server holds none
        proxy(b, "/faceclient/checkTokenSilent", "/otn/login/checkUser", true, call -> form(), (call, reply) -> {
            if (!reply.getBooleanValue("status")) {
                throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
            }
            return reply.getJSONObject("data");
        });
        // a forgotten password (face type 3) and closing an account (face type 4): a face check of the
        // person of the ID number and name given; passed, it hands out the password secret or closes
        identityFaceCheck(b, "/faceclient/findPwdApply", "/faceclient/findPwdSubmit", "/otn/forgetPassword");
        identityFaceCheck(b, "/faceclient/closeAccountApply", "/faceclient/closeAccountSubmit", "/otn/closeAccount");
        // the 12306 account bound on this device, as the account pages read it
        b.on("/travel/get12306Accout", call -> {
            Account a = c.account(call);
            if (a == null) {
                throw new Backend.Failure(200000, "未绑定12306账号");
            }
            JSONObject data = new JSONObject(true);
            data.put("user12306Id", a.user12306);
            data.put("realName", a.name);
            data.put("certType", "1");
            data.put("certTypeName", "二代身份证");
            data.put("certNo", a.idNo.length() > 8 ? a.idNo.substring(0, 4) + "**********" + a.idNo.substring(a.idNo.length() - 4) : a.idNo);
            data.put("isValid", 0);
            data.put("isExit", 0);
            // 1: the ID document still has to be checked before the face
            data.put("validCert", a.certChecked ? 0 : 1);
            data.put("validFace", a.faceVerified ? 0 : 1);
            data.put("syncSelfTicket", 0);
            data.put("canBuyTicket", 1);
            return data;
        });
        // the mobile number of the bound 12306 account, for the phone check
        b.on("/account12306/getAccountInfo", call -> {
            Account a = c.account(call);
            if (a == null) {
                throw new Backend.Failure(200000, "您的12306账号未绑定或未核验手机号，请选择其他方式");
            }
            JSONObject data = new JSONObject(true);
            data.put("mobile", a.mobile);
            data.put("isMobileChecked", a.mobileChecked);
            return data;
        });
        // phone check: the code 12306 sent back to the phone after the user's SMS
        b.on("/travel/checkMobileCode", call -> {
            Account a = c.account(call);
            String mobile = call.param("mobileNo");
            if (a == null || !a.mobile.equals(mobile)) {
                throw new Backend.Failure(200000, "手机号与12306账号不一致");
            }
            String expected = c.smsCodes.get(mobile);
            if (expected == null || !expected.equals(call.param("randCode"))) {
                throw new Backend.Failure(1001, "验证码错误，请重新输入");
            }
            c.smsCodes.remove(mobile);
            a.mobileChecked = true;
            return new JSONObject();
        });
        // video liveness: a certification is opened for a person, asks for a random action
        // sequence, takes the uploaded video and passes when a video for it came in
        b.on("/user/initCertify", call -> {
            String name = call.param("name");
            String certNo = call.param("certNo");
            if (name == null || name.trim().length() < 2 || certNo == null || !certNo.matches("[0-9]{17}[0-9Xx]")) {
                throw new Backend.Failure(1001, "姓名或证件号码不正确");
            }
            String certifyId = "CF" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JSONObject certify = new JSONObject(true);
            certify.put("name", name);
            certify.put("certNo", certNo);
            c.certifies.put(certifyId, certify);
            JSONObject data = new JSONObject(true);
            data.put("outerSerialNo", call.param("outerSerialNo"));
            data.put("certifyId", certifyId);
            return data;
        });
        b.on("/user/faceCertifyActionSeq", call -> {
            JSONObject certify = c.certifies.get(String.valueOf(call.param("certifyId")));
            if (certify == null) {
                throw new Backend.Failure(1002, "认证标识无效");
            }
            // 1: open the mouth, 2: blink; both, in a random order
            String seq = Math.random() < 0.5 ? "1,2" : "2,1";
            certify.put("actionSeq", seq);
            JSONObject data = new JSONObject(true);
            data.put("actionSeq", seq);
            return data;
        });
        b.on("/upload/faceFile", call -> {
            byte[] file = multipartFile(call.raw);
            if (file.length == 0) {
                throw new Backend.Failure(1003, "文件为空");
            }
            String url = "https://file.example/face/" + UUID.randomUUID().toString().replace("-", "") + ".mp4";
            c.files.put(url, file);
            JSONObject data = new JSONObject(true);
            data.put("fileUrl", url);
            return data;
        });
        b.on("/user/faceCertify", call -> {
            JSONObject certify = c.certifies.get(String.valueOf(call.param("certifyId")));
            byte[] video = c.files.get(String.valueOf(call.param("video")));
            JSONObject data = new JSONObject(true);
            // 1: passed; 2: no such certification or video
            data.put("result", certify != null && certify.containsKey("actionSeq") && video != null && video.length > 0 ? 1 : 2);
            if (certify != null) {
                certify.put("result", data.get("result"));
            }
            return data;
        });
        // a ticket's QR code (as 12306 issues it: travelId|train|seat|nonce) read back into the ticket
        b.on("/travel/qrCode", call -> {
            b.user(call);
            String code = String.valueOf(call.param("code"));
            String travelId = code.split("\\|")[0];
            JSONObject ticket = null;
            Account owner = null;
            for (Account a : c.sessions.values()) {
                if (a.tickets.containsKey(travelId)) {
                    ticket = a.tickets.get(travelId);
                    owner = a;
                }
            }
            if (ticket == null || !code.startsWith(travelId + "|" + ticket.getString("trainNumber") + "|")) {
                throw new Backend.Failure(2001, "无法识别的车票二维码");
            }
            JSONObject info = new JSONObject(true);
            info.put("trainNumber", ticket.getString("trainNumber"));
            info.put("day", ticket.getString("planStartTime").split(" ")[0]);
            info.put("startStationName", ticket.getString("startStationName"));
            info.put("arriveStationName", ticket.getString("arriveStationName"));
            info.put("startTime", ticket.getIntValue("startTime"));
            info.put("arriveTime", ticket.getIntValue("arriveTime"));
            info.put("carriageNo", ticket.getString("carriageNo"));
            info.put("seat", ticket.getString("seatNo"));
            info.put("seatType", ticket.getString("seatType"));
            info.put("username", owner.name);
            info.put("saveTime", (int) (System.currentTimeMillis() / 1000));
            info.put("isEffective", 1);
            info.put("code12306", 0);
            JSONObject data = new JSONObject(true);
            data.put("isBind", 1);
            data.put("isEffective", 1);
            data.put("isSuccess", 1);
            data.put("ticketInfo", info);
            return data;
        });
        // driving licence (cloud face): uploads, OCR of the two sides, and the OCR status
        b.on("/fileupload/fileUp", call -> {
            byte[] file = multipartFile(call.raw);
            if (file.length == 0) {
                throw new Backend.Failure(1003, "文件为空");
            }
            String url = "https://file.example/upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            c.files.put(url, file);
            JSONObject data = new JSONObject(true);
            data.put("fileUrl", url);
            return data;
        });
        b.on("/user/driver/driverOcr", call -> {
            String user = b.user(call);
            byte[] first = c.files.get(String.valueOf(call.param("drivePicFirst")));
            byte[] second = c.files.get(String.valueOf(call.param("drivePicSecond")));
            JSONObject licence = c.licences.get(user);
            if (first == null || second == null) {
                throw new Backend.Failure(3002, "请上传驾驶证正副页");
            }
            if (licence == null) {
                throw new Backend.Failure(3001, "未识别到驾驶证信息");
            }
            c.ocrStatus.put(user, 2);
            JSONObject data = new JSONObject(true);
            data.put("driveInfo", licence);
            return data;
        });
        b.on("/user/driver/ocrStatus", call -> {
            String user = b.user(call);
            int status = c.ocrStatus.getOrDefault(user, 0);
            JSONObject data = new JSONObject(true);
            data.put("ocrStatus", status);
            if (status >= 2) {
                data.put("driveInfo", c.licences.get(user));
            }
            return data;
        });
        // cloud face: the code to read out while recording, and the face checks (with the car's door
        // or the account): they need a picture or video of the face and a licence the user holds
        b.on("/user/facein/getVerifycode", call -> {
            String user = b.user(call);
            String code = String.valueOf(1000 + (int) (Math.random() * 9000));
            c.verifyCodes.put(user, code);
            JSONObject data = new JSONObject(true);
            data.put("verifyCode", code);
            return data;
        });
        Backend.Endpoint faceAuth = call -> {
            String user = b.user(call);
            byte[] face = c.files.get(String.valueOf(call.param("videoUrl")));
            if (face == null || face.length == 0) {
                throw new Backend.Failure(3004, "未收到人脸影像");
            }
            if (!c.licences.containsKey(user)) {
                throw new Backend.Failure(3003, "请先完成驾驶证认证");
            }
            c.ocrStatus.put(user, 3);
            return new JSONObject();
        };
        b.on("/user/facein/openCarAuth", faceAuth);
        b.on("/user/facein/userAuth", faceAuth);
        // ID document check: against the 12306 account bound on this device
        b.on("/travel/certValidCheck", call -> {
            Account a = c.account(call);
            String certNo = String.valueOf(call.param("certNo")).trim();
            String realName = String.valueOf(call.param("realName")).trim();
            JSONObject data = new JSONObject(true);
            String result;
            if (a == null) {
                throw new Backend.Failure(200000, "未绑定12306账号");
            } else if (!certNo.matches("[0-9]{17}[0-9Xx]")) {
                result = "-2";
            } else if (realName.length() < 2) {
                result = "-3";
            } else if (a.idNo.equalsIgnoreCase(certNo) && a.name.equals(realName)) {
                result = "0";
                a.certChecked = true;
            } else {
                result = "-1";
            }
            data.put("result", result);
            data.put("description", "0".equals(result) ? "一致" : "不一致");
            return data;
        });
    }

    /** The one instance, once the backend has started. */
    public static CheckEndpoints of(Backend b) {
        return sInstance;
    }

    /** The tokens a login of {@code user} hands out (what the SMS-code login answers). */
    public static JSONObject login(Backend b, String user) {
        return SessionEndpoints.issueTokens(b, user);
    }

    /** The driving licence a user holds: what the OCR of its photos reads. */
    public void holdLicence(String user, String name, String licenseNo, String level, String start, String end) {
        JSONObject licence = new JSONObject(true);
        licence.put("name", name);
        licence.put("licenseNo", licenseNo);
        licence.put("licenseLevel", level);
        licence.put("licenseStartTime", start);
        licence.put("licenseEndTime", end);
        licences.put(user, licence);
    }

    /** 12306 holds the account (its owner registered it there). */
    public void open12306(Account account) {
        accountsByIdNo.put(account.idNo.toUpperCase(), account);
    }

    /** Whether 12306 still holds the account (it is not closed). */
    public boolean holds12306(Account account) {
        return accountsByIdNo.get(account.idNo.toUpperCase()) == account;
    }

    /** Binds a 12306 account to a user (as the 12306 login in the account pages does). */
    public void bind12306(String user, Account account) {
        open12306(account);
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, account);
        sessionByWho.put("user:" + user, session);
    }

    /**
     * An SMS from a phone to 12306: "666" asks for a check code, which 12306 texts back (the
     * returned text is that reply); anything else gets no code.
     */
    public String sms12306(String fromMobile, String body) {
        if (!"666".equals(body == null ? null : body.trim())) {
            return null;
        }
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(fromMobile, code);
        return code;
    }

    String who(Backend.Call call) {
        String user = call.token == null ? null : b.userByToken.get(call.token);
        return user != null ? "user:" + user : "device:" + call.cguid;
    }

    Account account(Backend.Call call) {
        String session = sessionByWho.get(who(call));
        if (session == null && call.token != null && b.userByToken.get(call.token) != null) {
            session = sessionByWho.get("device:" + call.cguid);
        }
        return session == null ? null : sessions.get(session);
    }

    interface Request12306 {
        String body(Backend.Call call) throws Exception;
    }

    interface Answer {
        Object answer(Backend.Call call, JSONObject reply12306) throws Exception;
    }

    /** The answer to a submitted step: whether 12306 took it, with what it gave back. */
    private static final Answer SUBMITTED = (call, reply) -> {
        JSONObject data = new JSONObject(true);
        data.put("success", reply.getBooleanValue("status"));
        if (reply.getBooleanValue("status")) {
            data.putAll(reply.getJSONObject("data"));
        }
        return data;
    };

    /**
     * A proxied step: {@code path} hands out the 12306 request (with the session cookie the server
     * holds for the caller), {@code path + "/result"} reads 12306's reply the app posts back.
     */
    private static void proxy(Backend b, String path, String path12306, Request12306 request, Answer answer) {
        proxy(b, path, path12306, false, request, answer);
    }

    /** As above; {@code sessionOnly}: without a 12306 session for the caller the step is skipped (nothing to ask). */
    private static void proxy(Backend b, String path, String path12306, boolean sessionOnly, Request12306 request, Answer answer) {
        b.on(path, call -> {
            if (sessionOnly && sInstance.session(call) == null) {
                JSONObject skip = new JSONObject(true);
                skip.put("skip", true);
                return skip;
            }
            JSONObject data = sInstance.request12306(call, path12306, request.body(call));
            data.put("nextUrl", "/trip-server-app" + path + "/result");
            JSONObject next = new JSONObject();
            next.put("step", path12306);
            data.put("nextBody", next);
            data.put("skip", false);
            return data;
        });
        b.on(path + "/result", call -> {
            JSONObject next = call.params.getJSONObject("nextBody");
            if (next == null || !path12306.equals(next.getString("step"))) {
                throw new Backend.Failure(-1, "step unknown");
            }
            String base64 = call.params.getString("base64Str");
            if (base64 == null || base64.isEmpty()) {
                throw new Backend.Failure(-1, "12306 did not answer");
            }
            return answer.answer(call, JSON.parseObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8)));
        });
    }

    /**
     * The two proxied steps of a face check by identity: the apply (biz and zim ids) and the face
     * images with those ids. A person who can't sign in has no 12306 user name, so no request id.
     */
    private static void identityFaceCheck(Backend b, String applyPath, String submitPath, String page12306) {
        proxy(b, applyPath, page12306 + "/faceApply", call -> form("idNo", call.param("uId"), "name", call.param("uName")), (call, reply) -> {
            if (!reply.getBooleanValue("status")) {
                throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
            }
            JSONObject data = reply.getJSONObject("data");
            data.put("success", true);
            return data;
        });
        proxy(b, submitPath, page12306 + "/faceSubmit", call -> form("idNo", call.param("uId"), "name", call.param("uName"),
                "bizId", call.param("bizId"), "zimId", call.param("zimId"),
                "img1", call.param("faceImageBase641"), "img2", call.param("faceImageBase642")), SUBMITTED);
    }

    /**
     * A request to 12306 that the device runs for the caller, with the session cookie the server
     * holds for it: url, header and the base64 body.
     */
    JSONObject request12306(Backend.Call call, String path12306, String form) {
        String session = session(call);
        Map<String, List<String>> header = new LinkedHashMap<>();
        header.put("Content-Type", Collections.singletonList("application/x-www-form-urlencoded"));
        header.put("Cookie", Collections.singletonList("tk=" + (session == null ? "" : session)));
        JSONObject data = new JSONObject(true);
        data.put("url", "https://" + s12306.getAddress().getAddress().getHostAddress() + ":" + s12306.getAddress().getPort() + path12306);
        data.put("header", header);
        data.put("body", Base64.getEncoder().encodeToString(form.getBytes(StandardCharsets.UTF_8)));
        return data;
    }

    /** The 12306 session the server holds for the caller (its user, else its device), or null. */
    String session(Backend.Call call) {
        String session = sessionByWho.get(who(call));
        return session == null && call.token != null ? sessionByWho.get("device:" + call.cguid) : session;
    }

    /** The content of the first part of a multipart/form-data body that carries a file name. */
    static byte[] multipartFile(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int nl = text.indexOf("\r\n");
        if (!text.startsWith("--") || nl < 0) {
            return new byte[0];
        }
        String boundary = text.substring(0, nl);
        int part = text.indexOf("filename=");
        if (part < 0) {
            return new byte[0];
        }
        int start = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return new byte[0];
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static String form(String... kv) throws Exception {
        // 12306's pages all take the (empty) json attribute
        StringBuilder sb = new StringBuilder("_json_att=");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    // ---- the 12306 stand-in ----

    private void serve12306(HttpExchange exchange) {
        JSONObject reply = new JSONObject(true);
        try {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String session = cookie != null && cookie.startsWith("tk=") ? cookie.substring(3) : "";
            Account a = sessions.get(session);
            Map<String, String> form = new LinkedHashMap<>();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/otn/forgetPassword/") || path.startsWith("/otn/closeAccount/")) {
                answerByIdentity(path, form, reply);
            } else if (a == null) {
                reply.put("status", false);
                reply.put("errorCode", 200000);
                reply.put("messages", "请先登录12306账号");
            } else {
                answer12306(path, a, form, reply);
            }
        } catch (Exception e) {
            reply.put("status", false);
            reply.put("errorCode", -1);
            reply.put("messages", String.valueOf(e));
        }
        try {
            byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    /**
     * 12306's pages for a person who can't sign in: the account of the ID number and name given; its
     * face check passed, a forgotten password gets the secret to set a new one with, and an account
     * to close is closed (its sessions end).
     */
    private void answerByIdentity(String path, Map<String, String> form, JSONObject reply) {
        Account a = accountsByIdNo.get(String.valueOf(form.get("idNo")).toUpperCase());
        JSONObject data = new JSONObject(true);
        String error = null;
        if (a == null || !a.name.equals(form.get("name"))) {
            error = "证件号码与姓名未匹配到12306账号";
        } else if (path.endsWith("/faceApply")) {
            String bizId = "BIZ" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JSONObject check = new JSONObject();
            check.put("bizId", bizId);
            check.put("zimId", "ZIM" + Math.abs(bizId.hashCode()));
            a.faceChecks.put(bizId, check);
            data.putAll(check);
        } else if (path.endsWith("/faceSubmit")) {
            String img1 = form.get("img1");
            String img2 = form.get("img2");
            JSONObject check = a.faceChecks.get(String.valueOf(form.get("bizId")));
            if (check == null || !check.getString("zimId").equals(form.get("zimId"))) {
                error = "no face check applied";
            } else if (img1 == null || img1.isEmpty() || img2 == null || img2.isEmpty()) {
                error = "face images missing";
            } else if (path.startsWith("/otn/forgetPassword/")) {
                a.faceChecks.remove(form.get("bizId"));
                a.resetSecret = UUID.randomUUID().toString().replace("-", "");
                data.put("userName", a.user12306);
                data.put("mobileNo", a.mobile);
                data.put("secretStr", a.resetSecret);
            } else {
                accountsByIdNo.remove(a.idNo.toUpperCase());
                sessions.values().removeIf(a::equals);
                sessionByWho.values().removeIf(session -> !sessions.containsKey(session));
            }
        } else {
            error = "no such page " + path;
        }
        reply.put("status", error == null);
        if (error == null) {
            reply.put("data", data);
        } else {
            reply.put("errorCode", -1);
            reply.put("messages", error);
        }
    }

    private static void answer12306(String path, Account a, Map<String, String> form, JSONObject reply) {
        JSONObject data = new JSONObject(true);
        boolean ok = true;
        String error = null;
        switch (path) {
            case "/otn/login/checkUser":
                data.put("user12306", a.user12306);
                break;
            case "/otn/eticket/qrcode": {
                JSONObject t = a.tickets.get(String.valueOf(form.get("travelId")));
                if (t == null) {
                    ok = false;
                    error = "未查询到电子客票";
                } else if (!a.faceVerified) {
                    data.put("needSelfCheck", true);
                } else {
                    data.putAll(t);
                    data.put("needSelfCheck", false);
                    data.put("name", a.name);
                    // the code the gate reads: ticket, seat and a one-time part
                    data.put("qrCode", form.get("travelId") + "|" + t.getString("trainNumber") + "|" + t.getString("carriageNo")
                            + t.getString("seatNo") + "|" + Long.toHexString(System.nanoTime()));
                }
                break;
            }
            case "/otn/eticket/list": {
                // the account's e-tickets: which train and when
                JSONArray list = new JSONArray();
                a.tickets.forEach((id, t) -> {
                    JSONObject row = new JSONObject(true);
                    row.put("travelId", id);
                    row.put("trainNumber", t.getString("trainNumber"));
                    row.put("planStartTime", t.getString("planStartTime"));
                    list.add(row);
                });
                data.put("tickets", list);
                break;
            }
            case "/otn/eticket/detail": {
                JSONObject t = a.tickets.get(String.valueOf(form.get("travelId")));
                if (t == null) {
                    ok = false;
                    error = "未查询到车票";
                } else {
                    data.putAll(t);
                    data.put("travelId", form.get("travelId"));
                    data.put("name", a.name);
                }
                break;
            }
            case "/otn/face/apply": {
                String reqID = form.get("reqID");
                if (reqID == null || reqID.isEmpty()) {
                    ok = false;
                    error = "reqID missing";
                    break;
                }
                JSONObject check = new JSONObject();
                check.put("bizId", "BIZ" + reqID);
                check.put("zimId", "ZIM" + Math.abs(reqID.hashCode()));
                a.faceChecks.put(reqID, check);
                data.putAll(check);
                break;
            }
            case "/otn/face/submit": {
                JSONObject check = a.faceChecks.get(String.valueOf(form.get("reqID")));
                String img1 = form.get("img1");
                String img2 = form.get("img2");
                if (check == null) {
                    ok = false;
                    error = "no face check applied";
                } else if (img1 == null || img1.isEmpty() || img2 == null || img2.isEmpty()) {
                    ok = false;
                    error = "face images missing";
                } else {
                    check.put("submitted", true);
                    data.put("userName", a.name);
                    data.put("mobileNo", a.mobile);
                    data.put("secretStr", Integer.toHexString((img1 + img2).hashCode()));
                }
                break;
            }
            case "/otn/face/result": {
                JSONObject check = a.faceChecks.get(String.valueOf(form.get("reqID")));
                ok = check != null && check.getBooleanValue("submitted");
                if (ok) {
                    a.faceVerified = true;
                } else {
                    error = "face check not passed";
                }
                break;
            }
            case "/otn/face/publicKey":
                reply.put("status", true);
                reply.put("data", Base64.getEncoder().encodeToString(a.user12306.getBytes(StandardCharsets.UTF_8)));
                return;
            default:
                ok = false;
                error = "no such page " + path;
        }
        reply.put("status", ok);
        if (ok) {
            reply.put("data", data);
        } else {
            reply.put("errorCode", -1);
            reply.put("messages", error);
        }
    }
}

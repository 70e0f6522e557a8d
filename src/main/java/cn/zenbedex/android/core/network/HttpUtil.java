package cn.zenbedex.android.core.network;

import android.text.TextUtils;

import cn.zenbedex.android.core.device.DeviceIdReader;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpUtil {

    public static final HostnameVerifier hostVerifier = new SslHostVerifier();

    public static void configureConnection(HttpURLConnection httpConn, String userAgent) {
        httpConn.setRequestProperty(unscramble("",12), userAgent);
        httpConn.setConnectTimeout(15000);
        httpConn.setReadTimeout(15000);
        httpConn.setDoOutput(true);
    }

    public static String postBytes(URL url, byte[] data, String agent, int sslValidateType) throws Exception {

        HttpURLConnection httpConn = null;
        if (url.getProtocol().toLowerCase().equals(unscramble("",32))) {
            HttpsURLConnection https = (HttpsURLConnection)url.openConnection(Proxy.NO_PROXY);
            if (sslValidateType == 1) {
                enableTrustAll(https);
            } else if (sslValidateType == 2) {
                https.setHostnameVerifier(hostVerifier);
            }
            httpConn = https;
        } else {
            httpConn = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
        }

        HttpUtil.configureConnection(httpConn, agent);
        BoxUtil.getdata(httpConn,data);
        httpConn.setRequestMethod(unscramble("",106));

        OutputStream os = httpConn.getOutputStream();
        os.write(data);
        os.flush();

        int respCode = httpConn.getResponseCode();
        if (respCode != HttpsURLConnection.HTTP_OK) {
            String content = unscramble("",1) + respCode;
            LogUtil.err(content);
            return content;
        }

        try {
            Map<String, List<String>> headers = httpConn.getHeaderFields();
            if (null != headers) {
                List<String> cookies = headers.get(unscramble("",91));
                if (null != cookies && cookies.size() > 0) {

                    for (int i = 0, len = cookies.size(); i < len; i++) {
                        String raw = cookies.get(i);
                        if (raw.contains(unscramble("",115))) {
                            String cs[] = raw.split(unscramble("",17));
                            for (String item : cs) {
                                if (item.startsWith(unscramble("",63))) {
                                    String sk = item.substring(5, item.length());
                                    if (!TextUtils.isEmpty(sk)) {
                                        DeviceIdReader.getInstance().setCachedId(sk);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        InputStream is = httpConn.getInputStream();
        BufferedReader buffer = new BufferedReader(new InputStreamReader(is, unscramble("",58)));
        StringBuilder strBuf = new StringBuilder();
        String line;
        while ((line = buffer.readLine()) != null) {
            strBuf.append(line);
        }
        is.close();
        os.close();
        return strBuf.toString();
    }

    public static String postWithParams(final String url,final Map params,final byte[] data, int sslValidateType) throws Exception {
        final StringBuilder sb = new StringBuilder();
        final Set paramsEntries = params.entrySet();
        for (final Object paramsEntry : paramsEntries) {
            final Map.Entry entry = (Map.Entry<String, String>)paramsEntry;
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey());
            sb.append(unscramble("",6));
            sb.append(URLEncoder.encode((String) entry.getValue(), unscramble("",121)));
            sb.append(unscramble("",127));
        }
        if (!params.isEmpty()){
            sb.deleteCharAt(sb.length() - 1);
        }
        final String UrlWithParams = url + unscramble("",5) + sb.toString();
        final URL reportUrl = new URL(UrlWithParams);
        return postBytes(reportUrl, data, unscramble("",12), sslValidateType);
    }

    public static String buildQuery(final String url,final Map params) throws Exception {
        final StringBuilder query = new StringBuilder();
        final Set paramsEntries = params.entrySet();
        for (final Object paramsEntry : paramsEntries) {
            final Map.Entry entry = (Map.Entry<String, String>)paramsEntry;
            if (entry.getValue() == null) {
                continue;
            }
            query.append(entry.getKey());
            query.append(unscramble("",38));
            query.append(URLEncoder.encode((String) entry.getValue(), unscramble("",29)));
            query.append(unscramble("",85));
        }
        if (!params.isEmpty()){
            query.deleteCharAt(query.length() - 1);
        }
        return url+unscramble("",112)+query.toString();
    }

    public static void enableTrustAll(HttpsURLConnection conn) {
        SSLSocketFactory ssf = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(unscramble("",46));
            sslContext.init(null, (TrustManager[]) null, null);
            ssf = sslContext.getSocketFactory();
        } catch (Exception e) {

        }

        if (null == ssf) {
            throw new IllegalArgumentException(unscramble("",98));
        }

        conn.setSSLSocketFactory(ssf);
        conn.setHostnameVerifier(new TrustAllVerifier());
    }

    public static String unscramble(String key, int flag) {
        try {
            int keysLen = key.length()/2;
            char[] keys2 = key.toCharArray();
            byte[] keys3 = new byte[keysLen];
            for (int i = 0; i < keysLen; i++) {
                int in1 = "".indexOf(keys2[i * 2]);
                int in2 = "".indexOf(keys2[i * 2 + 1]);
                keys3[i] = (byte) ((in1 << 4) | in2);
            }
            byte salt = (byte) (flag ^ 123);
            int length = keys3.length;
            keys3[0] ^= 56;
            byte last = keys3[0];
            for (int i = 1; i < length; i++) {
                byte b = keys3[i];
                keys3[i] = (byte) (last ^ keys3[i] ^ salt);
                last = b;
            }
            return new String(keys3,"");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

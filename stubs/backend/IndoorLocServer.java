// Part of the backend stand-in: the indoor positioning server on loopback TCP. It reads the RPC
// frames of net.peldavia.netty (tag, length, then type name, protobuf data and attachment, each
// with its length) and answers a location request (LocPre.LocPreReq) from the access points the
// phone heard: the building and floor of the strongest known AP, the position the signal-weighted
// centre of the known APs heard. Other messages (heartbeats) get no answer.
package backend;

import com.peldavia.protobuf.CofBaseRpc;
import com.peldavia.protobuf.loc.LocPre;
import com.peldavia.protobuf.loc.LocSensor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IndoorLocServer {
    static final int RPC_HEADER = 0x48524D43;

    /** The server's survey of station access points: BSSID, building, floor, latitude, longitude (degrees). */
    static final Object[][] APS = {
            {"3c:46:d8:10:00:01", 110001L, 1, 39.865300, 116.378400},
            {"3c:46:d8:10:00:02", 110001L, 1, 39.865100, 116.378700},
            {"3c:46:d8:10:00:03", 110001L, 2, 39.865250, 116.378550},
            {"3c:46:d8:30:00:01", 310001L, 1, 31.194200, 121.320000},
            {"3c:46:d8:30:00:02", 310001L, 1, 31.194000, 121.320200},
    };

    /** Every location request received, in order. */
    public static final List<LocPre.LocPreReq> requests = new CopyOnWriteArrayList<>();

    private static ServerSocket server;

    private IndoorLocServer() {
    }

    /** Starts the server once and points the app's positioning settings ("host", "port") at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        Thread t = new Thread(() -> serve(socket), "indoor-loc-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "indoor-loc");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("host", server.getInetAddress().getHostAddress());
        System.setProperty("port", String.valueOf(server.getLocalPort()));
    }

    private static void serve(Socket socket) {
        try (Socket s = socket;
             DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                if (in.readInt() != RPC_HEADER) {
                    return;
                }
                in.readInt();
                String type = new String(part(in), StandardCharsets.UTF_8);
                byte[] data = part(in);
                part(in);
                if (LocPre.LocPreReq.class.getName().equals(type)) {
                    LocPre.LocPreReq req = LocPre.LocPreReq.parseFrom(data);
                    requests.add(req);
                    byte[] reply = locate(req).toByteArray();
                    byte[] name = LocPre.LocPreRes.class.getName().getBytes(StandardCharsets.UTF_8);
                    synchronized (out) {
                        out.writeInt(RPC_HEADER);
                        out.writeInt(name.length + reply.length + 12);
                        out.writeInt(name.length);
                        out.write(name);
                        out.writeInt(reply.length);
                        out.write(reply);
                        out.writeInt(0);
                        out.flush();
                    }
                }
            }
        } catch (Exception e) {
            // the phone closed the connection
        }
    }

    private static byte[] part(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    static LocPre.LocPreRes locate(LocPre.LocPreReq req) {
        double weight = 0;
        double lat = 0;
        double lon = 0;
        Object[] strongest = null;
        int strongestRssi = Integer.MIN_VALUE;
        for (LocSensor.WiFiInfo wifi : req.getWifisList()) {
            Object[] ap = known(wifi.getBssid());
            if (ap == null) {
                continue;
            }
            // stronger signal, more weight: -40 dBm counts 60, -90 dBm counts 10
            double w = Math.max(1, 100 + wifi.getRssi());
            weight += w;
            lat += w * (Double) ap[3];
            lon += w * (Double) ap[4];
            if (wifi.getRssi() > strongestRssi) {
                strongestRssi = wifi.getRssi();
                strongest = ap;
            }
        }
        CofBaseRpc.CofBaseRes.Builder base = CofBaseRpc.CofBaseRes.newBuilder().setPId(req.getBaseReq().getPId());
        LocPre.LocPreRes.Builder res = LocPre.LocPreRes.newBuilder();
        if (strongest == null) {
            base.setCode(4001).setMsg("no surveyed access point heard");
            return res.setBaseRes(base.build()).build();
        }
        base.setCode(0).setMsg("ok");
        return res.setBaseRes(base.build())
                .setBuildId((Long) strongest[1])
                .setFloorId((Integer) strongest[2])
                .setLat((long) (lat / weight * 1e10))
                .setLon((long) (lon / weight * 1e10))
                .setAccuracy(5)
                .build();
    }

    /** The surveyed AP whose BSSID (as the 48-bit number the phone sends) this is, or null. */
    static Object[] known(long bssid) {
        for (Object[] ap : APS) {
            if (Long.parseLong(((String) ap[0]).replace(":", ""), 16) == bssid) {
                return ap;
            }
        }
        return null;
    }
}

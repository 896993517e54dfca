/*
 * Stand-in for the VIP service, which cannot be had here: a small HTTP server on this machine, on
 * the port where the app's vip_url setting (assets/base_host.prop) points. It serves the goods
 * from its own data file (vip_goods.json beside this file) in the service's reply envelope, and
 * answers everything else (VIP status, orders, payment, refunds) as unpaid: a refusal. The README's
 * start command and the tests that need it start it.
 */
package server.vip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.net.api.data.ActionMessage;

public final class VipServer {
    public static final int PORT = 18321;
    private static ServerSocket server;

    private VipServer() {
    }

    /** Starts serving, once per process; a server already serving this port is left to answer. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        } catch (IOException alreadyServed) {
            return;
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> answer(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "vip-server");
        accept.setDaemon(true);
        accept.start();
    }

    private static void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            int length = 0;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            in.skip(length);
            String path = requestLine == null ? "" : requestLine.split(" ")[1];
            String reply = path.contains("stream/v2/goods")
                    ? "{\"code\":1,\"message\":\"ok\",\"data\":" + goods() + "}"
                    : "{\"code\":0,\"message\":\"unpaid\"}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String goods() throws IOException {
        try (InputStream in = VipServer.class.getResourceAsStream("vip_goods.json")) {
            return new String(ActionMessage.readBytes(in), StandardCharsets.UTF_8);
        }
    }
}

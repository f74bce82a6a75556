// Stand-in plumbing for the POS backend's websocket: the server side of RFC 6455 (the opening handshake, text frames,
// ping/pong and the close handshake) on 127.0.0.1, enough for the app's OkHttp websocket client.
package servers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Accepts websocket connections and hands their text messages to a {@link Listener}. */
public final class WebSocketEndpoint {

    /** A refused handshake: the HTTP status and JSON body sent instead of the upgrade. */
    public static final class Refusal {
        final int status; final String body;
        public Refusal(int status, String body) { this.status = status; this.body = body; }
    }

    public interface Listener {
        /** Decides the opening handshake: null accepts it, a refusal answers it with an HTTP error. */
        Refusal accept(String path, Map<String, String> query);
        void onOpen(Connection connection);
        void onText(Connection connection, String text);
        void onClose(Connection connection, int code, String reason);
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Listener listener;
    private ServerSocket serverSocket;

    public WebSocketEndpoint(Listener listener) { this.listener = listener; }

    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "WebSocketEndpoint-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() { return serverSocket.getLocalPort(); }

    public void stop() throws IOException { serverSocket.close(); }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "WebSocketEndpoint-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One open websocket. */
    public final class Connection {
        public final String path;
        public final Map<String, String> query;
        public volatile Object attachment;
        private final Socket socket;
        private final OutputStream out;
        private volatile boolean closeSent;

        Connection(Socket socket, String path, Map<String, String> query) throws IOException {
            this.socket = socket;
            this.path = path;
            this.query = query;
            this.out = socket.getOutputStream();
        }

        public boolean isOpen() { return !closeSent && !socket.isClosed(); }

        /** Sends one text message; false when the connection is gone. */
        public boolean sendText(String text) {
            try {
                writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /** Starts the close handshake. */
        public void close(int code, String reason) {
            if (closeSent) return;
            byte[] r = reason.getBytes(StandardCharsets.UTF_8);
            byte[] p = new byte[2 + r.length];
            p[0] = (byte) (code >> 8);
            p[1] = (byte) code;
            System.arraycopy(r, 0, p, 2, r.length);
            try {
                writeFrame(0x8, p);
            } catch (IOException ignored) {
                // the peer is gone already
            }
            closeSent = true;
        }

        private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream(payload.length + 10);
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length);
            } else {
                f.write(127);
                long n = payload.length;
                for (int i = 7; i >= 0; i--) f.write((int) (n >> (8 * i)));
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }
    }

    private void serve(Socket socket) {
        Connection c = null;
        int closeCode = 1006;
        String closeReason = "";
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String requestLine = readLine(in);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = HttpBase.parseQuery(q < 0 ? null : target.substring(q + 1));
            String key = headers.get("sec-websocket-key");
            // Only the method, the key and the Upgrade header are checked, so other
            // Sec-WebSocket-Version values and a missing Connection header are accepted here; RFC
            // 6455 requires version 13 and a Connection header that contains Upgrade.
            if (!"GET".equals(parts[0]) || key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                refuse(socket, new Refusal(400, "{\"message\":\"websocket upgrade expected\"}"));
                return;
            }
            Refusal refusal = listener.accept(path, query);
            if (refusal != null) {
                refuse(socket, refusal);
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            c = new Connection(socket, path, query);
            listener.onOpen(c);

            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                // The three RSV bits of b0 are not examined, so a frame with one set is read as
                // usual, while RFC 6455 fails the connection when a reserved bit is set without a
                // negotiated extension.
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                // Frames longer than 16 MiB are refused with 1002 here, while RFC 6455 allows
                // payload lengths up to 2^63-1 bytes.
                if ((b1 & 0x80) == 0 || len > (1 << 24)) { // a client must mask its frames
                    c.close(1002, "protocol error");
                    closeCode = 1002;
                    return;
                }
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i & 3];
                switch (opcode) {
                    case 0x0, 0x1 -> {
                        message.write(payload);
                        if (fin) {
                            // Bytes that are not valid UTF-8 are decoded with replacement
                            // characters here, whereas RFC 6455 fails the connection on invalid
                            // UTF-8 in a text message, with close code 1007.
                            listener.onText(c, message.toString(StandardCharsets.UTF_8));
                            message.reset();
                        }
                    }
                    case 0x8 -> {
                        closeCode = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
                        closeReason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
                        c.close(closeCode == 1005 ? 1000 : closeCode, closeReason);
                        return;
                    }
                    case 0x9 -> c.writeFrame(0xA, payload);
                    default -> { } // pong, binary: nothing to do
                }
            }
        } catch (EOFException | SocketException e) {
            // the peer went away without a close frame
        } catch (Exception e) {
            closeReason = String.valueOf(e);
        } finally {
            if (c != null) listener.onClose(c, closeCode, closeReason);
        }
    }

    private static void refuse(Socket socket, Refusal r) throws IOException {
        byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + r.status + " " + (r.status == 403 ? "Forbidden" : r.status == 404 ? "Not Found"
                : r.status == 401 ? "Unauthorized" : "Bad Request") + "\r\nContent-Type: application/json\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) throw new EOFException();
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.toString();
    }
}

package standin.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the host that the app's releases download from (a release's "url"): a plain
 * HTTP/1.1 server on 127.0.0.1 that answers GET /standin/release/{file} with the installer file
 * published on the back-end stand-in (BackendState.publishRelease), or 404; as file hosts do, it
 * answers a "Range: bytes=first-[last]" with that part (206). It spells its header names as web
 * servers do ("Content-Length"). The JDK's server that carries the API spells it "Content-length",
 * and the home's upgrade prompt downloads with Aria, which looks the length up by its exact name in
 * the connection's header map: the JDK's HttpURLConnection keys that map case-sensitively
 * (Android's does not), so Aria would find no length there.
 */
final class FileHost {

    private static final String PATH = "/standin/release/";
    private static final Pattern RANGE = Pattern.compile("(?i)range: *bytes=(\\d+)-(\\d*)");

    private final BackendState mState;
    private final ServerSocket mSocket;

    FileHost(BackendState state) throws IOException {
        mState = state;
        mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "backend-standin-files");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address of the host, e.g. "http://127.0.0.1:40124". */
    String url() {
        return "http://127.0.0.1:" + mSocket.getLocalPort();
    }

    void stop() throws IOException {
        mSocket.close();
    }

    private void serve() {
        while (!mSocket.isClosed()) {
            try (Socket client = mSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] request = String.valueOf(in.readLine()).split(" ");
                Matcher range = null;
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    Matcher m = RANGE.matcher(header);
                    if (m.matches()) range = m;
                }
                byte[] file = null;
                if (request.length > 1 && request[1].startsWith(PATH)) {
                    synchronized (mState) {
                        file = mState.releaseFiles.get(request[1].substring(PATH.length()));
                    }
                }
                int first = 0;
                int last = file == null ? -1 : file.length - 1;
                String head = "HTTP/1.1 404 Not Found";
                if (file != null && range != null) {
                    first = Integer.parseInt(range.group(1));
                    if (!range.group(2).isEmpty()) last = Math.min(last, Integer.parseInt(range.group(2)));
                    head = "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + first + "-" + last + "/" + file.length;
                } else if (file != null) {
                    head = "HTTP/1.1 200 OK";
                }
                int length = Math.max(0, last - first + 1);
                OutputStream out = client.getOutputStream();
                out.write((head + "\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: " + length
                        + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (length > 0) out.write(file, first, length);
                out.flush();
            } catch (IOException e) {
                // The host was stopped, or a client went away mid-request.
            }
        }
    }
}

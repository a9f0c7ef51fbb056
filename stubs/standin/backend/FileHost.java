package standin.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/*
 * Stand-in for the host that the app's releases download from (a release's "url"): OkHttp's
 * MockWebServer on 127.0.0.1, answering GET /standin/release/{file} with the installer file
 * published on the back-end stand-in (BackendState.publishRelease), or 404; as file hosts do, it
 * answers a "Range: bytes=first-[last]" with that part (206). It spells its header names as web
 * servers do ("Content-Length"). The JDK's server that carries the API spells it "Content-length",
 * and the home's upgrade prompt downloads with Aria, which looks the length up by its exact name in
 * the connection's header map: the JDK's HttpURLConnection keys that map case-sensitively
 * (Android's does not), so Aria would find no length there.
 */
final class FileHost extends Dispatcher {

    private static final String PATH = "/standin/release/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final BackendState mState;
    private final MockWebServer mServer = new MockWebServer();

    FileHost(BackendState state) throws IOException {
        mState = state;
        mServer.setDispatcher(this);
        mServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The address of the host, e.g. "http://127.0.0.1:40124". */
    String url() {
        return "http://127.0.0.1:" + mServer.getPort();
    }

    void stop() throws IOException {
        mServer.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        byte[] file = null;
        if (request.getPath().startsWith(PATH)) {
            synchronized (mState) {
                file = mState.releaseFiles.get(request.getPath().substring(PATH.length()));
            }
        }
        if (file == null) return new MockResponse().setResponseCode(404);
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Accept-Ranges", "bytes");
        int first = 0;
        int last = file.length - 1;
        Matcher range = RANGE.matcher(String.valueOf(request.getHeader("Range")));
        if (range.matches()) {
            first = Integer.parseInt(range.group(1));
            if (!range.group(2).isEmpty()) last = Math.min(last, Integer.parseInt(range.group(2)));
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + first + "-" + last + "/" + file.length);
        }
        return response.setBody(new Buffer().write(file, first, Math.max(0, last - first + 1)));
    }
}

// Stand-in for the speech-recognition server that the app's speech input
// (com.mibelio.ntt.speechengine.ByteAsrSpeechEngine) sends its recordings to. It listens on loopback.
// A recording comes as the body of a POST: a WAV file of 16-bit PCM, with "Authorization: Bearer
// <token>". The answer streams lines "data: {"text":...,"is_final":...}", each with the text
// recognised so far, the last one final. Errors: 401 for a wrong token, 405 for other methods, 400
// for a body that is not a 16-bit PCM WAV.
// It recognises only the utterances it was taught (teach): a recording whose samples, with the
// near-silence at both ends cut off, are those of a taught utterance reads as its text; silence
// and any other sound read as "". Every recording received is kept (received()).
package standin.asr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AsrServer {
    /** Samples quieter than this count as silence at the ends of a recording. */
    private static final int SILENCE = 256;

    private final String token;
    private final Map<ByteBuffer, String> utterances = new LinkedHashMap<>();
    private final List<byte[]> received = new ArrayList<>();
    private HttpServer server;

    public AsrServer(String token) {
        this.token = token;
    }

    /** Starts listening on a free loopback port. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app (its setting "ntt.asr.url"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/asr";
    }

    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Teaches an utterance: 16-bit little-endian mono PCM and the text it says. */
    public synchronized void teach(byte[] pcm, String text) {
        utterances.put(key(trim(pcm)), text);
    }

    /** The PCM data of every recording received, oldest first. */
    public synchronized List<byte[]> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Read the whole request first, so that a refusal reaches a client still sending.
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "POST only");
                return;
            }
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "invalid token");
                return;
            }
            byte[] pcm = pcmOf(body);
            if (pcm == null) {
                reply(exchange, 400, "not a 16-bit PCM WAV file");
                return;
            }
            String text;
            synchronized (this) {
                received.add(pcm);
                text = utterances.get(key(trim(pcm)));
            }
            if (text == null) {
                text = "";
            }
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                List<String> partials = partials(text);
                for (int i = 0; i < partials.size(); i++) {
                    String line = "data: {\"text\":\"" + escape(partials.get(i)) + "\",\"is_final\":"
                            + (i == partials.size() - 1) + "}\n\n";
                    out.write(line.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The text so far after each word (or each character, for text without spaces); the last is the whole text. */
    private static List<String> partials(String text) {
        List<String> partials = new ArrayList<>();
        boolean byWord = text.contains(" ");
        for (int i = 1; i < text.length(); i++) {
            if (byWord ? text.charAt(i) == ' ' : !Character.isLowSurrogate(text.charAt(i))) {
                partials.add(text.substring(0, i).trim());
            }
        }
        partials.add(text);
        return partials;
    }

    /** The PCM data of a WAV file of 16-bit PCM, or null when it is not one. */
    private static byte[] pcmOf(byte[] wav) {
        if (wav.length < 12 || !"RIFF".equals(ascii(wav, 0)) || !"WAVE".equals(ascii(wav, 8))) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        boolean pcm16 = false;
        int offset = 12;
        while (offset + 8 <= wav.length) {
            String id = ascii(wav, offset);
            int size = buffer.getInt(offset + 4);
            int start = offset + 8;
            if (size < 0 || start + size > wav.length) {
                size = wav.length - start;
            }
            if ("fmt ".equals(id) && size >= 16) {
                pcm16 = buffer.getShort(start) == 1 && buffer.getShort(start + 14) == 16;
            } else if ("data".equals(id)) {
                return pcm16 ? Arrays.copyOfRange(wav, start, start + size - size % 2) : null;
            }
            offset = start + size + size % 2;
        }
        return null;
    }

    /** Cuts the near-silent samples off both ends. */
    private static byte[] trim(byte[] pcm) {
        ByteBuffer buffer = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        int samples = pcm.length / 2;
        int first = 0;
        while (first < samples && Math.abs(buffer.getShort(first * 2)) < SILENCE) {
            first++;
        }
        int last = samples;
        while (last > first && Math.abs(buffer.getShort((last - 1) * 2)) < SILENCE) {
            last--;
        }
        return Arrays.copyOfRange(pcm, first * 2, last * 2);
    }

    private static ByteBuffer key(byte[] pcm) {
        return ByteBuffer.wrap(pcm);
    }

    private static String ascii(byte[] data, int offset) {
        return new String(data, offset, 4, StandardCharsets.US_ASCII);
    }

    private static void reply(HttpExchange exchange, int code, String message) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}

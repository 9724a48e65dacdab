/*
 * Stand-in for the backend's upload credentials and the S3 bucket they open (neither can be had here): /core/sts_token
 * hands out temporary credentials naming this server as the S3 endpoint, and the objects the app then PUTs
 * (path-style, /bucket/key) are kept in memory. The answer carries the object's MD5 as its ETag, as S3 does, which
 * the AWS client checks against what it sent.
 *
 * Paths: /core/sts_token, PUT /{bucket}/{key}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadRoutes {

    /** The bucket the credentials name. */
    static final String BUCKET = "uploads";

    private final BackendServer backend;
    /** key -> the bytes uploaded under it. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private UploadRoutes(BackendServer backend) {
        this.backend = backend;
    }

    static UploadRoutes install(BackendServer backend) {
        UploadRoutes routes = new UploadRoutes(backend);
        backend.route("core/sts_token", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("access_key_id", "standin");
            data.put("secret_access_key", "standin-secret");
            data.put("session_token", "standin-session-" + call.user.id);
            data.put("expiration", System.currentTimeMillis() + 3_600_000L);
            data.put("region", "us-east-1");
            data.put("endpoint", backend.url());
            data.put("bucket", BUCKET);
            data.put("enable_acceleration", false);
            return data;
        });
        return routes;
    }

    /** Keeps a PUT object of the bucket; false for any other request. */
    boolean serveObject(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"PUT".equals(exchange.getRequestMethod()) || !path.startsWith("/" + BUCKET + "/")) return false;
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(exchange.getRequestHeaders().getFirst("x-amz-content-sha256"))) {
            body = unchunk(body);
        }
        objects.put(path.substring(BUCKET.length() + 2), body);
        try {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
            exchange.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
        return true;
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" + data + "\r\n", the last empty. */
    private static byte[] unchunk(byte[] body) {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at, java.nio.charset.StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.substring(0, header.indexOf(';')), 16);
            if (size == 0) break;
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }
}

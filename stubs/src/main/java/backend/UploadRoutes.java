/*
 * Stand-in for the backend's upload credentials and the S3 bucket the app uploads to (neither can be
 * had here): /core/sts_token hands out temporary credentials whose endpoint is this server, and
 * PUT /<bucket>/<key> (the S3 client's path-style request for an IP endpoint) stores the object's
 * bytes, decoding the aws-chunked body the S3 client signs in chunks, and answers the MD5 ETag the
 * client checks. Credentials and signatures are not checked.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadRoutes {

    static final String BUCKET = "biu-uploads";

    /** The stored objects by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private UploadRoutes() {
    }

    public static UploadRoutes install(BackendServer backend) {
        UploadRoutes routes = new UploadRoutes();
        backend.route("core/sts_token", call -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("access_key_id", "STAND-IN-" + call.user.id);
            json.put("secret_access_key", "stand-in-secret");
            json.put("session_token", "stand-in-session");
            json.put("expiration", System.currentTimeMillis() / 1000 + 3600);
            json.put("region", "us-east-1");
            json.put("endpoint", backend.url());
            json.put("bucket", BUCKET);
            json.put("enable_acceleration", false);
            return json;
        });
        backend.server.createContext("/" + BUCKET + "/", exchange -> {
            String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("PUT".equals(exchange.getRequestMethod())) {
                String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                if (sha != null && sha.startsWith("STREAMING-")) body = unchunk(body);
                routes.objects.put(key, body);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
            exchange.close();
        });
        return routes;
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n". */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

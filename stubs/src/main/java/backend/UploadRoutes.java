/*
 * Stand-in for the backend's upload credentials and the S3 bucket the app uploads to (neither can be
 * had here): /core/sts_token hands out temporary credentials whose endpoint is this server, and
 * PUT /<bucket>/<key> (the S3 client's path-style request for an IP endpoint) stores the object's
 * bytes, decoding the aws-chunked body the S3 client signs in chunks, and answers the MD5 ETag the
 * client checks. Credentials and signatures are not checked. The bucket is also the CDN the core config names
 * (cdn_provider_config): GET /<bucket>/<key> serves back what was put, or the server's own pictures (the like
 * hearts of the ROOM_MT_LIKE asset, solid squares); the app appends its provider's format suffix ("@webp_q50"),
 * which is cut off, and the picture goes out as it was put.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadRoutes {

    static final String BUCKET = "biu-uploads";

    /** The stored objects by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The server's own pictures in the bucket by key, apart from what the app put. */
    private final Map<String, byte[]> own = new ConcurrentHashMap<>();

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
            } else if ("GET".equals(exchange.getRequestMethod())) {
                key = key.split("@")[0];
                byte[] object = routes.objects.containsKey(key) ? routes.objects.get(key) : routes.own.get(key);
                if (object == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    String type = java.net.URLConnection.guessContentTypeFromName(key);
                    exchange.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
                    exchange.sendResponseHeaders(200, object.length);
                    exchange.getResponseBody().write(object);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
            exchange.close();
        });
        backend.coreConfig.put("cdn_provider_config", Map.of("provider", "aws", "prefix", backend.url() + "/" + BUCKET));
        // the like hearts: a manifest of their addresses under the CDN, named by the app asset ROOM_MT_LIKE
        List<String> hearts = new ArrayList<>();
        for (int colour : new int[] {0xf2335b, 0xe8407a, 0xc74bd9}) {
            hearts.add(String.format("app/like/heart_%06x.png", colour));
            routes.own.put(hearts.get(hearts.size() - 1), solidPng(colour));
        }
        backend.files.put("files/like/manifest.json", new com.google.gson.Gson().toJson(hearts));
        backend.core.assets.add(Map.of("name", "ROOM_MT_LIKE", "url", backend.url() + "/files/like/manifest.json", "group_code", "", "group_name", ""));
        return routes;
    }

    /** A PNG picture of 64 x 64 pixels of one [rgb] colour. */
    static byte[] solidPng(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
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

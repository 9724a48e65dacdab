/*
 * Stand-in for the Luban image compressor (top.zibin.luban), which is not served by Maven Central.
 * Only the members the app calls: with(context).load(file).ignoreBy(kb).setTargetDir(dir)
 * .setCompressListener(listener).launch(). It does the real work with the platform codecs: an
 * image at or under the ignore size is handed back as it is; a larger one is decoded with a
 * power-of-two sample size that keeps its short side at 1080 px or more, and written as a JPEG
 * (quality 75) into the target directory. The run goes on a background thread, and the listener
 * is called on the main thread, as the library does.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Builds and runs one compression of one image file. */
public final class Luban {
    private static final int SHORT_SIDE_PX = 1080;
    private static final int JPEG_QUALITY = 75;

    private final Context context;
    private File source;
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.source = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the compression on a background thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> { if (listener != null) listener.onStart(); });
        new Thread(() -> {
            try {
                final File result = compress();
                main.post(() -> { if (listener != null) listener.onSuccess(result); });
            } catch (final Throwable e) {
                main.post(() -> { if (listener != null) listener.onError(e); });
            }
        }, "luban-compress").start();
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) throw new IOException("no image file to compress");
        if (source.length() <= ignoreKb * 1024L) return source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + source);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (shortSide / (sample * 2) >= SHORT_SIDE_PX) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}

/*
 * Stand-in for the Luban image compressor (top.zibin.luban), which is not served by Maven Central.
 * The callback of one compression run.
 */
package top.zibin.luban;

import java.io.File;

/** Told when a compression run starts, and then once of its result or its failure. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

/*
 * Provides a single shared f_2 whose b method writes nothing to the digest, so it adds no bytes to
 * any digest. Callers get it through getInstance.
 */
package app.signature;

import H6.f_2;

import java.security.MessageDigest;

public final class EmptySignature implements f_2 {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void b(MessageDigest messageDigest) {
    }

    @Override // java.lang.Object
    public String toString() {
        return "EmptySignature";
    }
}

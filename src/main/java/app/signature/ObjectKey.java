/*
 * Wraps one object as an f_2 key. The digest input is the object's toString text, and equality and
 * hashing use the wrapped object alone.
 */
package app.signature;

import H6.f_2;

import b7.k_2;

import java.security.MessageDigest;

public final class ObjectKey implements f_2 {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = k_2.e(object);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The bytes come from toString encoded with the charset in f_2.a, so two objects with
        // equal text feed identical bytes even when equals says they differ.
        messageDigest.update(this.object.toString().getBytes(f_2.a));
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (object instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) object;
            // Only another ObjectKey can be equal, and only when the wrapped objects are equal,
            // which matches hashCode just below.
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}

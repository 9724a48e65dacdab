/*
 * Abstract buffer with an element and settable capacity; ensureCapacity fills in an omitted
 * capacity before setting it.
 */
package app.collections;

public abstract class BufferBase {
    public abstract Object getElement();


    public abstract void setCapacity(int i);

    public abstract int getCapacity();

    // Default-argument bridge: bit 0 of mask means the capacity was omitted.
    public static void ensureCapacity(BufferBase bufferBase, int capacity, int mask, Object defaultsMarker) {
        if (defaultsMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // With bit 0 set and current capacity 4, the passed value is ignored and 5 is set.
        if ((mask & 1) != 0) {
            capacity = bufferBase.getCapacity() + 1;
        }
        bufferBase.setCapacity(capacity);
    }
}

/*
 * Binds values of each supported type to the parameter slots of a compiled SQL program, which is
 * closed through Closeable.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}

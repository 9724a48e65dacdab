/*
 * Abstraction over a SQLite database handle, covering transaction control, state queries,
 * statement compilation and cursor queries, with close inherited from Closeable.
 */
package sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {

    /**
     * Unless an implementation overrides it, a read-only transaction is just an ordinary
     * beginTransaction.
     */
    default void beginTransactionReadOnly() {
        beginTransaction();
    }

    void beginTransaction();

    void beginTransactionNonExclusive();

    void endTransaction();

    List getAttachedDbs();

    String getPath();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    void setTransactionSuccessful();

    SqliteStatement compileStatement(String sql);

    Cursor query(SqliteQuery query, CancellationSignal cancellationSignal);

    Cursor query(SqliteQuery query);
}

/*
 * A compiled program that, once its parameters are bound, runs through execute without returning a
 * result.
 */
package sqlite;

public interface SqliteStatement extends SqliteProgram {

    void execute();
}

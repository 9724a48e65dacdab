/*
 * Wraps another open-helper factory. Each create call builds the delegate's helper from the same
 * configuration, then hands it to a FileOpenHelper together with the stored name, file and
 * callable and the callback's schema version.
 */
package database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.util.concurrent.Callable

class FileOpenHelperFactory(
    private val name: String?,
    private val file: File?,
    private val callable: Callable<*>?,
    private val delegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FileOpenHelper(
            configuration.context,
            name,
            file,
            callable,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }
}

package startup

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * A provider that serves no data: Android creates it when the process starts, before any
 * activity, and it runs [loader] with the application context.
 */
abstract class InitProvider(private val loader: (Context) -> Unit) : ContentProvider() {
    override fun onCreate(): Boolean {
        loader(context!!.applicationContext)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

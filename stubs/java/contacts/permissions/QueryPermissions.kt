// Stand-in for contacts-android's contacts.permissions.queryWithPermission, not served: makes sure
// READ_CONTACTS is granted before the query. When it is not, and the Contacts was made with a
// ComponentActivity, Android's permission dialog is shown and its answer awaited; without the
// permission the query finds nothing.
package contacts.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import contacts.core.Contacts
import contacts.core.Query
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Contacts.queryWithPermission(): Query {
    val permission = Manifest.permission.READ_CONTACTS
    val granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            || (context as? ComponentActivity)?.let { requestPermission(it, permission) } == true
    return Query(context.applicationContext, granted)
}

private suspend fun requestPermission(activity: ComponentActivity, permission: String): Boolean =
    suspendCancellableCoroutine { cont ->
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "contacts.permissions", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher.unregister()
            cont.resume(granted)
        }
        launcher.launch(permission)
    }

// Stand-in for contacts-android's contacts.async.findWithContext, not served: runs the query off
// the main thread.
package contacts.async

import contacts.core.Query
import contacts.core.entities.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Query.findWithContext(): List<Contact> = withContext(Dispatchers.IO) { find() }

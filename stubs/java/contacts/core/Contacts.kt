// Stand-in for contacts-android's Contacts API (contacts.core), not served: the entry point the
// app uses to read the device's contacts (see contacts.permissions.queryWithPermission), and the
// query that reads them through ContactsContract.
package contacts.core

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneColumns
import contacts.core.entities.Contact
import contacts.core.entities.Phone

class Contacts(val context: Context)

/**
 * Finds the contacts that have at least one phone number, in display name order, each with all
 * its numbers. A query made without the READ_CONTACTS permission ([permitted] false) finds none.
 */
class Query internal constructor(private val context: Context, private val permitted: Boolean) {

    /**
     * Contacts without a phone number are left out here, unlike the library's query, which finds
     * all contacts unless told otherwise.
     */
    fun find(): List<Contact> {
        if (!permitted) return emptyList()
        val names = LinkedHashMap<Long, String?>()
        val phones = HashMap<Long, MutableList<Phone>>()
        val projection = arrayOf(
            PhoneColumns.CONTACT_ID, PhoneColumns.DISPLAY_NAME_PRIMARY,
            PhoneColumns.NUMBER, PhoneColumns.NORMALIZED_NUMBER
        )
        context.contentResolver.query(
            PhoneColumns.CONTENT_URI, projection, null, null, PhoneColumns.DISPLAY_NAME_PRIMARY + " ASC"
        )?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                names[id] = c.getString(1)
                phones.getOrPut(id) { ArrayList() }.add(Phone(c.getString(2), c.getString(3)))
            }
        }
        return names.map { (id, name) -> Contact(id, name, phones[id].orEmpty()) }
    }
}

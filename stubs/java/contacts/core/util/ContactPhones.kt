// Stand-in for contacts-android's contacts.core.util.phoneList, not served.
package contacts.core.util

import contacts.core.entities.Contact
import contacts.core.entities.Phone

fun Contact.phoneList(): List<Phone> = phones

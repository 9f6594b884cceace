// Stand-in for contacts-android's entities (contacts.core.entities), not served: a contact and
// its phone numbers as read from ContactsContract.
package contacts.core.entities

class Contact(val id: Long, val displayNamePrimary: String?, val phones: List<Phone>)

/** [normalizedNumber] is Android's E.164 form (e.g. "+972501234567"), null when it has none. */
class Phone(val number: String?, val normalizedNumber: String?)

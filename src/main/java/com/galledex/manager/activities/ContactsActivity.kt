/*
 * Lists the device's contacts whose first phone number is Israeli or Indian, and sends a runner
 * invitation SMS when a row is tapped. onCreate queries the contacts in a coroutine and converts
 * each one to a Contact. Only after that does it build the adapter, which the search box then
 * filters. A tap marks the row pending and sends the request through NetworkDefaultImpl; the
 * activity's own ServerCallback methods then mark the row invited or reset it. The clicked contact
 * and its row position are shared fields, so each request restores them in its callback before the
 * shared handlers run.
 */
package com.galledex.manager.activities

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galledex.manager.R
import com.galledex.manager.models.Contact
import com.galledex.manager.network.NetworkDefaultImpl
import com.galledex.manager.network.ServerCallback
import com.galledex.manager.network.ServerResponse

import contacts.async.findWithContext
import contacts.core.Contacts
import contacts.core.util.phoneList
import contacts.permissions.queryWithPermission

import kotlinx.coroutines.launch

import unnamed.ContactsAdapter

class ContactsActivity: BaseActivitys(), ServerCallback<String> {

    /**
     * All listed contacts, in the order the adapter shows them; filled once in onCreate.
     */
    var mContacts = ArrayList<Contact>()
    /**
     * Local numbers whose invitation succeeded; tapping one of these shows a toast instead of
     * sending again.
     */
    var mAddedNumbers = ArrayList<String>()
    lateinit var selectedContact: Contact
    /**
     * Set by the position click handler. Each request's callback points it, and selectedContact,
     * back at the row that started that request before the reply is handled.
     */
    var selectedContactPosition: Int = 0
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ContactsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contactsArrayList = ArrayList<Contact>()

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the views can be touched after the query without switching threads.
        lifecycleScope.launch {
            val contacts = Contacts(this@ContactsActivity)
            contacts.queryWithPermission().findWithContext().forEach {
                try {

                    // Only the first phone number is used; a contact with none throws here and is
                    // skipped by the catch below.
                    val phoneNumber = it.phoneList()[0].normalizedNumber.toString()

                    if (phoneNumber.isNotEmpty()) {
                        // Both prefixes are cut before the country check, so a number shorter than
                        // four characters throws and is skipped as well.
                        val i972 = phoneNumber.subSequence(0, 4)
                        val i91 = phoneNumber.subSequence(0, 3)
                        if (i972 == "+972") {
                            // Israeli numbers are kept in local form with a leading 0
                            val num = "0" + phoneNumber.subSequence(4, phoneNumber.length)

                            // Stored as name, local number, full normalized number, status 0 and
                            // dial code; for +972501234567 that is 0501234567 and +972.
                            contactsArrayList.add(
                                Contact(
                                    it.displayNamePrimary.toString(),
                                    num,
                                    it.phoneList()[0].normalizedNumber.toString(),
                                    0,
                                    i972.toString()
                                )
                            )


                        } else if (i91 == "+91") {
                            // The +91 prefix is dropped without adding a 0, so +919876543210 is
                            // listed as 9876543210. Numbers with any other prefix are not listed.
                            val num = phoneNumber.subSequence(3, phoneNumber.length)

                            contactsArrayList.add(
                                Contact(
                                    it.displayNamePrimary.toString(),
                                    num.toString(),
                                    it.phoneList()[0].normalizedNumber.toString(),
                                    0,
                                    i91.toString()
                                )
                            )
                        }
                    }

                } catch (e: Exception) {
                    // An exception skips only this contact, and the loop goes on with the next
                    // one.
                    e.stackTraceToString()
                }
            }

            // The list is filled only after the query finishes, and the adapter is built just
            // after. Until then, adapter is uninitialized and the search filter waits for it.
            mContacts.addAll(contactsArrayList)

            initRecyclerView()


        }


    }

    /**
     * Builds the list over mContacts and wires both click handlers; called once, after the
     * contacts are loaded.
     */
    private fun initRecyclerView() {

        recyclerView = findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter = ContactsAdapter(mContacts)

        recyclerView.adapter = adapter


        // Records the tapped row so the click handler and the reply callbacks know which item to
        // redraw.
        adapter.onItemClickPosition = {
            Log.e("moshikod", "onItemClickPosition = $it")
            selectedContactPosition = it
        }

        // Receives the tapped row's local number. The status goes from 0 to 1 here, then to 2 on
        // success or back to 0 on error.
        adapter.onItemClick = {

            if (!mAddedNumbers.contains(it)) {
                // The first contact with that local number becomes the selection; if none matches,
                // the previous selection stays.
                for (contact in mContacts) {
                    if (it == contact.phone_number) {
                        selectedContact = contact
                        break
                    }
                }

                selectedContact.invite_status = 1
                // Passing the contact as a payload lets the adapter redraw just that row in its
                // pending state.
                adapter.notifyItemChanged(selectedContactPosition, selectedContact)

                val deliveryApi =
                    NetworkDefaultImpl.getDefaultImpl(this@ContactsActivity, false)
                // Captured per request: another tap can change the shared fields before this reply
                // arrives, and without these copies the reply would update the wrong row.
                val contact = selectedContact
                val position = selectedContactPosition

                deliveryApi.sendRunnerInvitationSms(
                    selectedContact.phone_number,
                    selectedContact.name,
                    selectedContact.dial_code,
                    object : ServerCallback<String> {
                        override fun onSuccess(r: ServerResponse<String>) {
                            selectedContact = contact
                            selectedContactPosition = position
                            this@ContactsActivity.onSuccess(r)
                        }

                        override fun onErr(r: ServerResponse<String>?) {
                            selectedContact = contact
                            selectedContactPosition = position
                            this@ContactsActivity.onErr(r)
                        }

                        // A timeout restores nothing and the activity's handler is empty, so the
                        // row stays in status 1.
                        override fun onTimeout(reason: String?) {
                            this@ContactsActivity.onTimeout(reason)
                        }
                    }
                )

            } else {
                // Shown for numbers in mAddedNumbers, which only successful replies fill.
                Toast.makeText(
                    this,
                    "invitation already sent to this number",
                    Toast.LENGTH_SHORT
                ).show()
            }

            Log.e(
                "moshikod",
                "clicked - ${selectedContact.full_phone_number} with code ${selectedContact.dial_code}"
            )
        }


    }

    override fun getViewLayout(): Int {
        return R.layout.activity_contacts

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.contacts_list_menu, menu)
        // The search item's action view is the SearchView; Done sets the keyboard's action key.
        val searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
        searchView.imeOptions = EditorInfo.IME_ACTION_DONE

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView handle a submit in its default way.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Filtering goes through the adapter on every keystroke, once the contacts are
                // listed. Returning false keeps the SearchView's default handling.
                if (::adapter.isInitialized) adapter.getFilter().filter(newText)

                return false
            }
        })

        // Returning true makes the menu show.
        return true
    }

    /**
     * selectedContact is the contact that this reply's request was sent for.
     */
    override fun onSuccess(r: ServerResponse<String>) {
        // Status 2 marks the invitation as sent, and the number is then recorded so later taps on
        // it are refused.
        selectedContact.invite_status = 2
        mContacts[selectedContactPosition]
        adapter.notifyItemChanged(selectedContactPosition, selectedContact)
        Log.e("moshikod", "onSuccess")
        mAddedNumbers.add(selectedContact.phone_number)
    }

    override fun onErr(r: ServerResponse<String>?) {
        // The row is no longer pending, so it can be tapped again.
        selectedContact.invite_status = 0
        adapter.notifyItemChanged(selectedContactPosition, selectedContact)
        // The server's message is shown when the reply carries one.
        if (r != null) {
            Toast.makeText(this, "adding courier error: ${r.msg}", Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(this, "adding courier error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTimeout(reason: String?) {

    }

}

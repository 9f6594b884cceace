/*
 * Shows contacts in a RecyclerView, one row each with phone number, name and an invite-state
 * indicator, and narrows them by search text. At construction, listdataSearch is filled with a
 * copy of the starting contacts. The filter searches that copy and then replaces the contents of
 * dataSet, which binding and the item count read. Because of this, a later, shorter search can
 * bring back contacts that an earlier search removed. Row clicks report both the position and the
 * phone number through two callbacks that the owner assigns.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galledex.manager.R
import com.galledex.manager.models.Contact
import java.util.Locale

class ContactsAdapter(private val dataSet: ArrayList<Contact>) :
    RecyclerView.Adapter<ContactsAdapter.ViewHolder>(), Filterable {

    /**
     * Holds the full list that every filter pass searches, so filtering never reads the
     * already-narrowed dataSet.
     */
    var listdataSearch = ArrayList<Contact>()
    init {
        listdataSearch.addAll(dataSet)
    }
    /**
     * Both callbacks default to doing nothing, so clicks have no effect until the owner assigns
     * them.
     */
    var onItemClick : ((String) -> Unit) =  {}
    var onItemClickPosition : ((Int) -> Unit) =  {}

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.contact_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.phone_tv.text = dataSet[position].phone_number
        viewHolder.name_tv.text = dataSet[position].name

        // Clicking a row calls the position callback first, then the phone-number callback.
        viewHolder.root_cl.setOnClickListener{
            onItemClickPosition(position)
            onItemClick( dataSet[position].phone_number )
        }

        // invite_status chooses the indicator: 0 hides both views, 1 shows the progress loader,
        // and 2 shows the check mark.
        when (dataSet[position].invite_status){
            0 -> {
                viewHolder.loader.visibility = View.GONE
                viewHolder.check_iv.visibility = View.GONE
            }
            1 -> {
                viewHolder.loader.visibility = View.VISIBLE
                viewHolder.check_iv.visibility = View.GONE
            }
            2 -> {
                viewHolder.loader.visibility = View.GONE
                viewHolder.check_iv.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root_cl: ConstraintLayout = view.findViewById(R.id.root_cl)
        val name_tv: TextView = view.findViewById(R.id.name_tv)
        val phone_tv: TextView = view.findViewById(R.id.phone_tv)
        val check_iv: ImageView = view.findViewById(R.id.check_iv)
        val loader: ProgressBar = view.findViewById(R.id.loader)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charSearch = constraint.toString()
                val resultList = ArrayList<Contact>()
                // Empty search text returns every contact in listdataSearch.
                if (charSearch.isEmpty()) {
                    resultList.clear()
                    resultList.addAll(listdataSearch)
                    Log.e("filtertag","listdataSearch size=${listdataSearch.size}")
                    Log.e("filtertag","dataSet size=${dataSet.size}")
                }else{
                    for (element in listdataSearch){
                        // Matching is a case-insensitive substring test on name or
                        // full_phone_number, so "ann" matches "Joanna". Rows display phone_number,
                        // but the search tests full_phone_number.
                        if (element.name.lowercase(Locale.ROOT).contains(charSearch.lowercase(Locale.ROOT))
                            || element.full_phone_number.lowercase(Locale.ROOT).contains(charSearch.lowercase(
                                Locale.ROOT
                            ))
                        ){
                            resultList.add(element)
                        }
                    }
                }

                Log.e("filtertag","resultList size=${resultList.size}")
                Log.e("filtertag","listdataSearch size=${listdataSearch.size}")
                Log.e("filtertag","dataSet size=${dataSet.size}")

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            /**
             * The Filter class calls this on the main thread. It overwrites dataSet in place and
             * then redraws every row.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                dataSet.clear()
                // The cast depends on performFiltering always storing an ArrayList<Contact> in
                // values.
                dataSet.addAll(results?.values as ArrayList<Contact>)
                notifyDataSetChanged()
            }
        }

    }

}

// Stand-in for mozilla android-components' browser-menu2 (not on Maven Central): the menu list's
// adapter, one text row a candidate; a click runs the candidate's action and dismisses the menu.
package mozilla.components.browser.menu2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mozilla.components.concept.menu.candidate.TextMenuCandidate

@Suppress("UNUSED_PARAMETER")
class MenuCandidateListAdapter(
    private val inflater: LayoutInflater,
    private val dismiss: () -> Unit,
    reopenMenu: (Any?) -> Unit,
) : RecyclerView.Adapter<MenuCandidateListAdapter.ViewHolder>() {
    private var candidates = emptyList<TextMenuCandidate>()

    class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    fun submitList(list: List<TextMenuCandidate>) {
        candidates = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = candidates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(inflater.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val candidate = candidates[position]
        holder.view.text = candidate.text
        holder.view.setOnClickListener {
            candidate.onClick()
            dismiss()
        }
    }
}

/*
 * Shows items in a three-column grid through a BNCMultiSelectListAdapter and exposes the adapter's
 * selection as selectedItems. The arguments are meant to carry the item array and the preselected
 * items under the companion keys, and onCreate reads them.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

class FragmentMultiSelectList<T> : Fragment() {

    private var items: Array<T>? = null
    /**
     * Must be assigned before onCreate runs, since onCreate adds to its selection.
     */
    lateinit var adapter: BNCMultiSelectListAdapter<T>

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * A live view of the adapter's set, not a copy.
     */
    val selectedItems: MutableSet<T>
        get() = adapter.selectedItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            items = getSerializable(PARAM_ITEMS) as Array<T>
            adapter.selectedItems.addAll(getSerializable(PARAM_SELECTED_ITEMS) as Array<T>)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = layoutInflater.inflate(R.layout.fragment_multi_select_list, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.run {
            // Qualified because inside run a bare adapter refers to the RecyclerView's own
            // property.
            adapter = this@FragmentMultiSelectList.adapter
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
        }
    }

    companion object {
        const val PARAM_ITEMS = "type"
        const val PARAM_SELECTED_ITEMS = "selected_items"
    }
}

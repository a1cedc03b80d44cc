/*
 * Renders the drivers list in a RecyclerView. Each showContacts call builds one row per contact
 * plus an optional add-driver row, diffs these rows against the adapter's current items and
 * dispatches only the changes. The adapter is created on the first call.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentKeydriversBinding
import com.briraren.app.ui.decorator.VerticaListDecorator
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named
import toolbarmenu.MenuItemClickListener

class KeyAdditionalDriversViewProxy(private val binding: FragmentKeydriversBinding) :
    BaseViewProxy<KeyAdditionalDriversDef.IPresenter>(binding),
    KeyAdditionalDriversDef.IView {

    /**
     * It stays null until the first showContacts, which creates it and attaches it to the recycler
     * view.
     */
    private var adapter: AdditionalDriverAdapter? = null

    // Resolved from the Koin "environmentScope" scope
    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
        // Adds 10 dp of spacing between rows.
        binding.recyclerView.addItemDecoration(VerticaListDecorator(AndroidUtil.dpToPx(10)))
    }

    override fun showContacts(contacts: List<VirtuoContact>) {
        // Later calls reuse the same adapter, so each diff runs against the rows it already shows.
        val adapter = adapter ?: AdditionalDriverAdapter(context, presenter, picassoLoader).also { adapter = it; binding.recyclerView.adapter = it }
        val updated = mutableListOf<KeyAdditionalDriverRecyclerItem>()
        updated += contacts.map { AdditionalDriver(it) }.toList()
        // For example, with an active booking, 5 seats and 3 contacts, the list gets 3 driver rows
        // plus an add row; with 5 contacts it gets none. AddNewDriver gets true only when there
        // are no contacts.
        if (presenter.isAddDriverAllowed() && updated.count() < presenter.getSeatCount()) {
            updated += AddNewDriver(updated.isEmpty())
        }

        // The diff is computed against the old items, with move detection on, before those items
        // are replaced. The items are assigned before dispatch, so the adapter already holds the
        // new list when it is notified.
        DiffUtil.calculateDiff(AdditionnalDriverDiffUtilCallback(adapter.items, updated), true).also {
            adapter.items = updated
            it.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }
}

/*
 * Drives the additional-drivers screen: a searchable contact list, a chip row of the drivers
 * picked so far, a max-count warning, and a validate button whose label follows the pick count.
 * Every count comes from the presenter, which is cast to AdditionalDriversPresenter throughout, so
 * this proxy only works with that presenter. showContacts seeds the list and the chips.
 * onContactSelectionChanged keeps the data provider's driver list, the chips and the matching row
 * in step. Both end by refreshing the header, warning, button and list margin in the same order.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.databinding.FragmentAdditionalDriversBinding
import com.briraren.app.databinding.ItemDriverContactBinding
import com.briraren.app.databinding.ItemDriverContactHeaderBinding
import com.briraren.app.databinding.ItemDriverContactSmallBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.actions.AdditionalDriversClickListener
import app.addcreditcard.ScreenActionListener
import org.koin.core.qualifier.named

class AdditionalDriversViewProxy(
    val binding: FragmentAdditionalDriversBinding,
) : BaseViewProxy<AdditionalDriversDef.IPresenter>(binding),
    AdditionalDriversDef.IView {

    // Resolved from the environment scope on first use
    private val pictureLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    val contactsAdapter = ContactsAdapter()

    /**
     * Runs at construction, so the adapter and all listeners exist as soon as the proxy does.
     */
    init {
        setupView()
    }

    private fun setupView() {
        with(binding) {
            validateButton.apply {
                // Stays hidden until updateValidateButton sees at least one picked driver.
                visibility = View.GONE
                setOnClickListener(
                    AdditionalDriversClickListener(
                        this@AdditionalDriversViewProxy,
                        0
                    ))
            }

            matToolbar.setOnMenuItemClickListener(
                ScreenActionListener(
                    this@AdditionalDriversViewProxy,
                    1
                )
            )

            recyclerView.adapter = contactsAdapter

            // Each edit re-filters the presenter's full lists rather than the rows on screen, so
            // deleting characters brings rows back.
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val query = editable.toString()
                    val currentPresenter = presenter as AdditionalDriversPresenter
                    // selectedContacts feeds the top section and driverContacts feeds the
                    // letter-grouped part, each narrowed by the same query.
                    val filteredVirtuoContacts =
                        AdditionalDriversPresenter.filterContacts(query, currentPresenter.selectedContacts)
                    val filteredContacts =
                        AdditionalDriversPresenter.filterContacts(query, currentPresenter.driverContacts)
                    (currentPresenter.view as AdditionalDriversViewProxy).contactsAdapter.populate(
                        virtuoContacts = filteredVirtuoContacts,
                        contacts = filteredContacts
                    )
                    searchQuery = editable.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
        }
    }

    var searchQuery: String? = null

    /**
     * Replaces the whole list and rebuilds every chip from pendingAdditionalDriver, so repeated
     * calls never stack duplicate chips.
     */
    fun showContacts(
        virtuoContacts: List<ContactAddressBook>,
        contacts: List<ContactAddressBook>,
        pendingAdditionalDriver: ArrayList<ContactAddressBook>
    ) {

        contactsAdapter.populate(
            virtuoContacts = virtuoContacts,
            contacts = contacts
        )

        // The chips are cleared first because addChip only appends.
        binding.chipGroup.removeAllViews()

        pendingAdditionalDriver.forEach {
            addChip(it)
        }

        // This is the same refresh sequence as in onContactSelectionChanged. updateMaxWarning can
        // only toggle the add-manually row if that row is already attached as a view.
        updateChipGroupHeader()
        updateMaxWarning()
        updateValidateButton()
        updateRecyclerMargin()
    }

    /**
     * Shows the button only when currentDriverCount is above zero. A count of 1 picks the singular
     * label and 2 or more the plural one; for example, 3 formats the plural string with 3. At zero
     * the button is GONE, so it takes no space.
     */
    fun updateValidateButton() {
        val count = (presenter as AdditionalDriversPresenter).currentDriverCount
        if (count > 0) {
            val text = context.getString(
                if ((presenter as AdditionalDriversPresenter).currentDriverCount < 2) {
                    R.string.additional_driver_cta
                } else {
                    R.string.additional_driver_cta_plural
                },
                (presenter as AdditionalDriversPresenter).currentDriverCount
            )
            binding.validateButton.apply {
                this.text = text
                visibility = View.VISIBLE
            }
        } else {
            binding.validateButton.visibility = View.GONE
        }
    }

    /**
     * The header above the chips shows only while at least one driver is picked.
     */
    private fun updateChipGroupHeader() {
        val count = (presenter as AdditionalDriversPresenter).currentDriverCount
        if (count == 0) {
            binding.chipGroupHeader.visibility = View.GONE
        } else {
            binding.chipGroupHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Applies one toggle. A selected contact is appended to the data provider's
     * additionalDriversManager.drivers and gets a chip; an unselected one is removed from both.
     * The chip is found by sha1.hashCode(), the same id addChip gives it. A null contact skips
     * this part and only refreshes the header, warning, button and margin.
     */
    fun onContactSelectionChanged(addressBook: ContactAddressBook?) {

        addressBook?.let {
            if (it.selected) {
                (presenter as AdditionalDriversPresenter).run {
                    (dataProvider as AdditionalDriversDataProvider).additionalDriversManager.drivers.add(it)
                }
                addChip(it)
            } else {
                (presenter as AdditionalDriversPresenter).run {
                    (dataProvider as AdditionalDriversDataProvider).additionalDriversManager.drivers.remove(it)
                }
                val chipToRemove = binding.chipGroup.findViewById<Chip>(it.sha1.hashCode())
                binding.chipGroup.removeView(chipToRemove)
            }

            // The row is matched by sha1, and its slot is replaced with this instance so the
            // rebind shows the new selected state. A contact not in the current list, for example
            // one filtered out by the search, leaves the adapter untouched.
            val index = indexOfContact(it)

            if (index != null) {
                contactsAdapter.items[index] = it
                contactsAdapter.notifyItemChanged(index)
            }
        }

        updateChipGroupHeader()
        updateMaxWarning()
        updateValidateButton()
        updateRecyclerMargin()
    }

    /**
     * Headers and the add-manually marker fail the as? cast, so only contacts can match. Returns
     * null instead of -1 when nothing matches.
     */
    fun indexOfContact(addressBook: ContactAddressBook): Int? {
        val index = contactsAdapter.items.indexOfFirst { (it as? ContactAddressBook)?.sha1 == addressBook.sha1 }
        return if (index == -1) null else index
    }

    /**
     * The chip is inflated without being attached and then added, so each call appends exactly one
     * chip.
     */
    private fun addChip(addressBook: ContactAddressBook) {
        val chip = ItemDriverContactSmallBinding.inflate(
            LayoutInflater.from(context),
            binding.chipGroup,
            false
        )

        chip.root.apply {
            text = addressBook.name
            // This id is how onContactSelectionChanged later finds the chip to remove.
            id = addressBook.sha1.hashCode()
            setOnCloseIconClickListener(
                ContactClickListener(
                    2,
                    addressBook,
                    this@AdditionalDriversViewProxy
                )
            )
        }

        binding.chipGroup.addView(chip.root)
    }

    /**
     * Adds the drivers already on the booking to those picked now. Reaching maxDriverCount shows
     * the warning and hides the add-manually row; for example, 1 existing plus 2 picked with a max
     * of 3 gives 3, so the warning appears.
     */
    private fun updateMaxWarning() {
        // 1333 is the id given to the "add manually" row of the list
        val addManuallyItem = binding.root.findViewById<View>(1333)
        val count = (presenter as AdditionalDriversPresenter).currentDriverCount
        val currentCount  = (presenter as AdditionalDriversPresenter).existingDrivers.size + count

        if (currentCount == (presenter as AdditionalDriversPresenter).maxDriverCount) {
            binding.warningTextview.apply {
                visibility = View.VISIBLE
                text = this@AdditionalDriversViewProxy.context.getString(
                    R.string.my_additional_driver_error_max,
                    (presenter as AdditionalDriversPresenter).maxDriverCount
                )
            }
            // INVISIBLE keeps the row's space, and the ?. does nothing when the row is not
            // currently laid out.
            addManuallyItem?.visibility = View.INVISIBLE
        } else {
            binding.warningTextview.visibility = View.GONE
            addManuallyItem?.visibility = View.VISIBLE
        }
    }

    /**
     * Puts the screen margin above the list only while drivers are picked, and resets it to 0
     * otherwise.
     */
    private fun updateRecyclerMargin() {
        val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        if ((presenter as AdditionalDriversPresenter).currentDriverCount == 0) {
            layoutParams.topMargin = 0
        } else {
            layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.catalinaScreenMargin)
        }

        // Assigning layoutParams back makes the view request a new layout, so the changed margin
        // takes effect.
        binding.recyclerView.layoutParams = layoutParams
    }

    /**
     * Keeps the section title string, first-letter Char keys, contacts and the add-manually marker
     * string in one list. Each element's view type follows from its class and its position.
     */
    inner class ContactsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<Any>()

        fun populate(
            virtuoContacts: List<ContactAddressBook>,
            contacts: List<ContactAddressBook>
        ) {
            // The list is rebuilt from scratch on every call.
            items.clear()

            // The top section and its title appear only when there are such contacts.
            if (virtuoContacts.isNotEmpty()) {
                items.add(context.getString(R.string.additional_driver_virtuo_section))
                items.addAll(virtuoContacts)
            }

            // Contacts grouped under their first letter
            items.addAll(contacts.groupBy {
                // groupBy keeps first-seen order, so Anna, Ben, Alex becomes 'A', Anna, Alex, 'B',
                // Ben.
                it.name[0]
            }.flatMap {
                listOf<Any>(it.key).toMutableList().apply {
                    addAll(it.value)
                }
            })

            // The add-manually marker goes last, and only while existing plus picked drivers stay
            // below maxDriverCount. At the max, the list ends with its last contact.
            val count = (presenter as AdditionalDriversPresenter).currentDriverCount
            val currentCount  = (presenter as AdditionalDriversPresenter).existingDrivers.size + count

            if (currentCount < (presenter as AdditionalDriversPresenter).maxDriverCount) {
                items.add("ADD_MANUALLY_CONTACT")
            }

            contactsAdapter.notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        // 1: section header, 2: contact, 3: add-manually row
        override fun getItemViewType(position: Int): Int {
            return when {
                // The last position is type 3 only when it holds the add-manually marker. It is
                // bound like any row but gets the 1333 id used by updateMaxWarning.
                position == items.size - 1 && items[position] == "ADD_MANUALLY_CONTACT" -> 3
                // Anything that is not a contact, including the Char letter keys and the section
                // title, falls through to a header.
                items[position] is ContactAddressBook -> 2
                else -> 1
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when(viewType) {
                1 -> {
                    HeaderViewHolder(
                        ItemDriverContactHeaderBinding.inflate(
                            inflater,
                            parent,
                            false
                        )
                    )
                }
                2 -> {
                    ItemViewHolder(
                        ItemDriverContactBinding.inflate(
                            inflater,
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    // Type 3 reuses the contact row layout; only its view id differs.
                    val viewHolder = ItemViewHolder(
                        ItemDriverContactBinding.inflate(
                            inflater,
                            parent,
                            false
                        )
                    )

                    viewHolder.apply {
                        itemView.id = 1333
                    }

                    viewHolder
                }
            }
        }

        /**
         * Recycled holders are rebound in place, so each branch sets the text, image, click
         * listener and padding again.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            if (holder is ItemViewHolder) {
                // False here means the add-manually row, the only non-contact item that gets an
                // ItemViewHolder.
                val isFadedIn = item is ContactAddressBook

                val verticalPadding = holder.verticalPadding

                holder.binding.apply {
                    if (isFadedIn) {
                        item as ContactAddressBook

                        nameTextview.text = item.name
                        pictureImageview.apply {
                            visibility = View.VISIBLE
                            setStrokeWidth(0f)
                        }

                        // Without a picture id, the grey placeholder is set directly, which also
                        // replaces any image left over from a recycled row.
                        if (!TextUtils.isEmpty(item.pictureId)) {
                            pictureLoader.loadWithPlaceholder(
                                pictureImageview,
                                item.pictureId,
                                R.drawable.contact_circle_grey_light
                            )
                        } else {
                            pictureImageview.setImageDrawable(ContextCompat.getDrawable(this@AdditionalDriversViewProxy.context, R.drawable.contact_circle_grey_light))
                        }

                        holder.itemView.setOnClickListener(
                            ContactClickListener(
                                3,
                                this@AdditionalDriversViewProxy,
                                item
                            )
                        )

                        holder.itemView.setPadding(0, verticalPadding, 0, verticalPadding)
                    } else {
                        nameTextview.apply {
                            setText(R.string.add_manual_phone)
                        }
                        pictureImageview.apply {
                            visibility = View.VISIBLE
                            setImageDrawable(ContextCompat.getDrawable(this@AdditionalDriversViewProxy.context, R.drawable.ic_add_drivers))
                        }

                        holder.itemView.setOnClickListener(
                            AdditionalDriversClickListener(
                                this@AdditionalDriversViewProxy,
                                1
                            )
                        )

                        holder.itemView.setPadding(0, verticalPadding, 0, verticalPadding)
                    }
                }
            } else if (holder is HeaderViewHolder) {
                // Letter keys are Char values, so toString gives the single letter. All-caps is
                // switched off so header text keeps its own case.
                holder.titleTextView.apply {
                    text = item.toString()
                    isAllCaps = false
                }
            }
        }

        /**
         * verticalPadding is read once per holder from the n8_dp dimension, and the remove button
         * stays hidden on every row of this list.
         */
        inner class ItemViewHolder(val binding: ItemDriverContactBinding): RecyclerView.ViewHolder(binding.root) {
            val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.n8_dp)
            init {
                binding.apply {
                    removeDriverButton.visibility = View.GONE
                }
            }
        }

        /**
         * The header layout's root is itself the TextView.
         */
        inner class HeaderViewHolder(itemDriverContactHeaderBinding: ItemDriverContactHeaderBinding): RecyclerView.ViewHolder(itemDriverContactHeaderBinding.root) {
            val titleTextView: TextView = itemDriverContactHeaderBinding.root
        }
    }
}

/*
 * Hosts the country-contact screen. newInstance packs the contact list into the fragment
 * arguments. createPresenter reads that list back and wires a data provider, a view proxy bound to
 * the inflated view and the presenter together.
 */
package com.briraren.app.ui.presentation.screens.contactcountry

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentContactCountryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ContactCountryFragment: BaseFragment() {

  override val layoutId get() = R.layout.fragment_contact_country

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // A missing arguments bundle or key yields an empty list, so the screen then shows only its
    // section header.
    val contacts = arguments?.getParcelableArrayList<Init.Contact>(PARAMS_CONTACTS) ?: emptyList<Init.Contact>()

    return ContactCountryPresenter(ContactCountryDataProvider(), ContactCountryViewProxy(FragmentContactCountryBinding.bind(view)), contacts)
  }

  companion object {
    private const val PARAMS_CONTACTS = "params_contacts"

    fun newInstance(contacts: ArrayList<Init.Contact>): ContactCountryFragment {
      val fragment = ContactCountryFragment()
      // The list is stored under the same private key that createPresenter reads, so both must
      // keep using PARAMS_CONTACTS.
      fragment.arguments = bundleOf(PARAMS_CONTACTS to contacts)
      return fragment
    }
  }
}

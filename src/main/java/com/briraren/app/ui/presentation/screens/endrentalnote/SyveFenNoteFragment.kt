/*
 * Builds the end-rental note screen: it binds the view, wraps it in a view proxy and hands that to
 * the presenter with the note passed in the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.endrentalnote

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenNoteBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenNoteFragment : BaseFragment() {

  override val layoutId: Int
    get() = R.layout.fragment_end_rental_note

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = SyveFenNoteDataProvider()
    val binding = FragmentSyveFenNoteBinding.bind(view)
    val viewProxy = SyveFenNoteViewProxy(binding)
    // Null when the fragment has no arguments or no note under this key, and the presenter then
    // shows an empty field.
    val currentNote = arguments?.getString("param_current_note")

    return SyveFenNotePresenter(dataProvider, viewProxy, currentNote)
  }
}

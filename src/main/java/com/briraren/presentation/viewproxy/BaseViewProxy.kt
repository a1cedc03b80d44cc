package com.briraren.presentation.viewproxy

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.virtuo.customer.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Base class for a view
 * Holds a reference to the view itself, and its associated presenter
 */
abstract class BaseViewProxy<P : Base.IPresenter> (screenView: View) : Base.IView, KoinComponent {

	val rootView: View = screenView

	/**
	 * Reading this before it is assigned throws UninitializedPropertyAccessException.
	 */
	@get:JvmName("presenterValue")
	lateinit var presenter : P

	fun getPresenter(): P = presenter

	val resources: Resources get() = rootView.resources

	val context: Context get() = rootView.context

	@Suppress("UNCHECKED_CAST")
	override fun attachPresenter (presenter: Base.IPresenter) {
		this.presenter = presenter as P
	}

	override fun onDetach() {
	}

	/**
	 * Creates the proxy from the root view of the given binding
	 */
	constructor(viewBinding: ViewBinding): this(viewBinding.root){
	}

	init {
		// Tags the view with this proxy so code holding only the view can reach it; a later proxy
		// on the same view replaces the tag.
		screenView.setTag(R.id.tag_view_proxy, this)
	}
}

/*
 * Hosts the Compose tutorial content in a view and forwards its background taps and upward drags
 * to the listeners stored on this view.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class KeyScrollTuto @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs) {

  private var onClickListener: OnClickListener? = null
  private var verticalScrollListener: OnVerticalScroll? = null

  /** Whether the user has opened the tutorial (the arrow toggles it). */
  var isChecked = false

  @Composable
  override fun Content() {
    KeyScrollTutoContent(
      viewState = viewState,
      onClick = {
        onClickListener?.onClick(this)
      },
      onDrag = { verticalScrollListener?.onScroll(it) }
    )
  }

  override fun setOnClickListener(l: OnClickListener?) {
    super.setOnClickListener(l)
    // Also kept in a field because Content calls it from the Compose click handler, passing this
    // view as the clicked view.
    onClickListener = l
  }

  fun setOnVerticalScroll(l: OnVerticalScroll?) {
    verticalScrollListener = l
  }
}

package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

class HelpSearchButton(ctx: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(ctx, attrs, 0) {
   override val viewState = HelpSearchButtonViewState()
   private var clickListener: OnClickListener? = null

   /**
    * The listener is kept so the Compose onClick can call it with this view. The super call keeps
    * the View's own listener in step.
    */
   override fun setOnClickListener(l: OnClickListener?) {
      super.setOnClickListener(l)
      clickListener = l
   }

   @Composable
   override fun Content() {
      HelpSearchButton(
         viewState = viewState,
         onClick = {
            clickListener?.onClick(this)
         },
      )
   }

   init {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.HelpSearchButton, 0, 0)
      // Styleable index 1 sets the query and defaults to "". Index 0 sets enabled and defaults to
      // true.
      viewState.query.value = ta.getString(1) ?: ""
      viewState.isEnabled.value = ta.getBoolean(0, true)
      // The TypedArray must be recycled once read.
      ta.recycle()
   }

   fun getText() = viewState.query.value

   fun setText(value: String?) {
      viewState.query.value = value ?: ""
   }

   fun setText(@StringRes title: Int) {
      setText(context.getString(title))
   }

   fun setAdditionalEndMarginForAToolbarItem(isToolbar: Boolean) {
      viewState.expanded.value = isToolbar
   }

   fun setCurrentCollapsedRatio(ratio: Float) {
      viewState.progress.value = ratio
   }
}

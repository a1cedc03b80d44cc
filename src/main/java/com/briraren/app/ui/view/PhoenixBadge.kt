/*
 * Hosts the badge composable inside a classic view. The XML attributes seed a shared
 * PhoenixBadgeViewState once, at construction. Content renders the composable from that same
 * state, and the setters write into it afterwards.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

/**
 * A badge is a small element who can inform, warn, or just display some information near a [VirtuoCTA].
 * It can not be click'ed.
 *
 * The applied style depends on the `app:badgeType` attribute.
 *
 * ```
 * <com.briraren.app.ui.view.PhoenixBadge
 *     android:id="@+id/badgeView"
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     app:badgeType="Normal"
 *     app:text="flash\nLiv en 1h"
 *     app:badgeIcon="@drawable/ic_flash" />
 * ```
 */
class PhoenixBadge(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = PhoenixBadgeViewState()

    init {
        val attrsF = context.obtainStyledAttributes(attrs, R.styleable.attrsF, 0, 0)
        viewState.text.value = attrsF.getString(R.styleable.attrsF_android_text) ?: ""
        // The attribute is an index into PhoenixBadgeType's declared entries. An absent attribute
        // gives index 0, and an index outside the entries falls back to Normal.
        viewState.badgeType.value = attrsF
            .getInteger(R.styleable.attrsF_badgeType, DEFAULT_FLAGS)
            .let { PhoenixBadgeType.values().getOrNull(it) }
            ?: PhoenixBadgeType.Normal
        // An id of 0 means no icon, and the composable then draws only the text.
        viewState.badgeIconResId.value = attrsF.getResourceId(R.styleable.attrsF_android_icon, 0 )
        attrsF.recycle()
    }

    @Composable
    override fun Content() {
        PhoenixBadge(viewState = viewState)
    }

    fun setText(value: String) {

        text = value

    }


    /**
     * Renames the JVM setter so it does not clash with setText(String), which has the same JVM
     * signature.
     */
    @set:JvmName("applyText")

    var text: String
        set(value) {
            viewState.text.value = value
            // Posted so the view re-measures for the new content on a later pass of its message
            // queue.
            post { requestLayout() }
        }
        get() = viewState.text.value

    fun setText(@StringRes stringResId: Int) {
        val text = context.getString(stringResId)
        this.text = text
    }

    fun setBadgeIcon(@DrawableRes iconResId: Int) {
        viewState.badgeIconResId.value = iconResId
        post { requestLayout() }
    }

    fun setBadgeType(badgeType: PhoenixBadgeType) {
        viewState.badgeType.value = badgeType
        post { requestLayout() }
    }

    private companion object {
        const val DEFAULT_FLAGS = 0
    }
}

package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.briraren.app.R.styleable
import com.virtuo.customer.R

/**
 * A call to action button displayed at the bottom of a [PhoenixCard].
 *
 * @constructor Creates a PhoenixCardFooterCTA.
 * @param context The Context in which the view is running.
 * @param attrs The attributes from the XML definition.
 */
@Suppress("Detekt.TooManyFunctions")
class PhoenixCardFooterCTA
/**
 * A simple constructor to use when creating a view from code.
 *
 * @param context The Context in which the view is running.
 * @param attrs The attributes from the XML definition.
 * @property clickListener Stores the listener object receiving callbacks when this view is clicked.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {

    private var clickListener: View.OnClickListener? = null
    override val viewState: PhoenixCardFooterCTAViewState = PhoenixCardFooterCTAViewState()

    /**
     * Initializes the view and parses all attributes from the XML.
     */
    init {
        // Indices follow the styleable's attribute order, not the order of the reads. Index 4 is
        // read before 3, so check the declaration before changing any index.
        val typedArray = context.obtainStyledAttributes(attrs, com.briraren.app.ui.view.PhoenixCardFooterCTA, 0, 0)

        // A missing text attribute becomes an empty label rather than null.
        viewState.mainText.value = typedArray.getString(0) ?: ""
        // 0 means no leading icon, while the trailing icon defaults to the long arrow.
        viewState.leadingIcon.value = typedArray.getResourceId(1, 0)
        viewState.trailingIcon.value = typedArray.getResourceId(2, R.drawable.phoenix_longarrow_right)
        viewState.highlighted.value = typedArray.getBoolean(4, false)
        viewState.separatorHidden.value = typedArray.getBoolean(3, false)

        // Recycled only after every read, since the array must not be used afterwards.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        // The local copy allows a null check on the mutable property and gives the lambda a fixed
        // listener. Without a listener, onClick is null.
        val listener = clickListener
        phoenixCardFooterCTA(
            viewState,
            onClick = if (listener != null) ({ listener.onClick(this) }) else null
        )
    }

    // region Properties
    /**
     * Whether the separator above this CTA should be hidden.
     *
     * Defaults to false.
     */
    var hideSeparator: Boolean
        get() = viewState.separatorHidden.value
        set(value) { viewState.separatorHidden.value = value }

    /**
     * A subtitle for this CTA.
     */
    var subtitle: String?
        get() = viewState.caption.value
        set(value) { viewState.caption.value = value }

    /**
     * The main label of this CTA.
     */
    var text: String
        get() = viewState.mainText.value
        set(value) { viewState.mainText.value = value }

    /**
     * Marks this CTA as critical.
     *
     * Defaults to false.
     *
     * @param critical Whether the CTA is critical.
     */
    fun setCritical(critical: Boolean) { viewState.highlighted.value = critical }

    /**
     * Sets the icon at the end of this CTA.
     *
     * @param endIconId The drawable resource ID.
     */
    fun setCtaEndIcon(@DrawableRes endIconId: Int) { viewState.trailingIcon.value = endIconId }

    /**
     * Sets the icon at the start of this CTA.
     *
     * @param startIconId The drawable resource ID.
     */
    fun setCtaStartIcon(@DrawableRes startIconId: Int) { viewState.leadingIcon.value = startIconId }
    // endregion Properties

    // override onClickListener to keep track of the reference for Compose
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The super call keeps the standard View behaviour, and the stored reference is what
        // Content forwards Compose clicks to.
        super.setOnClickListener(listener)
        this.clickListener = listener
    }
}

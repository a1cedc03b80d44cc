/*
 * Binds the legal info sheet's views once, in the constructor. The close icon asks the presenter
 * to dismiss the sheet. The legal text comes from a string resource written with [label](url)
 * links, which are stripped to their labels and given clickable URL spans.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.content.ContextCompat
import com.briraren.app.databinding.BottomSheetTalviZaCenterLegalInfoBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class TalviZaCenterLegalInfoModalViewProxy(viewBinding: BottomSheetTalviZaCenterLegalInfoBinding) : BaseViewProxy<TalviZaCenterLegalInfoModalDef.IPresenter>(viewBinding) {

    init {
        with(viewBinding) {

            // The presenter must be a TalviZaCenterLegalInfoModalPresenter, or the cast throws
            // when the icon is tapped.
            closeIcon.setOnClickListener {
                (presenter as TalviZaCenterLegalInfoModalPresenter).close()
            }

            legalContent.run {
                val markdown = context.getString(R.string.smart_help_center_legal_modal_description)

                // Replaces every [label](url) with its label and keeps the url of each label
                val matcher = Regex("\\[(.*?)]\\((.*?)\\)").toPattern().matcher(markdown)
                val buffer = StringBuffer()
                val links = LinkedHashMap<String, String>()
                while (matcher.find()) {
                    val label = matcher.group(1) ?: ""
                    val url = matcher.group(2) ?: ""
                    // If a label appears twice, only its last url is kept, while keys are visited
                    // in the order they were first seen.
                    links[label] = url
                    matcher.appendReplacement(buffer, label)
                }
                matcher.appendTail(buffer)
                val plainText = buffer.toString()

                // Puts a link span over the first occurrence of each label
                val builder = SpannableStringBuilder(plainText)
                for (label in links.keys) {
                    val url = links[label]
                    // For example, "Read [Terms](u)" becomes "Read Terms", so the span covers
                    // indexes 5 to 10.
                    val start = plainText.indexOf(label)
                    builder.setSpan(URLSpan(url), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                text = builder

                // Allows the links work
                movementMethod = LinkMovementMethod.getInstance()
                // Need this line to linkify the url
                autoLinkMask = Linkify.WEB_URLS
                // The link color is taken from a color resource rather than left to the default.
                setLinkTextColor(ContextCompat.getColor(this.context, R.color.phoenix_content_body))
            }
        }
    }
}

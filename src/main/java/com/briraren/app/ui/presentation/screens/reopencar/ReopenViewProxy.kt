/*
 * View proxy for the reopen screen that does all its work once, in init. It wires the toolbar's
 * close item, styles three texts through VirtuoEmphasizeText, and attaches ReopenClickListener to
 * both section headers. The canReopen flag from the fragment decides whether the open-request
 * section is shown, while the contact section is always left visible.
 */
package com.briraren.app.ui.presentation.screens.reopencar

import android.view.View
import app.ui.callbacks.CloseMenuItemListener
import app.ui.reopencar.ReopenClickListener
import com.briraren.app.databinding.FragmentReopenBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ReopenViewProxy(viewBinding: FragmentReopenBinding, canReopen: Boolean) : BaseViewProxy<ReopenDef.IPresenter>(viewBinding) {

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 29))
        // open request body text
        val text = VirtuoEmphasizeText.create(viewBinding.openTextviewBody.context)
        // Each text follows the same steps: set the sentence resource, optionally set a style or
        // italic, then call applyTo on the target view.
        text.setSentence(R.string.reopen_open_body)
        text.emphasisAppearance = R.style.TextAppearance_Catalina_Body1_Medium_Secondary
        text.applyTo(viewBinding.openTextviewBody)
        // contact request body text
        val contactText = VirtuoEmphasizeText.create(viewBinding.contactTextviewBody.context)
        contactText.setSentence(R.string.reopen_contact_body)
        contactText.emphasisAppearance = R.style.TextAppearance_Catalina_Body1_Medium_Secondary
        contactText.applyTo(viewBinding.contactTextviewBody)
        // header text
        val titleText = VirtuoEmphasizeText.create(viewBinding.title.context)
        titleText.setSentence(R.string.booking_detail_forgot)
        titleText.setItalic(true)
        titleText.applyTo(viewBinding.title)

        // open request header
        viewBinding.openTextviewHeader.setOnClickListener(ReopenClickListener(this, 0))
        // When canReopen is false, both the header and the body become GONE, so the listener just
        // attached to the header cannot be tapped.
        viewBinding.openTextviewHeader.visibility = if (canReopen) View.VISIBLE else View.GONE
        viewBinding.openTextviewBody.visibility = if (canReopen) View.VISIBLE else View.GONE

        // contact header
        viewBinding.contactTextviewHeader.setOnClickListener(ReopenClickListener(this, 1))
    }
}

/*
 * Builds one toggle button per accident cause and keeps a local selection list in step with the
 * accident manager. The list starts from the manager's stored causes. Each click adds or removes
 * its cause, writes a copy back to the manager, and refreshes that button's selected state. The
 * step button stays enabled only while at least one cause is selected.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.damages

import com.briraren.presentation.definition.Base
import android.widget.LinearLayout

import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.databinding.ItemChoiceButtonBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy

class DamagesPresenter(
    dataProvider: DamagesDataProvider,
    viewProxy: DamagesViewProxy,
    private val processView: AccidentDef.ProcessViewProxy
) : BasePresenter<DamagesDef.IDataProvider, Base.IView>(dataProvider, viewProxy), DamagesDef.IPresenter {

    /**
     * Seeded from the stored causes, with null treated as empty, so causes already stored show as
     * selected.
     */
    private val selectedDamages = mutableListOf<AccidentManager.AccidentCause>().apply {
        this.addAll(dataProvider.accidentManager.accidentCauses ?: emptyList())
    }

    init {
        (processView as AccidentViewProxy).setStepButtonEnabled(selectedDamages.isNotEmpty())

        for(damage in AccidentManager.AccidentCause.values()) {
            with(viewProxy) {
                // attachToRoot is false because the view is added below with explicit full-width
                // parameters.
                val button = ItemChoiceButtonBinding.inflate(inflater, binding.damagesContainer, false)
                button.root.setText(damage.labelResource)
                button.root.setOnClickListener {
                    // The contains check keeps each cause at most once. With [A] selected,
                    // clicking B gives [A, B], and clicking A then gives [B].
                    if(selectedDamages.contains(damage).not()) {
                        selectedDamages.add(damage)
                    } else {
                        selectedDamages.remove(damage)
                    }
                    // toList hands the manager a new list, so later toggles do not change the list
                    // it holds.
                    dataProvider.accidentManager.accidentCauses = selectedDamages.toList()

                    button.root.isSelected = selectedDamages.contains(damage)

                    (processView as AccidentViewProxy).setStepButtonEnabled(selectedDamages.isNotEmpty())
                }
                // Sets the initial highlight from the seeded list before the button is shown.
                button.root.isSelected = selectedDamages.contains(damage)
                binding.damagesContainer.addView(
                    button.root,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }
}

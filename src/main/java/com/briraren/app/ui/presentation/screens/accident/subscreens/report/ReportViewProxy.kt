/*
 * Binds the report step layout. It styles three step subtitles with an emphasis text appearance
 * and routes taps on the take-picture chip and the picture card to the picture screen for the
 * REPORT type. The image loader comes lazily from the Koin environment scope, and the presenter
 * uses it to show the saved picture.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.report

import android.view.View
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.databinding.FragmentAccidentReportBinding
import com.briraren.app.ui.presentation.screens.accidenttakepicture.AccidentTakePictureFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class ReportViewProxy(
  val binding: FragmentAccidentReportBinding
) : BaseViewProxy<ReportDef.IPresenter>(binding), ReportDef.IView {
  val picassoLoader: PicassoLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
  }

  init {
    binding.apply {
      // Text views one to three show the step two to four subtitle strings, each with the same
      // italic emphasis style.
      VirtuoEmphasizeText.create(step1Textview.context).apply {
        setSentence(R.string.accident_subtitle_step_two)
        emphasisAppearance = R.style.TextAppearance_Catalina_Body1_Medium_Primary_Italic
      }.applyTo(step1Textview)
      VirtuoEmphasizeText.create(step2Textview.context).apply {
        setSentence(R.string.accident_subtitle_step_three)
        emphasisAppearance = R.style.TextAppearance_Catalina_Body1_Medium_Primary_Italic
      }.applyTo(step2Textview)
      VirtuoEmphasizeText.create(step3Textview.context).apply {
        setSentence(R.string.accident_subtitle_step_four)
        emphasisAppearance = R.style.TextAppearance_Catalina_Body1_Medium_Primary_Italic
      }.applyTo(step3Textview)
    }

    // Both the chip and the picture card open the report picture screen
    val action: (View) -> Unit = {
      (presenter as ReportPresenter).replaceFragment(
        AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.REPORT, true),
        false,
        false
      )
    }
    // The presenter is read when a tap happens, not here, so it may be attached after this init
    // block runs.
    binding.takePictureChip.setOnClickListener { action(it) }
    binding.pictureCardview.setOnClickListener { action(it) }
  }
}

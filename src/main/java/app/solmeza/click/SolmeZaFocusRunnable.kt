/*
 * Focuses the SolmeZa code field and then shows the soft keyboard on it. Focus is requested before
 * the keyboard is shown, so the field is already focused when the keyboard opens.
 */
package app.solmeza.click

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaViewProxy

class SolmeZaFocusRunnable(val proxy: SolmeZaViewProxy) : Runnable {

    override fun run() {
        proxy.binding.codeEdittext.requestFocus()
        AndroidUtil.showKeyboard(proxy.context, proxy.binding.codeEdittext)
    }
}

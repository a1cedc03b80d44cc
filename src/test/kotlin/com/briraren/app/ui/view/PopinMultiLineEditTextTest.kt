/*
 * Builds the custom edit text under Robolectric, sets its text and moves the cursor to 7. Both the
 * selection start and the selection end must then be 7.
 */
package com.briraren.app.ui.view

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopinMultiLineEditTextTest {
    @Test
    fun selectionFollowsTheCursorMovedAfterTyping() {
        val field = PopinMultiLineEditText(ApplicationProvider.getApplicationContext())
        field.setText("Scratch on the rear door")
        field.setSelection(7)
        assertEquals(7, field.selectionStart)
        assertEquals(7, field.selectionEnd)
    }
}

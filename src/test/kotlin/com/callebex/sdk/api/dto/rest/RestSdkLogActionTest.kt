/*
 * A new RestSdkLogAction has a null logId, and after setLogId(12L) the getter returns 12.
 */
package com.callebex.sdk.api.dto.rest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RestSdkLogActionTest {
    @Test
    fun logIdIsNullUntilSetThenTheValueSet() {
        val action = RestSdkLogAction()
        assertNull(action.logId)
        action.setLogId(12L)
        assertEquals(12L, action.logId)
    }
}

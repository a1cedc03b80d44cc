/*
 * Declares a modifier element that maps a density and incoming parent data to new parent data.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

interface ParentDataModifier : Modifier.Element {
  fun modifyParentData(density: Density, parentData: kotlin.Any?): kotlin.Any?
}

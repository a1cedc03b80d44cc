/*
 * Two-valued answer; the empty companion object lets extensions attach to the type.
 */
package com.briraren.app.ui.view

enum class YesNoCheckType{
    Yes,
    No;

    companion object
}

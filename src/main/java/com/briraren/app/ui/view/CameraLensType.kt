/*
 * Two lens choices; the empty companion allows extensions called on the type.
 */
package com.briraren.app.ui.view

enum class CameraLensType{
    Default,
    WideAngle;

    companion object
}

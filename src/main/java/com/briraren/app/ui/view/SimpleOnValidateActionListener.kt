package com.briraren.app.ui.view

/** Runs [doOnValidation] when the keyboard's done (or enter) key is pressed. */
class SimpleOnValidateActionListener(doOnValidation: () -> Unit) : OnValidateActionListener(doOnValidation)

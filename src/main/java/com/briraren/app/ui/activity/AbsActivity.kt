package com.briraren.app.ui.activity

/**
 * Inherit from this class to ease attaching a presenter to it
 */
abstract class AbsActivity : BasePresenterAppCompatActivity()

package com.briraren.app.ui.presentation.screens.privevo

/**
 * Has no members; holders cast it to PriveVoViewProxy to reach picassoLoader.
 */
internal interface PriveVoViewInteraction

/*
 * Wraps text in asterisks, marking it emphasized for VirtuoEmphasizeText.
 */
package com.briraren.app.ui.util

fun String.wrapEmphasis() = "*${this}*"

/*
 * Lets uicallbacks code name runnables.BackPressRunnable directly.
 */
package uicallbacks

typealias BackPressRunnable = runnables.BackPressRunnable

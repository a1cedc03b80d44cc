/*
 * Lets code in this package use runnables.BackPressRunnable by its short name.
 */
package callbacks

typealias BackPressRunnable = runnables.BackPressRunnable

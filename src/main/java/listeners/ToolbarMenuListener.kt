/*
 * Lets code in this package name menulisteners' ToolbarMenuListener directly.
 */
package listeners

typealias ToolbarMenuListener = menulisteners.ToolbarMenuListener

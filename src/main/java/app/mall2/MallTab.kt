/*
 * Describes one mall category tab by its numeric type, display name and optional icon.
 */
package app.mall2

data class MallTab(val type: Int, val name: String, val icon: String?)

/*
 * Two singleton states a tab can be in: Placeholder or Loaded.
 */
package app.tab

sealed class TabState {
    object Placeholder : TabState()
    object Loaded : TabState()
}

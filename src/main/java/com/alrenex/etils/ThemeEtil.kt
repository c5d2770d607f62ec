package com.alrenex.etils

enum class ThemeEtil(val value: Int) {
  // Numbers must be 0, 1, 2, 3.. because they correspond to position inside themeValues
  // which is a value specified in ThemerEtil.activityOnCreate
  DAY(0),
  /**
   * Order must match the default themeValues and theme resource lists passed to
   * ThemerEtil.activityOnCreate.
   */
  NIGHT(1),
  DUSK(2)
}

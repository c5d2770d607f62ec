@file:JvmName("SettingsScreenKt")

package com.alrenex.time_tracker

/**
 * A damping ratio below 1 lets the slide overshoot slightly before settling.
 */
val sideScreenDampingRatio = 0.8f
val sideScreenStiffness = 700f

package com.alrenex.etils.eui

/**
 * Posted on the default EventBus when a colour cell is tapped, so every cell can update its stroke.
 */
class ColorSelectedEvent(val selectedColor: Int)

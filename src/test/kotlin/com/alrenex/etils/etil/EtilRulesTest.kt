/*
 * Fixes the exact results of Etil's arithmetic and ColorEtil's colour helpers: a modulo that never
 * goes below zero, a piecewise-linear map through three points, a three-stop colour gradient, a
 * black-or-white contrast choice and an alpha replacement. They run under Robolectric because they
 * use Android's Color.
 */
package com.alrenex.etils.etil

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on: Etil's arithmetic and ColorEtil's colour choices. */
@RunWith(RobolectricTestRunner::class)
class EtilRulesTest {

  @Test
  fun betterModIsNeverNegative() {
    // Kotlin's -1 % 60 is -1, but betterMod wraps it to 59. -61 also gives 59, and exact multiples
    // such as -60 give 0.
    assertEquals(59, Etil.betterMod(-1, 60))
    assertEquals(59, Etil.betterMod(-61, 60))
    assertEquals(0, Etil.betterMod(-60, 60))
    assertEquals(5, Etil.betterMod(125, 60))
  }

  @Test
  fun mapTriValueMapsEachSideLinearly() {
    // As MjolnirScreen slides a view 800 high: -100..100 onto 800, 0, -800.
    fun slide(v: Float) = Etil.mapTriValue(v, -100f, 100f, 800f, 0f, -800f)
    assertEquals(800f, slide(-100f), 0.001f)
    assertEquals(400f, slide(-50f), 0.001f)
    assertEquals(0f, slide(0f), 0.001f)
    assertEquals(-400f, slide(50f), 0.001f)
    assertEquals(-800f, slide(100f), 0.001f)
    // Input past the range carries on along the last segment. Its slope is -8 per unit (0 to -800
    // over 0 to 100), so 120 gives -800 - 160 = -960.
    assertEquals(-960f, slide(120f), 0.001f)
    // As it fades: 0 at both ends, opaque at rest.
    fun fade(v: Float) = Etil.mapTriValue(v, -100f, 100f, 0f, 1f, 0f)
    assertEquals(0f, fade(-100f), 0.001f)
    // -25 is three quarters of the way from -100 to 0, so the output is 0.75 of the way from 0 to
    // 1. 50 is halfway from 0 to 100, so it gives 0.5.
    assertEquals(0.75f, fade(-25f), 0.001f)
    assertEquals(1f, fade(0f), 0.001f)
    assertEquals(0.5f, fade(50f), 0.001f)
    assertEquals(0f, fade(100f), 0.001f)
  }

  @Test
  fun gradientHitsItsStopsAndBlendsBetween() {
    val a = 0xFF000000.toInt()
    val b = 0xFF00C8FA.toInt()
    val c = 0x80FF0000.toInt()
    fun at(f: Float) = ColorEtil.getColorFromGradient(f, a, b, c)
    assertEquals(a, at(0f))
    // 0.25 lies halfway between stop a at 0 and stop b at 0.5, so each channel is averaged: 0x00
    // and 0xC8 give 0x64, 0x00 and 0xFA give 0x7D, and the alpha stays 0xFF.
    assertEquals(0xFF00647D.toInt(), at(0.25f))
    assertEquals(b, at(0.5f))
    assertEquals(c, at(1f))
    // Fractions below 0 or above 1 clamp to the end stops.
    assertEquals(a, at(-0.5f))
    assertEquals(c, at(1.5f))
  }

  @Test
  fun contrastingColorIsBlackOnLightAndWhiteOnDark() {
    assertEquals(Color.BLACK, ColorEtil.getContrastingColorForBackgroundColor(Color.WHITE))
    assertEquals(Color.BLACK, ColorEtil.getContrastingColorForBackgroundColor(0xFFFFF9C4.toInt()))
    assertEquals(Color.WHITE, ColorEtil.getContrastingColorForBackgroundColor(Color.BLACK))
    assertEquals(Color.WHITE, ColorEtil.getContrastingColorForBackgroundColor(0xFF1A237E.toInt()))
  }

  @Test
  fun applyAlphaReplacesTheAlpha() {
    // 0.2 × 255 = 51 = 0x33 replaces the old alpha of 0x80, and the RGB bits are kept.
    assertEquals(0x33123456, ColorEtil.applyAlpha(0x80123456.toInt(), 0.2f))
    assertEquals(0xFF123456.toInt(), ColorEtil.applyAlpha(0x80123456.toInt(), 1f))
    assertEquals(0x00123456, ColorEtil.applyAlpha(0xFF123456.toInt(), 0f))
  }
}

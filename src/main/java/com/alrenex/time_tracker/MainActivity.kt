package com.alrenex.time_tracker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alrenex.etils.MjolnirScreenSystem
import com.alrenex.etils.ThemerEtil
import com.alrenex.time_tracker.databinding.MainActivityBinding

/**
 * Hosts the screen system; every screen, starting with HomeScreen, is drawn inside its root.
 */
class MainActivity : AppCompatActivity() {

  private lateinit var binding: MainActivityBinding
  /**
   * Set in onCreate, which always runs before onResume and onBackPressed use it.
   */
  private lateinit var screenSystem: MjolnirScreenSystem

  override fun onCreate(savedInstanceState: Bundle?) {
    // Applies the stored theme before the activity's views are created.
    ThemerEtil.activityOnCreate(this, TimeTrackerApplication.getSharedPreferences())
    super.onCreate(savedInstanceState)
    binding = MainActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Created after setContentView, so binding.root is in place for the screens added under it.
    screenSystem = MjolnirScreenSystem(this, this, binding.root)
    screenSystem.goToFirstScreen()
  }

  override fun onResume() {
    super.onResume()
    screenSystem.onResume()
  }

  /**
   * Pops the top screen; with only the first screen left, the activity handles back as usual.
   */
  override fun onBackPressed() {
    if (!screenSystem.onBackPressed()) {
      super.onBackPressed()
    }
  }
}

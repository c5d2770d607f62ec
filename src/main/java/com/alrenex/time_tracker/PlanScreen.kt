/*
 * Shows today's half-hour plan slots in a vertical list whose adapter saves edits under today's
 * date. onCreate builds the view, the adapter and a live query for that same ymd; onDestroy
 * removes the query's listener, so updates stop reaching the adapter once the screen is gone.
 */
package com.alrenex.time_tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.etil.DateEtil
import com.alrenex.time_tracker.databinding.PlanScreenBinding
import com.alrenex.time_tracker.model.PlanItem
import com.google.firebase.firestore.ListenerRegistration

/**
 * Today's plan in half-hour slots. Rises from the bottom and leaves downward, with the shared
 * side-screen spring.
 */
class PlanScreen : MjolnirScreen(
  Animation(
    AnimationType.SLIDE, AnimationDirection.NORTH, SpringForce().apply {
      dampingRatio = sideScreenDampingRatio
      stiffness = sideScreenStiffness
    }
  ),
  Animation(
    AnimationType.SLIDE, AnimationDirection.SOUTH, SpringForce().apply {
      dampingRatio = sideScreenDampingRatio
      stiffness = sideScreenStiffness
    }
  )
) {

  private lateinit var binding: PlanScreenBinding
  private lateinit var planRecyclerAdapter: PlanRecyclerAdapter
  private lateinit var planListenerRegistration: ListenerRegistration

  override fun onCreate(layoutInflater: LayoutInflater, parentContainer: ViewGroup): View {
    // Attached to parentContainer at once (true), so the returned root already sits in that
    // container.
    binding = PlanScreenBinding.inflate(layoutInflater, parentContainer, true)

    // Read once, so a screen left open past midnight keeps showing and saving the day it opened
    // on.
    val todayYmd = DateEtil.getTodayYmd()
    planRecyclerAdapter = PlanRecyclerAdapter(todayYmd)
    binding.planRecyclerView.run {
      layoutManager = LinearLayoutManager(MjolnirScreen.context, LinearLayoutManager.VERTICAL, false)
      adapter = planRecyclerAdapter
    }

    // Every change to today's plans refreshes the slots while the screen lives.
    planListenerRegistration = PlanItem.queryContinuously(todayYmd) { planItems ->
      planRecyclerAdapter.setPlanItems(planItems)
    }

    return binding.root
  }

  override fun onDestroy() {
    // Needs onCreate to have run first, since the lateinit registration would otherwise throw.
    planListenerRegistration.remove()
  }
}

/*
 * Builds the settings screen, which slides in and out on a spring and is only built for a
 * signed-in user. onCreate inflates the layout and runs the auth check. If the check reports it
 * has handled the user, the activity is finished. Otherwise init() wires the feedback section,
 * review button and logout button, each keyed by the current user's email. The unread-feedback
 * badge is loaded from Firestore at start and reloaded each time the section collapses. The back
 * button listener is set in onResume and removed in onPause, so it only acts while the screen is
 * active.
 */
package com.alrenex.time_tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.SpringForce
import com.alrenex.etils.ExpandableVerticalLinearLayout
import com.alrenex.etils.MessageEtil
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.efirebase.UserFSEtil
import com.alrenex.etils.etil.AuthEtil
import com.alrenex.etils.etil.IntentEtil
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.time_tracker.databinding.SettingsScreenBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

/**
 * Both slide animations share these spring values; a damping ratio below 1 lets the slide
 * overshoot slightly before settling.
 */
val sideScreenDampingRatio = 0.8f
val sideScreenStiffness = 700f

class SettingsScreen : MjolnirScreen(
    Animation(
        AnimationType.SLIDE, AnimationDirection.EAST, SpringForce().apply {
      dampingRatio = sideScreenDampingRatio
      stiffness = sideScreenStiffness
    }
    ),
    Animation(
        AnimationType.SLIDE, AnimationDirection.WEST, SpringForce().apply {
      dampingRatio = sideScreenDampingRatio
      stiffness = sideScreenStiffness
    }
    )
) {

    private lateinit var binding: SettingsScreenBinding

    // The binding is inflated and attached before the auth check, but init() and its Firestore
    // calls run only once a signed-in user is known.
    public override fun onCreate(layoutInflater: LayoutInflater, parentContainer: ViewGroup): View {
        binding = SettingsScreenBinding.inflate(layoutInflater, parentContainer, true)

        // =========================================
        // Account Check
        // =========================================
        val firebaseAuth = FirebaseAuth.getInstance()

        // When handle returns true, the activity is finished and a blank View is returned, so
        // init() never runs and no Firestore call is made with a missing email.
        val alreadyHandledAuth = AuthEtil.handle(firebaseAuth, activity, AuthenticationActivity::class.java)
        if (alreadyHandledAuth) {
            activity.finish()
            return View(context)
        }
        init()

        return binding.root
    }

    override fun onResume() {
        attachListeners()
    }

    override fun onPause() {
        detachListeners()
    }

    private fun attachListeners() {
        binding.backButton.setOnClickListener { screenSystem.onBackPressed() }
    }

    private fun detachListeners() {
        binding.backButton.setOnClickListener(null)
    }

    private fun init() {
        binding.feedbackExpandableSection.setListener(object : ExpandableVerticalLinearLayout.Listener {
            override fun onExpandCollapse(isExpand: Boolean) {
                if (isExpand) {
                    // Expanding marks every message seen; collapsing refetches the count, so the
                    // badge shows the result of that marking. Each !! here throws if getUserEmail
                    // returns null.
                    MessageEtil.markAllSeen(FirebaseFirestore.getInstance(), AuthEtil.getUserEmail(FirebaseAuth.getInstance())!!)
                } else {
                    updateUnreadFeedbackCount()
                }
            }
        })

        updateUnreadFeedbackCount()
        val feedbackView = binding.feedbackView
        // The lambda handed to bind writes the current clock time as this user's most recent
        // message time.
        feedbackView.bind(FirebaseFirestore.getInstance(), AuthEtil.getUserEmail(FirebaseAuth.getInstance())!!) {
            UserFSEtil.updateMostRecentMessageMillis(FirebaseFirestore.getInstance(), AuthEtil.getUserEmail(FirebaseAuth.getInstance())!!, System.currentTimeMillis())
        }

        binding.reviewButton.setBouncyClickListener {
            IntentEtil.launchPlayStoreListing(activity, activity.packageName)
        }

        // Sign-out happens before handleLoggedOutUser, so the logged-out handling runs against an
        // already signed-out FirebaseAuth.
        binding.logoutButton.setBouncyClickListener {
            FirebaseAuth.getInstance().signOut()
            AuthEtil.handleLoggedOutUser(activity, AuthenticationActivity::class.java)
        }
    }

    // The fetch is asynchronous: the badge updates when the callback delivers the count. It runs
    // once from init() and again on every collapse.
    private fun updateUnreadFeedbackCount() {
        MessageEtil.fetchUnseenCount(FirebaseFirestore.getInstance(), AuthEtil.getUserEmail(FirebaseAuth.getInstance())!!) { unseenCount ->
            Timber.d("unseenCount: " + unseenCount)
            binding.feedbackExpandableSection.updateCount(unseenCount)
        }
    }
}

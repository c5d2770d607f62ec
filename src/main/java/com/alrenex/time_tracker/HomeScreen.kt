/*
 * Shows the signed-in user's time entries from a Firestore query in a recycler list, plus a plus
 * button and edit text for adding entries and a per-entry floating menu that deletes an entry or
 * asks a GPT-4 chat helper about it. onCreate inflates the layout and builds the adapter and the
 * PlusButtonEditTextController before the auth check. Because of that, the lateinit fields are set
 * even when that check finishes the activity. onResume attaches the click listeners, starts the
 * adapter listening and refreshes the widgets, and onPause detaches the listeners. The adapter
 * reports back through its Listener, which swaps between the empty-state plus container and the
 * list.
 */
package com.alrenex.time_tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrenex.etils.ChatGPTEtil
import com.alrenex.etils.EditTextEtil
import com.alrenex.etils.GptModel
import com.alrenex.etils.MjolnirScreen
import com.alrenex.etils.WidgetEtil
import com.alrenex.etils.etil.AuthEtil
import com.alrenex.etils.etil.DialogEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.getFullDateString
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.etils.eui.FloatingMenuFragmentEtil.FloatingMenuItem
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.time_tracker.databinding.HomeScreenBinding
import com.alrenex.time_tracker.model.EntryItem
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber

/**
 * The base receives two slide animations, one toward east and one toward west; MjolnirScreen
 * decides which transition uses each.
 */
class HomeScreen : MjolnirScreen(
    MjolnirScreen.Animation(MjolnirScreen.AnimationType.SLIDE, MjolnirScreen.AnimationDirection.EAST),
    MjolnirScreen.Animation(MjolnirScreen.AnimationType.SLIDE, MjolnirScreen.AnimationDirection.WEST),
) {

  /**
   * Set in onCreate and read by the attach and detach helpers and by the adapter listener, so none
   * of them may run before onCreate.
   */
  private lateinit var binding: HomeScreenBinding
  /**
   * Assigned in initEntryRecyclerView; both the controller's listener and the adapter's own
   * listener read the most recent entry back from it.
   */
  private lateinit var entryRecyclerAdapter: EntryRecyclerAdapter

  /**
   * Built in onCreate before the auth check, so onResume and onPause can use it even if that check
   * finishes the activity.
   */
  private lateinit var plusButtonEditTextController: PlusButtonEditTextController

  override fun onCreate(
      layoutInflater: LayoutInflater,
      parentContainer: ViewGroup,
  ): View {
    /** Setup UI */
    binding = HomeScreenBinding.inflate(layoutInflater, parentContainer, true)
    // Runs before the controller is built and before the auth check, so entryRecyclerAdapter
    // exists for onResume and onDestroy on every path.
    initEntryRecyclerView()

    EditTextEtil.setup(binding.plusEditText)

    plusButtonEditTextController = PlusButtonEditTextController(
        plusButton = binding.plusButton,
        plusEditText = binding.plusEditText,
        backToPlusButton = binding.backToPlusButton,
        listener = object : PlusButtonEditTextController.Listener {
          // A getter, not a stored value, so each read asks the adapter again and sees its current
          // data rather than a snapshot from onCreate.
          override val previousEntry: EntryItem?
            get() = entryRecyclerAdapter.getMostRecentEntry()
        },
    )

    /** Proceed with logic */
    val auth = FirebaseAuth.getInstance()
    // When handle returns true, the activity is finished and a bare View stands in for the
    // inflated layout.
    if (AuthEtil.handle(auth, activity, AuthenticationActivity::class.java)) {
      activity.finish()
      return View(context)
    }

    // Update every widget with the latest Firestore data
    WidgetEtil.updateAllWidgetsFirestore(context, ListWidgetProvider::class.java)

    return binding.root
  }

  override fun onDestroy() {
    // Pairs with startListening in onResume but runs only here, so the adapter keeps listening
    // while the screen is paused.
    entryRecyclerAdapter.stopListening()
  }

  /** LIFECYCLE */
  override fun onResume() {
    // Listeners go on at every resume and come off at every pause, so taps are handled only while
    // the screen is in front.
    attachListeners()
    Timber.d("zz entryAdapter.startListening()")
    // Called on every resume, while stopListening happens only in onDestroy, so a pause and resume
    // calls it again without a stop in between.
    entryRecyclerAdapter.startListening()

    Timber.d("bb home: update all widgets")
    WidgetEtil.updateAllWidgetsFirestore(context, ListWidgetProvider::class.java)
  }

  override fun onPause() {
    detachListeners()
  }

  /** INIT */

  private fun attachListeners() = binding.apply {
    plusButtonEditTextController.attachListeners()

    // setBouncyClickListener gets two handlers here, one opening SettingsScreen and one opening
    // ChatGptScreen; the extension decides which gesture triggers which.
    settingsButton.setBouncyClickListener(true, {
      screenSystem.goToScreen(SettingsScreen())
    }, {
      screenSystem.goToScreen(ChatGptScreen())
    })

    planFloatingButton.setBouncyClickListener {
      screenSystem.goToScreen(PlanScreen())
    }
  }

  /**
   * Clears the controller's listeners and the settings and plus button handlers by passing null.
   */
  private fun detachListeners() = binding.apply {
    plusButtonEditTextController.detachListeners()

    settingsButton.setBouncyClickListener(null)
    plusButton.setBouncyClickListener(null)
  }

  private fun initEntryRecyclerView() {
    // This runs before the auth check in onCreate, so with no user signed in the query matches no
    // email and the auth check then sends the user to sign in.
    val userEmail = AuthEtil.getUserEmail(FirebaseAuth.getInstance())
    // The query and options are fixed when the adapter is built, so they keep the email read just
    // above.
    val query = EntryItem.queryForUser(userEmail)
    val recyclerOptions = FirestoreRecyclerOptions
      .Builder<EntryItem>().setQuery(query, EntryItem::class.java)
      .build()

    // Bridges adapter events back to this screen; its methods read entryRecyclerAdapter when
    // called, which is after the field is assigned below.
    val listener = object : EntryRecyclerAdapter.Listener {

      override fun scrollToTop() {
        binding.entryRecyclerView.scrollToPosition(0)
      }

      // Forwards to the adapter itself, so the adapter reaches its own data through the screen.
      override fun getMostRecentEntry(): EntryItem? {
        return entryRecyclerAdapter.getMostRecentEntry()
      }

      override fun onEntryCountUpdated() {
        Timber.d("zz onEntryCountUpdated() count=${entryRecyclerAdapter.itemCount}")
        // An empty list shows the plus button container instead of the list. Any entry hides the
        // container and shows the list.
        // itemCount always counts the plus row, so "no entries" is no most recent entry.
        if (entryRecyclerAdapter.getMostRecentEntry() == null) {
          binding.plusButtonContainer.visibility = View.VISIBLE
          binding.entryRecyclerView.visibility   = View.GONE
        } else {
          binding.plusButtonContainer.visibility = View.GONE
          binding.entryRecyclerView.visibility   = View.VISIBLE
        }
      }

      override fun onMenuButtonClick(
          menuButton: View,
          entryId: String,
          entryText: String,
      ) {
        // A negative offsetY of 10dp, converted to pixels, shifts the menu up from the menu button
        // it is anchored to.
        FloatingMenuFragmentEtil(
            anchorTo = menuButton,
            offsetY = -10f.dpToPx,
        )
            .setFloatingMenuItems(
                listOf(
                    FloatingMenuItem.TextRow(
                        textResId = R.string.entry_menu_delete_title,
                        iconResId = R.drawable.hero_x,
                        onTap = {
                          EntryItem.delete(context, entryId)
                        },
                    ),
                    FloatingMenuItem.TextRow(
                        textResId = R.string.entry_menu_suggest_steps,
                        iconResId = R.drawable.sparkles,
                        onTap = {
                          val chatGPTEtil = ChatGPTEtil(
                              "This is an app where people input what they do, you are masterful at breaking down a task into about 5 steps. Each step should be 1 sentence. No run-on sentence.",
                              GptModel.GPT4,
                          )
                          chatGPTEtil.ask(
                              "The thing the user is doing is: ${entryText}",
                              onResponse = { response: String ->
                                menuButton.post {
                                  // View.post queues the dialog on the main thread, whatever
                                  // thread onResponse arrives on. Failures are only logged, and no
                                  // dialog is shown.
                                  DialogEtil.showCustomDialog(
                                      context,
                                      "ChatGPT",
                                      response,
                                      true,
                                      shouldStreamText = true,
                                  )
                                }
                              },
                              onFailure = { throwable ->
                                Timber.e("Throwable: $throwable")
                              },
                          )
                        },
                    ),
                    FloatingMenuItem.TextRow(
                        textResId = R.string.entry_menu_suggest_next_action,
                        iconResId = R.drawable.sparkles,
                        onTap = {
                          val chatGPTEtil = ChatGPTEtil(
                              "This is an app where people input what they do, to track their time, be more intentional with living. Suggest something I should do next. At most 3 sentences. Explain it like I am 5. No run-on sentence.",
                              GptModel.GPT4,
                          )
                          chatGPTEtil.ask(
                              "The thing the user is doing is: ${entryText}",
                              onResponse = { response: String ->
                                menuButton.post {
                                  // Same flow as the step suggestion: a new helper per tap, the
                                  // entry text as the question, and the reply posted to the main
                                  // thread.
                                  DialogEtil.showCustomDialog(
                                      context,
                                      "ChatGPT",
                                      response,
                                      true,
                                      shouldStreamText = true,
                                  )
                                }
                              },
                              onFailure = { throwable ->
                                Timber.e("Throwable: $throwable")
                              },
                          )
                        },
                    ),
                    FloatingMenuItem.TextRow(
                        textResId = R.string.entry_menu_past_days,
                        iconResId = R.drawable.sparkles,
                        onTap = {
                          EntryItem.fetchPastEntries { pastEntries: MutableList<EntryItem> ->
                            val pastEntriesStringBuilder = StringBuilder()
                            // The length is checked before each append, so the text can pass 2,000
                            // characters by one entry. For example, at 1,990 characters a
                            // 40-character entry is still added, giving 2,030, and the loop then
                            // stops. Entries are joined with no separator.
                            while (pastEntriesStringBuilder.length < 2_000 && pastEntries.isNotEmpty()) {
                              // Pops entries off the front of the list and appends them to the builder
                              val pastEntry: EntryItem = pastEntries.removeAt(0)
                              // Each entry is shown as its formatted creation time in brackets,
                              // followed by its title.
                              val dateString = pastEntry.createdAtMillis.getFullDateString()
                              pastEntriesStringBuilder.append(
                                  "[$dateString] ${pastEntry.title}"
                              )
                            }


                            // Nothing is sent until the user saves the input, and the past-entry
                            // text is captured once, before the dialog opens.
                            DialogEtil.showCustomDialogWithInput(
                                context = context,
                                title = "ChatGPT w/ Past Entries",
                                customDialogHint = "Custom Prompt...",
                                listener = object : DialogEtil.DialogEtilListener {
                                  override fun onCustomDialogInputSaved(
                                      promptInputText: String,
                                  ) {
                                    // The user's text sits in quotes, followed by the whole
                                    // past-entry string built above.
                                    val finalPrompt =
                                      "Here is the user's prompt: \"$promptInputText\". This is what the user has done in the past: $pastEntriesStringBuilder"
                                    Timber.d("prompt: $finalPrompt")

                                    // Today's date is formatted when the input is saved, not when
                                    // the menu opened, so the helper gets the time of the request.
                                    val chatGPTEtil = ChatGPTEtil(
                                        "This is an app where people input what they do, to track their time. I will pass you a prompt. Answer with a4t most 3 sentences. Explain it like I am 5. No run-on sentences. Today is ${System.currentTimeMillis().getFullDateString()}",
                                        GptModel.GPT4,
                                    )
                                    chatGPTEtil.ask(
                                        finalPrompt,
                                        onResponse = { response: String ->
                                          menuButton.post {
                                            // The response is posted to the main thread the same
                                            // way as in the single-entry prompts.
                                            DialogEtil.showCustomDialog(
                                                context,
                                                "ChatGPT",
                                                response,
                                                true,
                                                shouldStreamText = true,
                                            )
                                          }
                                        },
                                        onFailure = { throwable ->
                                          Timber.e("Throwable: $throwable")
                                        },
                                    )
                                  }
                                }
                            )
                          }
                        }
                    )
                )
            )
            .show(activity.supportFragmentManager, "entry_menu")
      }
    }
    // Assigning this field makes the listener's calls into entryRecyclerAdapter valid.
    entryRecyclerAdapter = EntryRecyclerAdapter(context, recyclerOptions, listener)

    binding.entryRecyclerView.run {
      // Vertical and not reversed, so position 0 is at the top, which is where scrollToTop
      // scrolls.
      layoutManager = LinearLayoutManager(MjolnirScreen.context, LinearLayoutManager.VERTICAL, false)
      adapter = entryRecyclerAdapter
    }
  }

}

/*
 * Adapts a FirebaseUI Firestore snapshot array to a RecyclerView with one plus-button row fixed at
 * position 0. Entries follow it, so snapshot index i is shown at position i + 1. Updates arrive
 * only between startListening and stopListening, while changeEventListener is registered with the
 * snapshots. Each Firestore change becomes the matching notify call using that offset. Title edits
 * made in a row are written through EntryItem.updateField and TimeTrackerChatGpt.onEntrySave. Menu
 * clicks and most-recent-entry lookups are forwarded to the host Listener.
 */
package com.alrenex.time_tracker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.etil.layoutInflater
import com.alrenex.time_tracker.databinding.EntryItemBinding
import com.alrenex.time_tracker.databinding.PlusLayoutBinding
import com.alrenex.time_tracker.model.EntryItem
import com.firebase.ui.common.ChangeEventType
import com.firebase.ui.firestore.ChangeEventListener
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import timber.log.Timber

class EntryRecyclerAdapter(
    private val context: Context,
    options: FirestoreRecyclerOptions<EntryItem>,
    private val listener: Listener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * View type ids that tell the plus-button row from entry rows in getItemViewType and
   * onCreateViewHolder.
   */
  private val TYPE_PLUS_BUTTON = 1
  private val TYPE_ENTRY_ITEM = 2
  /**
   * Number of rows placed before the entries. It is the offset used by indexToPosition and
   * positionToIndex.
   */
  private val PLUS_BUTTON_COUNT = 1

  private val snapshots = options.snapshots

  fun startListening() {
    // The isListening check stops repeated startListening calls from registering the listener
    // twice, which would double every notification.
    if (!snapshots.isListening(changeEventListener)) {
      snapshots.addChangeEventListener(changeEventListener)
    }
  }

  fun stopListening() {
    snapshots.removeChangeEventListener(changeEventListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    Timber.d("zz EntryAdapter.onCreateViewHolder()")
    if (viewType == TYPE_PLUS_BUTTON) {
      val binding = PlusLayoutBinding.inflate(parent.layoutInflater, parent, false)
      // The getter asks the host each time it is read, so the plus row always sees the current
      // first entry rather than a copy.
      return PlusButtonViewHolder(binding, object: PlusButtonViewHolder.Listener {
        override val mostRecentEntry: EntryItem?
          get() = this@EntryRecyclerAdapter.listener.getMostRecentEntry()
      })
    } else {
      val binding = EntryItemBinding.inflate(parent.layoutInflater, parent, false)
      return EntryItemViewHolder(binding, object: EntryItemViewHolder.Listener {
        override fun saveNewEntryText(id: String, newText: String) {
          EntryItem.updateField(id, EntryItem.FIELD_TITLE, newText)
          TimeTrackerChatGpt.onEntrySave(newText)
        }
        override fun onMenuButtonClick(menuButton: View, id: String, entryText: String) {
          this@EntryRecyclerAdapter.listener.onMenuButtonClick(menuButton, id, entryText)
        }
      })
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    Timber.d("zz EntryAdapter.onBindViewHolder() position=$position")

    if (holder is EntryItemViewHolder) {
      // Maps the position back to a snapshot index: position 1 reads snapshot 0.
      val item = snapshots[positionToIndex(position)]
      holder.bind(item)
    } else if (holder is PlusButtonViewHolder) {
    }
  }

  override fun getItemCount(): Int {
    // Example: three entries give four rows, and an empty list still shows the plus row.
    return snapshots.size + PLUS_BUTTON_COUNT
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == 0) TYPE_PLUS_BUTTON else TYPE_ENTRY_ITEM
  }

  fun getMostRecentEntry(): EntryItem? {
    // Index 0 is the snapshot shown directly under the plus row. An empty array returns null.
    return snapshots.getOrNull(0)
  }

  private fun indexToPosition(index: Int): Int = index + PLUS_BUTTON_COUNT

  private fun positionToIndex(position: Int): Int = position - PLUS_BUTTON_COUNT

  /**
   * This is initialised during construction after snapshots, so it exists before any
   * startListening call.
   */
  private val changeEventListener = object : ChangeEventListener {
    override fun onError(e: FirebaseFirestoreException) {
      Etil.logAndDebugToast(context, "Firestore error: $e")
      Timber.e("Firestore error: $e")
    }

    // Left empty because onChildChanged already notifies each row change.
    override fun onDataChanged() { }
    override fun onChildChanged(
      type: ChangeEventType,
      snapshot: DocumentSnapshot,
      newIndex: Int,
      oldIndex: Int
    ) {
      // The host hears about count changes for every change type, before the adapter notifies the
      // RecyclerView.
      listener.onEntryCountUpdated()
      when (type) {
        ChangeEventType.ADDED -> {
          notifyItemInserted(indexToPosition(newIndex))
          // After an insert the host scrolls to the top, where the plus row and the first entry
          // are shown.
          listener.scrollToTop()
        }
        ChangeEventType.CHANGED -> notifyItemChanged(indexToPosition(newIndex))
        // Removal uses oldIndex, the row's index before it left the snapshots.
        ChangeEventType.REMOVED -> notifyItemRemoved(indexToPosition(oldIndex))
        // Example: a move from index 2 to 0 moves position 3 to position 1.
        ChangeEventType.MOVED -> notifyItemMoved(indexToPosition(oldIndex), indexToPosition(newIndex))
        else -> Timber.e("Illegal state: $type")
      }
    }
  }

  interface Listener {
    fun onEntryCountUpdated()
    fun scrollToTop()
    fun onMenuButtonClick(menuButton: View, entryId: String, entryText: String)
    fun getMostRecentEntry(): EntryItem?
  }
}

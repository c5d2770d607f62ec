/*
 * Feeds a fixed list of image infos to a RecyclerView, with one item per entry. Each item is shown
 * by a holder built with the shared horizontal margin override and corner radius.
 */
package com.alrenex.etils

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.databinding.PhotoViewerEtilItemBinding
import com.alrenex.etils.etil.layoutInflater

class PhotoViewerAdapterEtil(
  private val imageInfos: List<PhotoViewerDialogEtil.ImageInfoEtil>,
  private val overrideMarginHorizontal: Int,
  private val cornerRadius: Int,
) : RecyclerView.Adapter<PhotoViewerViewHolderEtil>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewerViewHolderEtil {
    val binding = PhotoViewerEtilItemBinding.inflate(parent.layoutInflater, parent, false)
    return PhotoViewerViewHolderEtil(binding, overrideMarginHorizontal, cornerRadius)
  }

  /**
   * The position indexes straight into imageInfos, so it must stay below getItemCount.
   */
  override fun onBindViewHolder(holder: PhotoViewerViewHolderEtil, position: Int) {
    val imageInfo = imageInfos[position]
    holder.bind(imageInfo)
  }

  override fun getItemCount(): Int {
    return imageInfos.size
  }

}

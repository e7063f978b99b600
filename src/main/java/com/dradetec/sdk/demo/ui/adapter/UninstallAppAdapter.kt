/*
 * Shows installed apps as rows with a check box, keeps one selected row in selectedPosition, and
 * uninstalls that row's package through TerminalManager's resource manager. Each ViewHolder reads
 * and writes the adapter's selectedPosition, so checking a row rebinds the row that was checked
 * before and clears its box. uninstallApp runs the uninstall on the IO dispatcher in the owner's
 * lifecycleScope. It then switches to the main dispatcher, removes the item and shifts
 * selectedPosition so it still points at the same app.
 */
package com.dradetec.sdk.demo.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.databinding.ItemLayoutBinding
import com.dradetec.sdk.demo.ui.utils.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UninstallAppAdapter(private val context: Context,
                          val itemList: MutableList<AppInfo>, private val lifecycleOwner:LifecycleOwner)
    : RecyclerView.Adapter<UninstallAppAdapter.ItemViewHolder>() {

    /**
     * Index of the checked row, or RecyclerView.NO_POSITION when no row is selected.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(viewBinding, this)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[holder.adapterPosition]
        holder.bindAction(item)
    }

    override fun getItemCount(): Int = itemList.size

    class ItemViewHolder(val binding: ItemLayoutBinding, val adapter: UninstallAppAdapter) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindAction(info: AppInfo) {
            binding.listUninstallItemTitle.text = info.name
            binding.listUninstallItemImg.setImageDrawable(info.icon)
            // The listener is removed first so that setting isChecked on a reused holder does not
            // run the previous listener and change the selection while binding.
            binding.listUninstallItemCheckBtn.setOnCheckedChangeListener(null)
            //防止复用时重复选中问题
            binding.listUninstallItemCheckBtn.isChecked = (adapterPosition == adapter.selectedPosition)
            binding.listUninstallItemCheckBtn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val currentPosition = adapterPosition
                    //元素可能已被移除
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                    // Example: row 2 is selected and row 5 is checked, so selectedPosition becomes
                    // 5 and rows 2 and 5 are rebound, which clears row 2's box through the
                    // isChecked rule above. Unchecking a box leaves selectedPosition as it is.
                    if (currentPosition != adapter.selectedPosition) {
                        val oldPosition = adapter.selectedPosition
                        adapter.selectedPosition = currentPosition
                        if (oldPosition != RecyclerView.NO_POSITION) adapter.notifyItemChanged(oldPosition)
                        adapter.notifyItemChanged(currentPosition)
                    }
                }
            }

        }
    }

    fun uninstallApp() {
        // Does nothing when no row is selected or when the stored index is past the end of the
        // list.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < itemList.size) {
            val selectedItem = itemList[selectedPosition]
            val packageName = selectedItem.packageName
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val result = TerminalManager.getResourceManager()?.unInstall(packageName)
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // A null result (no resource manager) or any nonzero code counts as failure,
                    // and the list and selection stay unchanged.
                    if (result == null || result != 0) {
                        Log.e("UninstallAppAdapter", "Uninstall failed with error code: $result")
                        return@launch
                    }
                    //卸载过程中selectedItem的下标可能发生变化，需重新查找
                    val index = itemList.indexOf(selectedItem)
                    if (index != -1) {
                        itemList.removeAt(index)
                        // Example: selectedPosition is 3 and index 1 is removed, so the selection
                        // moves to 2 and still marks the same app.
                        if (selectedPosition == index) {
                            selectedPosition = RecyclerView.NO_POSITION
                        } else if (selectedPosition > index) {
                            selectedPosition--
                        }
                        notifyItemRemoved(index)
                        // Rows after the removed one shift up, and rebinding them recomputes their
                        // check state against their new positions.
                        if (index < itemList.size) {
                            notifyItemRangeChanged(index, itemList.size - index)
                        }
                    }
                }
            }
        }
    }
}

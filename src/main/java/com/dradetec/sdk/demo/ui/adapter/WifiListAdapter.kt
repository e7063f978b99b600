/*
 * Lists Wi-Fi access points as rows with an SSID, a signal icon, a lock icon and a security label,
 * and passes the tapped WifiApInfo to onItemClick. submitList diffs the stored items against the
 * new list, replaces the stored contents, and then dispatches the computed inserts, removals,
 * moves and changes so that only the affected rows rebind. A row is matched by SSID, and it counts
 * as unchanged only when the whole WifiApInfo is equal.
 */
package com.dradetec.sdk.demo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.entity.WifiApInfo

/**
 * WiFi 列表适配器
 * 使用 DiffUtil 更新列表
 */
class WifiListAdapter(
    private val onItemClick: (WifiApInfo) -> Unit
) : RecyclerView.Adapter<WifiListAdapter.WifiViewHolder>() {

    private val items = mutableListOf<WifiApInfo>()

    fun submitList(newItems: List<WifiApInfo>) {
        // The diff must be calculated before items is cleared, because the callback holds items
        // itself as its old list.
        val diff = DiffUtil.calculateDiff(WifiDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wifi, parent, false)
        return WifiViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class WifiViewHolder(
        itemView: View,
        private val onItemClick: (WifiApInfo) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvSsid: TextView = itemView.findViewById(R.id.tvSsid)
        private val tvSecurityLabel: TextView = itemView.findViewById(R.id.tvSecurityLabel)
        private val ivLock: ImageView = itemView.findViewById(R.id.ivLock)
        private val ivSignal: ImageView = itemView.findViewById(R.id.ivSignal)

        fun bind(ap: WifiApInfo) {
            tvSsid.text = ap.ssid

            // 信号强度图标 alpha 映射
            ivSignal.alpha = 0.4f + ap.signalLevel * 0.15f

            val base = itemView.context.getString(ap.securityType.labelRes())
            val flags = buildList {
                if (ap.isConnected) add(itemView.context.getString(R.string.connected_flag))
                // The saved flag appears only when the network is not connected, so a connected
                // network shows one flag, as in "<security> · <connected>".
                if (ap.isSaved && !ap.isConnected) add(itemView.context.getString(R.string.saved_flag))
            }
            tvSecurityLabel.text = if (flags.isEmpty()) base else "$base · ${flags.joinToString(" · ")}"

            // INVISIBLE keeps the lock's space, so rows for open networks keep the same layout as
            // secured ones.
            ivLock.visibility = if (ap.securityType == WifiSecurityType.OPEN) View.INVISIBLE else View.VISIBLE

            itemView.setOnClickListener { onItemClick(ap) }
        }

        private fun WifiSecurityType.labelRes(): Int = when (this) {
            WifiSecurityType.OPEN -> R.string.security_open
            WifiSecurityType.WEP -> R.string.security_wep
            WifiSecurityType.WPA_PSK -> R.string.security_psk
            WifiSecurityType.WPA3_SAE -> R.string.security_sae
        }
    }

    private class WifiDiffCallback(
        private val oldList: List<WifiApInfo>,
        private val newList: List<WifiApInfo>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Entries with the same SSID count as the same row, so a changed signal or state is
         * reported as a change and not as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean =
            oldList[oldPos].ssid == newList[newPos].ssid

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
            oldList[oldPos] == newList[newPos]
    }
}

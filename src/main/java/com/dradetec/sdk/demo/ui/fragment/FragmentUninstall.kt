/*
 * Lists installed apps in a vertical RecyclerView and uninstalls through the adapter when the
 * confirm button is pressed. initView builds the adapter from AppManager.getInstalledApps and
 * passes this fragment to it as the click listener. The confirm button hands the work to
 * adapter.uninstallApp. unInstallApp removes a single package by name through the TerminalManager
 * resource manager.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.databinding.FragmentUninstallBinding
import com.dradetec.sdk.demo.ui.adapter.UninstallAppAdapter
import com.dradetec.sdk.demo.ui.utils.AppManager

class FragmentUninstall:Fragment(), View.OnClickListener {

    private var _binding: FragmentUninstallBinding? = null
    private val binding get() = _binding!!

    private val TAG = "FragmentUninstall"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUninstallBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initView() {

        // The installed-app list is read once, when the view is created, and handed to the
        // adapter.
        val adapter = UninstallAppAdapter(requireContext(), AppManager.getInstalledApps(requireContext()), this)

        binding.listUninstallItems.layoutManager = LinearLayoutManager(requireContext())
        binding.listUninstallItems.adapter = adapter

        binding.confirmButton.setOnClickListener {
            adapter.uninstallApp()
        }

    }

    override fun onClick(v: View?) {
        val appList = AppManager.getInstalledApps(requireContext())
    }

    private fun unInstallApp(pkgName: String) {
        try {
            // An empty package name is logged and returned from before the resource manager is
            // requested.
            if (TextUtils.isEmpty(pkgName)) {
                Log.e(TAG, "install()---failed as cannot get apk packageName!")
                return
            }
            val resourceManager = TerminalManager.getResourceManager()
            // If getResourceManager returns null, the uninstall is skipped without any message.
            // Any exception thrown along the way is caught and printed rather than passed to the
            // caller.
            resourceManager?.let{
                it.unInstall(pkgName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

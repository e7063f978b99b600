/*
 * Shows a menu of preference-style entries and opens the matching screen when one is tapped.
 * onCreateView inflates the layout binding first, then bindClickAction attaches every entry to the
 * same onPreferenceClick handler. That handler gets the navigation controller from the tapped view
 * and picks the destination by comparing the view's id with each entry's id. Each click is logged
 * before navigating.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentMainBinding

class FragmentMain:Fragment() {
    /**
     * Stays null until onCreateView assigns it, so any read of binding before then throws a
     * NullPointerException through the !! in the getter.
     */
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!

    private val TAG = "FragmentMain"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself. This must run before bindClickAction, which reads binding.
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        bindClickAction()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun bindClickAction() {

        binding.pageCertification.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageDevice.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageDeviceinfo.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageLocation.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageResource.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pagePerceptioninfo.setOnPreferenceClickListener(::onPreferenceClick)
        binding.pageLog.setOnPreferenceClickListener(::onPreferenceClick)
    }

    /**
     * All eight entries share this handler, so the branch is chosen from v.id rather than from
     * which listener fired. An id matching no entry falls through the when and nothing happens.
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        // 直接使用被点击的视图获取NavController
        val navController = Navigation.findNavController(v)
        // The ids come from the same binding. For example, tapping pageLog matches
        // binding.pageLog.id and navigates to R.id.fragmentLog.
        when(v.id) {
            binding.pageCertification.id -> {
                Log.d(TAG, "[onClick] go to page: certification")
                 navController.navigate(R.id.fragmentCertification)
            }
            binding.pageDevice.id -> {
                Log.d(TAG, "[onClick] go to page: device")
                navController.navigate(R.id.fragmentDevice)
            }
            binding.pageDeviceinfo.id -> {
                Log.d(TAG, "[onClick] go to page: deviceinfo")
                navController.navigate(R.id.fragmentDeviceInfo)
            }
            binding.pageLocation.id -> {
                Log.d(TAG, "[onClick] go to page: location")
                navController.navigate(R.id.fragmentLocation)
            }
            binding.pageNetwork.id -> {
                Log.d(TAG, "[onClick] go to page: network")
                navController.navigate(R.id.fragmentNetwork)
            }
            binding.pageResource.id -> {
                Log.d(TAG, "[onClick] go to page: resource")
                navController.navigate(R.id.fragmentResource)
            }
            binding.pagePerceptioninfo.id -> {
                Log.d(TAG, "[onClick] go to page: perceptioninfo")
                navController.navigate(R.id.fragmentPerceptionInfo)
            }
            binding.pageLog.id -> {
                Log.d(TAG, "[onClick] go to page: log")
                navController.navigate(R.id.fragmentLog)
            }
        }
    }
}

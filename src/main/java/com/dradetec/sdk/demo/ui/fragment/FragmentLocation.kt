/*
 * Offers three entries that each open a location-related demo activity. onCreateView inflates the
 * binding and wires all three entries to one shared handler, onPreferenceClick. That handler picks
 * the activity to start by comparing the clicked view's id with each entry's id.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dradetec.sdk.demo.databinding.FragmentLocationBinding
import com.dradetec.sdk.demo.ui.activity.GeoFenceDemo
import com.dradetec.sdk.demo.ui.activity.LocationApiTest
import com.dradetec.sdk.demo.ui.activity.LocationDemo

class FragmentLocation : Fragment() {

    private var _binding: FragmentLocationBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLocationBinding.inflate(inflater, container, false)
        // Listeners are attached as soon as the binding exists, before the view is returned.
        bindBtnClickAction()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun bindBtnClickAction() {
        // The method reference must match the listener's (Int, View) shape.
        binding.btnApiTest.setOnPreferenceClickListener(this::onPreferenceClick)
        binding.btnLoc.setOnPreferenceClickListener(this::onPreferenceClick)
        binding.btnGeoFence.setOnPreferenceClickListener(this::onPreferenceClick)
    }

    /**
     * Only v.id decides the target, and a click whose id matches none of the three entries does
     * nothing.
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        when (v.id) {
            binding.btnApiTest.id -> {
                // The hosting activity supplies the context for the explicit intent.
                startActivity(Intent(activity, LocationApiTest::class.java))
            }

            binding.btnLoc.id -> {
                startActivity(Intent(activity, LocationDemo::class.java))
            }

            binding.btnGeoFence.id -> {
                startActivity(Intent(activity, GeoFenceDemo::class.java))
            }

            else -> {
            }
        }
    }
}

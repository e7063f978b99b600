/*
 * Binds the fragment_main layout: bind finds eight TwoLinePreference rows under the root
 * ScrollView by id and packs them into a holder with public final fields. The inflate overloads
 * inflate the layout and route its root through that same bind. An instance exists only when every
 * row was found; otherwise bind throws, naming the first absent id.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TwoLinePreference;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names are the camelCase form of the ids bind searches, e.g. pagePerceptioninfo from
   * R.id.page_perceptioninfo; underscores split words, but the rest of each part is kept as
   * written.
   */
  @NonNull
  public final TwoLinePreference pageCertification;

  @NonNull
  public final TwoLinePreference pageDevice;

  @NonNull
  public final TwoLinePreference pageDeviceinfo;

  @NonNull
  public final TwoLinePreference pageLocation;

  @NonNull
  public final TwoLinePreference pageLog;

  @NonNull
  public final TwoLinePreference pageNetwork;

  @NonNull
  public final TwoLinePreference pagePerceptioninfo;

  @NonNull
  public final TwoLinePreference pageResource;

  /**
   * All eight row arguments are the same type, so the order here must line up with the call at the
   * end of bind; a swapped pair would compile and bind each field to the wrong row.
   */
  private FragmentMainBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference pageCertification, @NonNull TwoLinePreference pageDevice,
      @NonNull TwoLinePreference pageDeviceinfo, @NonNull TwoLinePreference pageLocation,
      @NonNull TwoLinePreference pageLog, @NonNull TwoLinePreference pageNetwork,
      @NonNull TwoLinePreference pagePerceptioninfo, @NonNull TwoLinePreference pageResource) {
    this.rootView = rootView;
    this.pageCertification = pageCertification;
    this.pageDevice = pageDevice;
    this.pageDeviceinfo = pageDeviceinfo;
    this.pageLocation = pageLocation;
    this.pageLog = pageLog;
    this.pageNetwork = pageNetwork;
    this.pagePerceptioninfo = pagePerceptioninfo;
    this.pageResource = pageResource;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching is left to the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared and stop at the first null, so a layout
   * missing both page_log and page_resource reports only page_log.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.page_certification;
      TwoLinePreference pageCertification = ViewBindings.findChildViewById(rootView, id);
      if (pageCertification == null) {
        break missingId;
      }

      id = R.id.page_device;
      TwoLinePreference pageDevice = ViewBindings.findChildViewById(rootView, id);
      if (pageDevice == null) {
        break missingId;
      }

      id = R.id.page_deviceinfo;
      TwoLinePreference pageDeviceinfo = ViewBindings.findChildViewById(rootView, id);
      if (pageDeviceinfo == null) {
        break missingId;
      }

      id = R.id.page_location;
      TwoLinePreference pageLocation = ViewBindings.findChildViewById(rootView, id);
      if (pageLocation == null) {
        break missingId;
      }

      id = R.id.page_log;
      TwoLinePreference pageLog = ViewBindings.findChildViewById(rootView, id);
      if (pageLog == null) {
        break missingId;
      }

      id = R.id.page_network;
      TwoLinePreference pageNetwork = ViewBindings.findChildViewById(rootView, id);
      if (pageNetwork == null) {
        break missingId;
      }

      id = R.id.page_perceptioninfo;
      TwoLinePreference pagePerceptioninfo = ViewBindings.findChildViewById(rootView, id);
      if (pagePerceptioninfo == null) {
        break missingId;
      }

      id = R.id.page_resource;
      TwoLinePreference pageResource = ViewBindings.findChildViewById(rootView, id);
      if (pageResource == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the bound layout has a different root
      // type.
      return new FragmentMainBinding((ScrollView) rootView, pageCertification, pageDevice,
          pageDeviceinfo, pageLocation, pageLog, pageNetwork, pagePerceptioninfo, pageResource);
    }
    // Turns the stored id into its package:type/entry name so the exception says which view was
    // absent, e.g. a name ending in :id/page_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three TwoLinePreference rows of the fragment_location layout, using the same flow as
 * the other bindings. inflate builds the tree from R.layout.fragment_location and passes its root
 * to bind, which requires btn_api_test, btn_geo_fence and btn_loc in that order and only then
 * builds the object. A missing id ends in a NullPointerException carrying its resource name, so
 * the fields are never null.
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

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TwoLinePreference btnApiTest;

  @NonNull
  public final TwoLinePreference btnGeoFence;

  @NonNull
  public final TwoLinePreference btnLoc;

  private FragmentLocationBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference btnApiTest, @NonNull TwoLinePreference btnGeoFence,
      @NonNull TwoLinePreference btnLoc) {
    this.rootView = rootView;
    this.btnApiTest = btnApiTest;
    this.btnGeoFence = btnGeoFence;
    this.btnLoc = btnLoc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Set attachToParent to true only with a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the failing constant, which is what the
    // message below reports.
    missingId: {
      id = R.id.btn_api_test;
      TwoLinePreference btnApiTest = ViewBindings.findChildViewById(rootView, id);
      if (btnApiTest == null) {
        break missingId;
      }

      id = R.id.btn_geo_fence;
      TwoLinePreference btnGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (btnGeoFence == null) {
        break missingId;
      }

      id = R.id.btn_loc;
      TwoLinePreference btnLoc = ViewBindings.findChildViewById(rootView, id);
      if (btnLoc == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentLocationBinding((ScrollView) rootView, btnApiTest, btnGeoFence, btnLoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

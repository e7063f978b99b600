/*
 * Wraps the resource screen's layout, a ScrollView holding seven TwoLinePreference rows, in typed
 * fields. inflate creates the view tree and passes its root to bind. bind finds each row by id and
 * calls the private constructor only when all seven exist. Otherwise bind throws and no instance
 * is made.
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

public final class FragmentResourceBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; it is the exact view passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each row field is final and assigned once in the constructor, so a binding never changes which
   * views it points to.
   */
  @NonNull
  public final TwoLinePreference installApp;

  @NonNull
  public final TwoLinePreference installAppWithCallback;

  @NonNull
  public final TwoLinePreference unInstallApp;

  @NonNull
  public final TwoLinePreference updateCustomRes;

  @NonNull
  public final TwoLinePreference updateCustomResWithCallback;

  @NonNull
  public final TwoLinePreference updateOTA;

  @NonNull
  public final TwoLinePreference updateOTAWithCallback;

  private FragmentResourceBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference installApp,
      @NonNull TwoLinePreference installAppWithCallback,
      @NonNull TwoLinePreference unInstallApp,
      @NonNull TwoLinePreference updateCustomRes,
      @NonNull TwoLinePreference updateCustomResWithCallback,
      @NonNull TwoLinePreference updateOTA,
      @NonNull TwoLinePreference updateOTAWithCallback) {
    this.rootView = rootView;
    this.installApp = installApp;
    this.installAppWithCallback = installAppWithCallback;
    this.unInstallApp = unInstallApp;
    this.updateCustomRes = updateCustomRes;
    this.updateCustomResWithCallback = updateCustomResWithCallback;
    this.updateOTA = updateOTA;
    this.updateOTAWithCallback = updateOTAWithCallback;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root even when a parent is given; the parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_resource, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // The block exits early at the first null lookup, with id still holding that view's id. If
    // updateOTA is absent, the first five rows are found, id becomes R.id.updateOTA, and
    // updateOTAWithCallback is never searched.
    missingId: {
      id = R.id.installApp;
      TwoLinePreference installApp = ViewBindings.findChildViewById(rootView, id);
      if (installApp == null) {
        break missingId;
      }

      id = R.id.installAppWithCallback;
      TwoLinePreference installAppWithCallback = ViewBindings.findChildViewById(rootView, id);
      if (installAppWithCallback == null) {
        break missingId;
      }

      id = R.id.unInstallApp;
      TwoLinePreference unInstallApp = ViewBindings.findChildViewById(rootView, id);
      if (unInstallApp == null) {
        break missingId;
      }

      id = R.id.updateCustomRes;
      TwoLinePreference updateCustomRes = ViewBindings.findChildViewById(rootView, id);
      if (updateCustomRes == null) {
        break missingId;
      }

      id = R.id.updateCustomResWithCallback;
      TwoLinePreference updateCustomResWithCallback = ViewBindings.findChildViewById(rootView, id);
      if (updateCustomResWithCallback == null) {
        break missingId;
      }

      id = R.id.updateOTA;
      TwoLinePreference updateOTA = ViewBindings.findChildViewById(rootView, id);
      if (updateOTA == null) {
        break missingId;
      }

      id = R.id.updateOTAWithCallback;
      TwoLinePreference updateOTAWithCallback = ViewBindings.findChildViewById(rootView, id);
      if (updateOTAWithCallback == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ScrollView root; any other view type throws
      // ClassCastException here.
      return new FragmentResourceBinding((ScrollView) rootView, installApp, installAppWithCallback,
          unInstallApp, updateCustomRes, updateCustomResWithCallback, updateOTA,
          updateOTAWithCallback);
    }
    // Runs only after a break; the resource name makes the error readable instead of showing a raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

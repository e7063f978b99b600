/*
 * Binds item_wifi, a LinearLayout with two ImageViews and two TextViews, to typed fields. inflate
 * builds the tree and hands its root to bind. bind finds all four views by id, or throws naming
 * the first one missing.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextView tvSecurityLabel;

  @NonNull
  public final TextView tvSsid;

  /**
   * Fields are stored without checks; bind ensures each is non-null before calling this.
   */
  private ItemWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivSignal, @NonNull TextView tvSecurityLabel, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivSignal = ivSignal;
    this.tvSecurityLabel = tvSecurityLabel;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root, not parent, because attachToRoot is false; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // The four lookups run in the order ivLock, ivSignal, tvSecurityLabel, tvSsid. If
    // tvSecurityLabel is missing, both image views are found, id holds R.id.tvSecurityLabel at the
    // break, and tvSsid is skipped.
    missingId: {
      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.tvSecurityLabel;
      TextView tvSecurityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityLabel == null) {
        break missingId;
      }

      id = R.id.tvSsid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // The LinearLayout cast holds only when rootView is this layout's root.
      return new ItemWifiBinding((LinearLayout) rootView, ivLock, ivSignal, tvSecurityLabel, tvSsid
          );
    }
    // Only a break reaches here, and the exception names that single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

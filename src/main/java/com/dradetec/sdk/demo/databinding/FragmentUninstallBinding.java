/*
 * Binds the uninstall fragment layout to typed fields: a ConstraintLayout root with a confirm
 * Button, a tips TextView and a RecyclerView. inflate builds the tree, and bind checks the three
 * ids in order. bind returns an instance only when all three are present and throws otherwise.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class FragmentUninstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView listInstalledAppTips;

  /**
   * The RecyclerView is only looked up here; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView listUninstallItems;

  private FragmentUninstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView listInstalledAppTips,
      @NonNull RecyclerView listUninstallItems) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.listInstalledAppTips = listInstalledAppTips;
    this.listUninstallItems = listUninstallItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout itself; any attaching happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUninstallBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // On a null result, id keeps the failed view's id. If list_installed_app_tips is missing,
    // confirmButton has already been found and list_uninstall_items is never searched.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.list_installed_app_tips;
      TextView listInstalledAppTips = ViewBindings.findChildViewById(rootView, id);
      if (listInstalledAppTips == null) {
        break missingId;
      }

      id = R.id.list_uninstall_items;
      RecyclerView listUninstallItems = ViewBindings.findChildViewById(rootView, id);
      if (listUninstallItems == null) {
        break missingId;
      }

      // Reached only when all three views were found; rootView must be a ConstraintLayout or this
      // cast throws.
      return new FragmentUninstallBinding((ConstraintLayout) rootView, confirmButton,
          listInstalledAppTips, listUninstallItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

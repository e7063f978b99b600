/*
 * Binds item_layout, a ConstraintLayout with a RadioButton, an ImageView and a TextView, to typed
 * fields. Callers can inflate a new row, optionally into a parent, or bind a row view that already
 * exists. Either way, bind checks all three ids before building the instance. A missing view makes
 * bind throw, so a returned binding always has all three fields set.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton listUninstallItemCheckBtn;

  @NonNull
  public final ImageView listUninstallItemImg;

  @NonNull
  public final TextView listUninstallItemTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so the arguments are never null here.
   */
  private ItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton listUninstallItemCheckBtn, @NonNull ImageView listUninstallItemImg,
      @NonNull TextView listUninstallItemTitle) {
    this.rootView = rootView;
    this.listUninstallItemCheckBtn = listUninstallItemCheckBtn;
    this.listUninstallItemImg = listUninstallItemImg;
    this.listUninstallItemTitle = listUninstallItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets parent for layout params but never attaches; attaching happens below, and only
    // when asked.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Lookups follow field order: check button, image, then title. If the image is missing, id is
    // R.id.list_uninstall_item_img when the break runs, and the title is not searched.
    missingId: {
      id = R.id.list_uninstall_item_check_btn;
      RadioButton listUninstallItemCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (listUninstallItemCheckBtn == null) {
        break missingId;
      }

      id = R.id.list_uninstall_item_img;
      ImageView listUninstallItemImg = ViewBindings.findChildViewById(rootView, id);
      if (listUninstallItemImg == null) {
        break missingId;
      }

      id = R.id.list_uninstall_item_title;
      TextView listUninstallItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listUninstallItemTitle == null) {
        break missingId;
      }

      return new ItemLayoutBinding((ConstraintLayout) rootView, listUninstallItemCheckBtn,
          listUninstallItemImg, listUninstallItemTitle);
    }
    // Builds the message from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds dialog_wifi_password to a TextInputEditText and a TextInputLayout from the Material
 * library, held with a LinearLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up etPassword and then inputLayoutPassword anywhere below the root, however deeply
 * they are nested. It returns a holder only when both are found and otherwise throws with the
 * first missing id.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dradetec.sdk.demo.R;

public final class DialogWifiPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  /**
   * Called only from bind with two views that have already been found.
   */
  private DialogWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout inputLayoutPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.inputLayoutPassword = inputLayoutPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent; attaching, when requested,
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etPassword;
      // Looked up before inputLayoutPassword, so when both are absent the error names etPassword.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWifiPasswordBinding((LinearLayout) rootView, etPassword,
          inputLayoutPassword);
    }
    // For example, if etPassword is found but inputLayoutPassword is not, id holds the
    // inputLayoutPassword id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

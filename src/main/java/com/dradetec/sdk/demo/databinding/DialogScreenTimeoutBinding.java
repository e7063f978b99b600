/*
 * Binds dialog_screen_timeout to an EditText and a TextView under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind finds edit_screen_timeout and then text_screen_timeout_tips
 * below the root. It returns a holder only if both exist, and otherwise throws at the first gap.
 * Unlike the LinearLayout-rooted bindings, getRoot here is typed ConstraintLayout.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class DialogScreenTimeoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editScreenTimeout;

  @NonNull
  public final TextView textScreenTimeoutTips;

  /**
   * Only bind creates instances, so both views are known to be present.
   */
  private DialogScreenTimeoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editScreenTimeout, @NonNull TextView textScreenTimeoutTips) {
    this.rootView = rootView;
    this.editScreenTimeout = editScreenTimeout;
    this.textScreenTimeoutTips = textScreenTimeoutTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers get the layout type without casting.
    return rootView;
  }

  @NonNull
  public static DialogScreenTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root; the optional attach follows and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_screen_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenTimeoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_screen_timeout;
      // Checked first, so a missing edit_screen_timeout is reported even if the tips view is also
      // missing.
      EditText editScreenTimeout = ViewBindings.findChildViewById(rootView, id);
      if (editScreenTimeout == null) {
        break missingId;
      }

      id = R.id.text_screen_timeout_tips;
      TextView textScreenTimeoutTips = ViewBindings.findChildViewById(rootView, id);
      if (textScreenTimeoutTips == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this throws ClassCastException
      // instead of the missing-view error.
      return new DialogScreenTimeoutBinding((ConstraintLayout) rootView, editScreenTimeout,
          textScreenTimeoutTips);
    }
    // id is the value set just before the failing lookup, for example the text_screen_timeout_tips
    // id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

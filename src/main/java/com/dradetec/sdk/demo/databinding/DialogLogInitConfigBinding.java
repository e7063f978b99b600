/*
 * Binds dialog_log_init_config to three EditText references for buffer, file and total size, held
 * with the LinearLayout root. Both inflate overloads lead into bind. bind looks up each id under
 * the root and either returns a holder with every field non-null or throws, naming the first id it
 * could not find. The fields are final, so a holder always points at the one tree it was bound
 * from.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class DialogLogInitConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editBufferSize;

  @NonNull
  public final EditText editFileSize;

  @NonNull
  public final EditText editTotalSize;

  /**
   * Only bind constructs this, so the three EditText arguments are already known to be non-null.
   */
  private DialogLogInitConfigBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editBufferSize, @NonNull EditText editFileSize,
      @NonNull EditText editTotalSize) {
    this.rootView = rootView;
    this.editBufferSize = editBufferSize;
    this.editFileSize = editFileSize;
    this.editTotalSize = editTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogInitConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogInitConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; the parent, when
    // given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.dialog_log_init_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogInitConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_buffer_size;
      // Checked first: if edit_buffer_size is absent, the error names it even when the other two
      // are missing too.
      EditText editBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (editBufferSize == null) {
        break missingId;
      }

      id = R.id.edit_file_size;
      EditText editFileSize = ViewBindings.findChildViewById(rootView, id);
      if (editFileSize == null) {
        break missingId;
      }

      id = R.id.edit_total_size;
      EditText editTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (editTotalSize == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the top of the layout, or a ClassCastException is thrown.
      return new DialogLogInitConfigBinding((LinearLayout) rootView, editBufferSize, editFileSize,
          editTotalSize);
    }
    // id is the last value assigned before the break, so it is exactly the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

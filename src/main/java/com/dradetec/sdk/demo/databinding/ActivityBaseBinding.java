/*
 * View binding for the activity_base layout. inflate builds the view tree, and bind resolves each
 * required child by id into a final field, so activity code gets typed references without repeated
 * lookups. The root is itself a FrameLayout and is exposed twice, through getRoot and as baseMain.
 * If any child is absent, bind throws NullPointerException naming that child's resource.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TordedexWatermark;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseMain;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TordedexWatermark waterMark;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout baseMain,
      @NonNull FrameLayout layoutContent, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
      @NonNull TordedexWatermark waterMark) {
    this.rootView = rootView;
    this.baseMain = baseMain;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards. A non-null parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The root is baseMain, so baseMain and getRoot return the same object. A root of any other
    // type fails this cast with ClassCastException before any child is checked.
    FrameLayout baseMain = (FrameLayout) rootView;

    int id;
    // Labelled block: id is set before each lookup, so a break leaves id naming the first missing
    // view. The return inside is reached only when all four children are found.
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.water_mark;
      TordedexWatermark waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      return new ActivityBaseBinding((FrameLayout) rootView, baseMain, layoutContent, tvTitle,
          tvVersion, waterMark);
    }
    // Turns the id into its resource name for the message, so a missing tv_title yields a name
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

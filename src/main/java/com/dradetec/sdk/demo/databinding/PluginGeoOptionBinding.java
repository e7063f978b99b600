/*
 * Binds plugin_geo_option to fifteen typed fields: a LinearLayout root holding four EditTexts, six
 * LinearLayouts, two RadioButtons, a RadioGroup and two TextViews. inflate creates the tree and
 * passes its root to bind, and bind can also be used on a tree created elsewhere. bind searches
 * the fifteen ids in field order and builds the instance only when every one is found. Otherwise
 * it throws with the name of the first missing view. The binding stores references only and reads
 * no values from the views.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class PluginGeoOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etLatitude;

  @NonNull
  public final EditText etLongitude;

  @NonNull
  public final EditText etRadius;

  /**
   * The six LinearLayout fields are looked up like any other view, so the binding works however
   * they are nested under the root.
   */
  @NonNull
  public final LinearLayout layoutCustomGeoOption;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final LinearLayout layoutLatitude;

  @NonNull
  public final LinearLayout layoutLongitude;

  @NonNull
  public final LinearLayout layoutPos;

  @NonNull
  public final LinearLayout layoutRadius;

  /**
   * The two RadioButtons and rgPos are bound separately; this class neither ties the buttons to
   * the group nor reads which one is checked.
   */
  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbMeiguo;

  @NonNull
  public final RadioGroup rgPos;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvPos;

  /**
   * Takes sixteen arguments: the root first, then the views in the same order bind finds them. It
   * assigns each without checks.
   */
  private PluginGeoOptionBinding(@NonNull LinearLayout rootView, @NonNull EditText etId,
      @NonNull EditText etLatitude, @NonNull EditText etLongitude, @NonNull EditText etRadius,
      @NonNull LinearLayout layoutCustomGeoOption, @NonNull LinearLayout layoutId,
      @NonNull LinearLayout layoutLatitude, @NonNull LinearLayout layoutLongitude,
      @NonNull LinearLayout layoutPos, @NonNull LinearLayout layoutRadius,
      @NonNull RadioButton rbCustom, @NonNull RadioButton rbMeiguo, @NonNull RadioGroup rgPos,
      @NonNull TextView tvLongitude, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.etId = etId;
    this.etLatitude = etLatitude;
    this.etLongitude = etLongitude;
    this.etRadius = etRadius;
    this.layoutCustomGeoOption = layoutCustomGeoOption;
    this.layoutId = layoutId;
    this.layoutLatitude = layoutLatitude;
    this.layoutLongitude = layoutLongitude;
    this.layoutPos = layoutPos;
    this.layoutRadius = layoutRadius;
    this.rbCustom = rbCustom;
    this.rbMeiguo = rbMeiguo;
    this.rgPos = rgPos;
    this.tvLongitude = tvLongitude;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginGeoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginGeoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the root LinearLayout that bind casts; passing
    // parent only sets layout params.
    View root = inflater.inflate(R.layout.plugin_geo_option, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginGeoOptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is updated before each search, so a break leaves it on the failed lookup. If et_radius is
    // missing, etId, etLatitude and etLongitude are found, id is R.id.et_radius, and the eleven
    // lookups after it never run.
    missingId: {
      id = R.id.et_id;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id.
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_latitude;
      EditText etLatitude = ViewBindings.findChildViewById(rootView, id);
      if (etLatitude == null) {
        break missingId;
      }

      id = R.id.et_longitude;
      EditText etLongitude = ViewBindings.findChildViewById(rootView, id);
      if (etLongitude == null) {
        break missingId;
      }

      id = R.id.et_radius;
      EditText etRadius = ViewBindings.findChildViewById(rootView, id);
      if (etRadius == null) {
        break missingId;
      }

      id = R.id.layout_custom_geo_option;
      LinearLayout layoutCustomGeoOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomGeoOption == null) {
        break missingId;
      }

      id = R.id.layout_id;
      LinearLayout layoutId = ViewBindings.findChildViewById(rootView, id);
      if (layoutId == null) {
        break missingId;
      }

      id = R.id.layout_latitude;
      LinearLayout layoutLatitude = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatitude == null) {
        break missingId;
      }

      id = R.id.layout_longitude;
      LinearLayout layoutLongitude = ViewBindings.findChildViewById(rootView, id);
      if (layoutLongitude == null) {
        break missingId;
      }

      id = R.id.layout_pos;
      LinearLayout layoutPos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos == null) {
        break missingId;
      }

      id = R.id.layout_radius;
      LinearLayout layoutRadius = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadius == null) {
        break missingId;
      }

      id = R.id.rb_custom;
      RadioButton rbCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbCustom == null) {
        break missingId;
      }

      id = R.id.rb_meiguo;
      RadioButton rbMeiguo = ViewBindings.findChildViewById(rootView, id);
      if (rbMeiguo == null) {
        break missingId;
      }

      id = R.id.rg_pos;
      RadioGroup rgPos = ViewBindings.findChildViewById(rootView, id);
      if (rgPos == null) {
        break missingId;
      }

      id = R.id.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      // Reached only when all fifteen views are non-null; the cast throws if rootView is not a
      // LinearLayout.
      return new PluginGeoOptionBinding((LinearLayout) rootView, etId, etLatitude, etLongitude,
          etRadius, layoutCustomGeoOption, layoutId, layoutLatitude, layoutLongitude, layoutPos,
          layoutRadius, rbCustom, rbMeiguo, rgPos, tvLongitude, tvPos);
    }
    // The resource name, of the form package:id/entry, makes the error say which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

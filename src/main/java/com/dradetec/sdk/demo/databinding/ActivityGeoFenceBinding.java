/*
 * View binding for the activity_geo_fence layout, whose root is a ScrollView. bind resolves two
 * buttons, a location-type row, three radio buttons with their group, two text views, and an
 * included layout wrapped as PluginGeoOptionBinding. The inflate methods delegate to bind. bind
 * checks the children in a fixed order and stops at the first absent one, throwing
 * NullPointerException with its resource name.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class ActivityGeoFenceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddGeo;

  @NonNull
  public final Button btnRemoveGeo;

  @NonNull
  public final LinearLayout layoutLocType;

  /**
   * Binding of the included plugin_geo_option subtree, so its children are reached through this
   * nested object rather than through flat fields here.
   */
  @NonNull
  public final PluginGeoOptionBinding pluginGeoOption;

  @NonNull
  public final RadioButton rbBaidu;

  @NonNull
  public final RadioButton rbDef;

  @NonNull
  public final RadioButton rbGaode;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final TextView tvLocType;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, after every child has passed its null check.
   */
  private ActivityGeoFenceBinding(@NonNull ScrollView rootView, @NonNull Button btnAddGeo,
      @NonNull Button btnRemoveGeo, @NonNull LinearLayout layoutLocType,
      @NonNull PluginGeoOptionBinding pluginGeoOption, @NonNull RadioButton rbBaidu,
      @NonNull RadioButton rbDef, @NonNull RadioButton rbGaode, @NonNull RadioGroup rgGroup,
      @NonNull TextView tvLocType, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnAddGeo = btnAddGeo;
    this.btnRemoveGeo = btnRemoveGeo;
    this.layoutLocType = layoutLocType;
    this.pluginGeoOption = pluginGeoOption;
    this.rbBaidu = rbBaidu;
    this.rbDef = rbDef;
    this.rbGaode = rbGaode;
    this.rgGroup = rgGroup;
    this.tvLocType = tvLocType;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeoFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeoFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually, so parent supplies layout params while
    // attaching stays optional. Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_geo_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeoFenceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after any break it holds the first missing child.
    // Children after that one are never checked.
    missingId: {
      id = R.id.btn_add_geo;
      Button btnAddGeo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGeo == null) {
        break missingId;
      }

      id = R.id.btn_remove_geo;
      Button btnRemoveGeo = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveGeo == null) {
        break missingId;
      }

      id = R.id.layout_loc_type;
      LinearLayout layoutLocType = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocType == null) {
        break missingId;
      }

      id = R.id.plugin_geo_option;
      // Looked up as a plain View because it is the include's root. The nested binding is built
      // only after this null check passes.
      View pluginGeoOption = ViewBindings.findChildViewById(rootView, id);
      if (pluginGeoOption == null) {
        break missingId;
      }
      // Binds the included subtree. Anything it throws propagates out of this bind unchanged,
      // before the remaining children are checked.
      PluginGeoOptionBinding binding_pluginGeoOption = PluginGeoOptionBinding.bind(pluginGeoOption);

      id = R.id.rb_baidu;
      RadioButton rbBaidu = ViewBindings.findChildViewById(rootView, id);
      if (rbBaidu == null) {
        break missingId;
      }

      id = R.id.rb_def;
      RadioButton rbDef = ViewBindings.findChildViewById(rootView, id);
      if (rbDef == null) {
        break missingId;
      }

      id = R.id.rb_gaode;
      RadioButton rbGaode = ViewBindings.findChildViewById(rootView, id);
      if (rbGaode == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.tv_loc_type;
      TextView tvLocType = ViewBindings.findChildViewById(rootView, id);
      if (tvLocType == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here. A root of another type throws ClassCastException
      // even after every child was found.
      return new ActivityGeoFenceBinding((ScrollView) rootView, btnAddGeo, btnRemoveGeo,
          layoutLocType, binding_pluginGeoOption, rbBaidu, rbDef, rbGaode, rgGroup, tvLocType,
          tvResult);
    }
    // Converts the saved id to its resource name for the message. For example, a missing rg_group
    // produces a name ending in id/rg_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the widgets of the activity_location layout, following the same flow
 * as the other bindings: inflate builds the tree and passes its root to bind, which resolves each
 * required ID in order and constructs the object only when all are present. The root here is a
 * ScrollView, and the included location-option region is wrapped in the same
 * PluginLocationOptionBinding type that the API screen uses.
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

public final class ActivityLocationBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ScrollView; getRoot returns this same instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnStartLoc;

  @NonNull
  public final Button btnStopLoc;

  @NonNull
  public final LinearLayout layoutLocOption;

  @NonNull
  public final LinearLayout layoutLocType;

  /**
   * A nested binding over the included plugin_loc_option subtree, not the raw view.
   */
  @NonNull
  public final PluginLocationOptionBinding pluginLocOption;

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
  public final TextView tvLocationOption;

  @NonNull
  public final TextView tvResult;

  /**
   * Only assigns fields; bind guarantees that none of the arguments is null.
   */
  private ActivityLocationBinding(@NonNull ScrollView rootView, @NonNull Button btnStartLoc,
      @NonNull Button btnStopLoc, @NonNull LinearLayout layoutLocOption,
      @NonNull LinearLayout layoutLocType, @NonNull PluginLocationOptionBinding pluginLocOption,
      @NonNull RadioButton rbBaidu, @NonNull RadioButton rbDef, @NonNull RadioButton rbGaode,
      @NonNull RadioGroup rgGroup, @NonNull TextView tvLocType,
      @NonNull TextView tvLocationOption, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnStartLoc = btnStartLoc;
    this.btnStopLoc = btnStopLoc;
    this.layoutLocOption = layoutLocOption;
    this.layoutLocType = layoutLocType;
    this.pluginLocOption = pluginLocOption;
    this.rbBaidu = rbBaidu;
    this.rbDef = rbDef;
    this.rbGaode = rbGaode;
    this.rgGroup = rgGroup;
    this.tvLocType = tvLocType;
    this.tvLocationOption = tvLocationOption;
    this.tvResult = tvResult;
  }

@NonNull
@Override
public ScrollView getRoot() {
    return rootView;
}

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root, not the parent, reaches bind; the parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    // A true flag with a null parent fails at addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before searching, so a null result breaks out of the labeled block with id
   * naming the first missing view. On success, the method returns from inside the block.
   */
  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start_loc;
      Button btnStartLoc = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLoc == null) {
        break missingId;
      }

      id = R.id.btn_stop_loc;
      Button btnStopLoc = ViewBindings.findChildViewById(rootView, id);
      if (btnStopLoc == null) {
        break missingId;
      }

      id = R.id.layout_loc_option;
      LinearLayout layoutLocOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocOption == null) {
        break missingId;
      }

      id = R.id.layout_loc_type;
      LinearLayout layoutLocType = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocType == null) {
        break missingId;
      }

      id = R.id.plugin_loc_option;
      // Found as a plain View and then passed to PluginLocationOptionBinding.bind after the null
      // check, so the nested bind always gets a real view.
      View pluginLocOption = ViewBindings.findChildViewById(rootView, id);
      if (pluginLocOption == null) {
        break missingId;
      }
      PluginLocationOptionBinding binding_pluginLocOption = PluginLocationOptionBinding.bind(pluginLocOption);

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

      id = R.id.tv_location_option;
      TextView tvLocationOption = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationOption == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityLocationBinding((ScrollView) rootView, btnStartLoc, btnStopLoc,
          layoutLocOption, layoutLocType, binding_pluginLocOption, rbBaidu, rbDef, rbGaode, rgGroup,
          tvLocType, tvLocationOption, tvResult);
    }
    // Runs only after a break, turning the saved numeric ID into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to every widget in the activity_location_api layout, so callers
 * use fields instead of repeated ID lookups. Control enters through inflate, which builds the view
 * tree and hands its root to bind, or through bind directly when a tree already exists. bind
 * resolves every required ID in a fixed order and calls the private constructor only after all of
 * them are found, so a built instance never holds an unresolved field. Two included regions are
 * wrapped in their own binding objects rather than stored as raw views. Once built, the object is
 * immutable and shares no state beyond the views it points to.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

/**
 * Instances come only from bind, because the constructor is private; every public field is
 * assigned once at that moment and never changes.
 */
public final class ActivityLocationApiBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this exact object, so it is
   * the view a caller attaches or displays.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddAction;

  @NonNull
  public final Button btnAddGeo;

  @NonNull
  public final Button btnBlockApk;

  @NonNull
  public final Button btnBlockList;

  @NonNull
  public final Button btnClearData;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnGeoCreateLis;

  @NonNull
  public final Button btnIsBlock;

  @NonNull
  public final Button btnLocOption;

  @NonNull
  public final Button btnOnceLoc;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final Button btnOpenKey;

  @NonNull
  public final Button btnRegisterLocationListener;

  @NonNull
  public final Button btnRemoveApk;

  @NonNull
  public final Button btnRemoveGeo;

  @NonNull
  public final Button btnStopLoc;

  @NonNull
  public final Button btnUnregisterLocationListener;

  @NonNull
  public final EditText etAction;

  @NonNull
  public final EditText etApkPkg;

  @NonNull
  public final EditText etOpenKey;

  @NonNull
  public final RelativeLayout layoutAction;

  @NonNull
  public final LinearLayout layoutApk;

  @NonNull
  public final ScrollView layoutBtn;

  @NonNull
  public final LinearLayout layoutGeoOption;

  @NonNull
  public final LinearLayout layoutLocOption;

  @NonNull
  public final LinearLayout layoutLocType;

  @NonNull
  public final RelativeLayout layoutOpenKey;

  /**
   * Holds a nested binding built from the included plugin_geo_option subtree rather than the view
   * itself, so widgets inside that region are reached through this object's fields.
   */
  @NonNull
  public final PluginGeoOptionBinding pluginGeoOption;

  /**
   * Same pattern for plugin_loc_option; ActivityLocationBinding stores the same binding type for
   * its own copy of that region.
   */
  @NonNull
  public final PluginLocationOptionBinding pluginLocOption;

  /**
   * The three radio buttons and rgGroup are stored as separate fields and the binding records no
   * link between them, so which button is checked must be read from the widgets at runtime.
   */
  @NonNull
  public final RadioButton rbBaidu;

  @NonNull
  public final RadioButton rbDef;

  @NonNull
  public final RadioButton rbGaode;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final TextView tvGeoOption;

  @NonNull
  public final TextView tvLocType;

  @NonNull
  public final TextView tvLocationOption;

  @NonNull
  public final TextView tvResult;

  /**
   * Performs no null checks of its own and relies on bind having rejected every missing view
   * before calling it; argument order must match the call in bind exactly.
   */
  private ActivityLocationApiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddAction, @NonNull Button btnAddGeo, @NonNull Button btnBlockApk,
      @NonNull Button btnBlockList, @NonNull Button btnClearData, @NonNull Button btnClose,
      @NonNull Button btnGeoCreateLis, @NonNull Button btnIsBlock, @NonNull Button btnLocOption,
      @NonNull Button btnOnceLoc, @NonNull Button btnOpen, @NonNull Button btnOpenKey,
      @NonNull Button btnRegisterLocationListener, @NonNull Button btnRemoveApk,
      @NonNull Button btnRemoveGeo, @NonNull Button btnStopLoc,
      @NonNull Button btnUnregisterLocationListener, @NonNull EditText etAction,
      @NonNull EditText etApkPkg, @NonNull EditText etOpenKey,
      @NonNull RelativeLayout layoutAction, @NonNull LinearLayout layoutApk,
      @NonNull ScrollView layoutBtn, @NonNull LinearLayout layoutGeoOption,
      @NonNull LinearLayout layoutLocOption, @NonNull LinearLayout layoutLocType,
      @NonNull RelativeLayout layoutOpenKey, @NonNull PluginGeoOptionBinding pluginGeoOption,
      @NonNull PluginLocationOptionBinding pluginLocOption, @NonNull RadioButton rbBaidu,
      @NonNull RadioButton rbDef, @NonNull RadioButton rbGaode, @NonNull RadioGroup rgGroup,
      @NonNull TextView tvGeoOption, @NonNull TextView tvLocType,
      @NonNull TextView tvLocationOption, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnAddAction = btnAddAction;
    this.btnAddGeo = btnAddGeo;
    this.btnBlockApk = btnBlockApk;
    this.btnBlockList = btnBlockList;
    this.btnClearData = btnClearData;
    this.btnClose = btnClose;
    this.btnGeoCreateLis = btnGeoCreateLis;
    this.btnIsBlock = btnIsBlock;
    this.btnLocOption = btnLocOption;
    this.btnOnceLoc = btnOnceLoc;
    this.btnOpen = btnOpen;
    this.btnOpenKey = btnOpenKey;
    this.btnRegisterLocationListener = btnRegisterLocationListener;
    this.btnRemoveApk = btnRemoveApk;
    this.btnRemoveGeo = btnRemoveGeo;
    this.btnStopLoc = btnStopLoc;
    this.btnUnregisterLocationListener = btnUnregisterLocationListener;
    this.etAction = etAction;
    this.etApkPkg = etApkPkg;
    this.etOpenKey = etOpenKey;
    this.layoutAction = layoutAction;
    this.layoutApk = layoutApk;
    this.layoutBtn = layoutBtn;
    this.layoutGeoOption = layoutGeoOption;
    this.layoutLocOption = layoutLocOption;
    this.layoutLocType = layoutLocType;
    this.layoutOpenKey = layoutOpenKey;
    this.pluginGeoOption = pluginGeoOption;
    this.pluginLocOption = pluginLocOption;
    this.rbBaidu = rbBaidu;
    this.rbDef = rbDef;
    this.rbGaode = rbGaode;
    this.rgGroup = rgGroup;
    this.tvGeoOption = tvGeoOption;
    this.tvLocType = tvLocType;
    this.tvLocationOption = tvLocationOption;
    this.tvResult = tvResult;
  }

@NonNull
@Override
public ConstraintLayout getRoot() {
    // Returns the same root on every call; nothing is re-inflated or copied.
    return rootView;
}

  @NonNull
  public static ActivityLocationApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build the root's LayoutParams from; the
    // root gets them only when the caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is always given with attachToRoot false so that it only supplies LayoutParams;
    // with true, LayoutInflater would return the parent instead of the inflated root, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_location_api, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup first stores its ID in id and then searches below rootView; on the first null
   * result, break leaves the labeled block with id still naming the missing view. When all lookups
   * succeed, the method returns from inside the block, so the throwing code after it runs only on
   * failure.
   */
  @NonNull
  public static ActivityLocationApiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and can be turned into
    // the error message.
    int id;
    missingId: {
      // The order of lookups decides which view is reported. For example, if btn_add_geo and
      // btn_close are both absent, the sequence stops at btn_add_geo and the message names only
      // that one.
      id = R.id.btn_add_action;
      Button btnAddAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAction == null) {
        break missingId;
      }

      id = R.id.btn_add_geo;
      Button btnAddGeo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGeo == null) {
        break missingId;
      }

      id = R.id.btn_block_apk;
      Button btnBlockApk = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockApk == null) {
        break missingId;
      }

      id = R.id.btn_block_list;
      Button btnBlockList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockList == null) {
        break missingId;
      }

      id = R.id.btn_clear_data;
      Button btnClearData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearData == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_geo_create_lis;
      Button btnGeoCreateLis = ViewBindings.findChildViewById(rootView, id);
      if (btnGeoCreateLis == null) {
        break missingId;
      }

      id = R.id.btn_is_block;
      Button btnIsBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnIsBlock == null) {
        break missingId;
      }

      id = R.id.btn_loc_option;
      Button btnLocOption = ViewBindings.findChildViewById(rootView, id);
      if (btnLocOption == null) {
        break missingId;
      }

      id = R.id.btn_once_loc;
      Button btnOnceLoc = ViewBindings.findChildViewById(rootView, id);
      if (btnOnceLoc == null) {
        break missingId;
      }

      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_open_key;
      Button btnOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenKey == null) {
        break missingId;
      }

      id = R.id.btn_registerLocationListener;
      Button btnRegisterLocationListener = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterLocationListener == null) {
        break missingId;
      }

      id = R.id.btn_remove_apk;
      Button btnRemoveApk = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveApk == null) {
        break missingId;
      }

      id = R.id.btn_remove_geo;
      Button btnRemoveGeo = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveGeo == null) {
        break missingId;
      }

      id = R.id.btn_stop_loc;
      Button btnStopLoc = ViewBindings.findChildViewById(rootView, id);
      if (btnStopLoc == null) {
        break missingId;
      }

      id = R.id.btn_unregisterLocationListener;
      Button btnUnregisterLocationListener = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregisterLocationListener == null) {
        break missingId;
      }

      id = R.id.et_action;
      EditText etAction = ViewBindings.findChildViewById(rootView, id);
      if (etAction == null) {
        break missingId;
      }

      id = R.id.et_apk_pkg;
      EditText etApkPkg = ViewBindings.findChildViewById(rootView, id);
      if (etApkPkg == null) {
        break missingId;
      }

      id = R.id.et_open_key;
      EditText etOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (etOpenKey == null) {
        break missingId;
      }

      id = R.id.layout_action;
      RelativeLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_apk;
      LinearLayout layoutApk = ViewBindings.findChildViewById(rootView, id);
      if (layoutApk == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ScrollView layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_geo_option;
      LinearLayout layoutGeoOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoOption == null) {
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

      id = R.id.layout_open_key;
      RelativeLayout layoutOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenKey == null) {
        break missingId;
      }

      id = R.id.plugin_geo_option;
      // Looked up as a plain View because it is the root of an included layout; it is then handed
      // to PluginGeoOptionBinding.bind, and that nested binding is stored in its place.
      View pluginGeoOption = ViewBindings.findChildViewById(rootView, id);
      if (pluginGeoOption == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      PluginGeoOptionBinding binding_pluginGeoOption = PluginGeoOptionBinding.bind(pluginGeoOption);

      id = R.id.plugin_loc_option;
      View pluginLocOption = ViewBindings.findChildViewById(rootView, id);
      if (pluginLocOption == null) {
        break missingId;
      }
      // Same wrapping as for the geo option region; the raw pluginLocOption view is not kept.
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

      id = R.id.tv_geo_option;
      TextView tvGeoOption = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoOption == null) {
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

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; a different root type would throw ClassCastException here rather than
      // the missing-view error.
      return new ActivityLocationApiBinding((ConstraintLayout) rootView, btnAddAction, btnAddGeo,
          btnBlockApk, btnBlockList, btnClearData, btnClose, btnGeoCreateLis, btnIsBlock,
          btnLocOption, btnOnceLoc, btnOpen, btnOpenKey, btnRegisterLocationListener, btnRemoveApk,
          btnRemoveGeo, btnStopLoc, btnUnregisterLocationListener, etAction, etApkPkg, etOpenKey,
          layoutAction, layoutApk, layoutBtn, layoutGeoOption, layoutLocOption, layoutLocType,
          layoutOpenKey, binding_pluginGeoOption, binding_pluginLocOption, rbBaidu, rbDef, rbGaode,
          rgGroup, tvGeoOption, tvLocType, tvLocationOption, tvResult);
    }
    // Reachable only through a break. getResourceName turns the numeric ID saved in id into its
    // full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view found in lookup order, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the plugin_location_option layout: a check box, a timeout
 * text field, three radio groups with their buttons, four LinearLayout containers and two labels.
 * Both inflate overloads build the layout without attaching it, add it to the parent only on
 * request, and pass the root to bind. bind finds every child by id in a fixed order and builds the
 * object only when all of them exist, so a returned binding never holds a null view. The root must
 * be a RelativeLayout, because bind casts it and getRoot returns it with that type.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class PluginLocationOptionBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind. It stays private and is reached only through
   * getRoot, which returns it as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbNeedAddress;

  @NonNull
  public final EditText etHttpTimeout;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutRegeo;

  @NonNull
  public final LinearLayout layoutSignal;

  @NonNull
  public final LinearLayout layoutTimeout;

  @NonNull
  public final RadioButton rbBatterySaving;

  @NonNull
  public final RadioButton rbDeviceSensors;

  /**
   * The field name copies the id rb_hightAccuracy as it stands, and bind looks the view up through
   * R.id.rb_hightAccuracy. Renaming the id in the layout therefore breaks that reference until the
   * lookup is changed to match.
   */
  @NonNull
  public final RadioButton rbHightAccuracy;

  @NonNull
  public final RadioButton rbLanguageDefault;

  @NonNull
  public final RadioButton rbLanguageEN;

  @NonNull
  public final RadioButton rbLanguageZH;

  @NonNull
  public final RadioButton rbSignalBeidou;

  @NonNull
  public final RadioButton rbSignalDefault;

  @NonNull
  public final RadioButton rbSignalGps;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final RadioGroup rgLocationMode;

  @NonNull
  public final RadioGroup rgSignal;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSignal;

  /**
   * The constructor is private, so instances come only from bind, which calls it after every
   * lookup has returned a non-null view. Each argument is stored unchanged in its matching final
   * field.
   */
  private PluginLocationOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbNeedAddress, @NonNull EditText etHttpTimeout,
      @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutRegeo,
      @NonNull LinearLayout layoutSignal, @NonNull LinearLayout layoutTimeout,
      @NonNull RadioButton rbBatterySaving, @NonNull RadioButton rbDeviceSensors,
      @NonNull RadioButton rbHightAccuracy, @NonNull RadioButton rbLanguageDefault,
      @NonNull RadioButton rbLanguageEN, @NonNull RadioButton rbLanguageZH,
      @NonNull RadioButton rbSignalBeidou, @NonNull RadioButton rbSignalDefault,
      @NonNull RadioButton rbSignalGps, @NonNull RadioGroup rgLanguage,
      @NonNull RadioGroup rgLocationMode, @NonNull RadioGroup rgSignal,
      @NonNull TextView tvLanguage, @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.cbNeedAddress = cbNeedAddress;
    this.etHttpTimeout = etHttpTimeout;
    this.layoutLanguage = layoutLanguage;
    this.layoutRegeo = layoutRegeo;
    this.layoutSignal = layoutSignal;
    this.layoutTimeout = layoutTimeout;
    this.rbBatterySaving = rbBatterySaving;
    this.rbDeviceSensors = rbDeviceSensors;
    this.rbHightAccuracy = rbHightAccuracy;
    this.rbLanguageDefault = rbLanguageDefault;
    this.rbLanguageEN = rbLanguageEN;
    this.rbLanguageZH = rbLanguageZH;
    this.rbSignalBeidou = rbSignalBeidou;
    this.rbSignalDefault = rbSignalDefault;
    this.rbSignalGps = rbSignalGps;
    this.rgLanguage = rgLanguage;
    this.rgLocationMode = rgLocationMode;
    this.rgSignal = rgSignal;
    this.tvLanguage = tvLanguage;
    this.tvSignal = tvSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginLocationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the inflater has no parent from which to
    // build layout params. The root is returned detached, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginLocationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root instead of the parent. A
    // given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.plugin_location_option, parent, false);
    if (attachToParent) {
      // attachToParent may only be true when parent is non-null, because nothing checks parent
      // before this call.
      parent.addView(root);
    }
    // bind runs after any addView, so an attached root is already in the parent's hierarchy when
    // its children are looked up.
    return bind(root);
  }

  @NonNull
  public static PluginLocationOptionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every break jumps past the constructor call to the code after the block, where id still
    // holds the last id tried.
    missingId: {
      id = R.id.cb_needAddress;
      // Lookups run in the order of the layout fields, and each one searches only below rootView.
      // For example, if both et_httpTimeout and tv_signal are absent, the error names
      // et_httpTimeout, because the block is left at that lookup.
      CheckBox cbNeedAddress = ViewBindings.findChildViewById(rootView, id);
      if (cbNeedAddress == null) {
        break missingId;
      }

      id = R.id.et_httpTimeout;
      EditText etHttpTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etHttpTimeout == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_regeo;
      LinearLayout layoutRegeo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegeo == null) {
        break missingId;
      }

      id = R.id.layout_signal;
      LinearLayout layoutSignal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignal == null) {
        break missingId;
      }

      id = R.id.layout_timeout;
      LinearLayout layoutTimeout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeout == null) {
        break missingId;
      }

      id = R.id.rb_batterySaving;
      RadioButton rbBatterySaving = ViewBindings.findChildViewById(rootView, id);
      if (rbBatterySaving == null) {
        break missingId;
      }

      id = R.id.rb_deviceSensors;
      RadioButton rbDeviceSensors = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceSensors == null) {
        break missingId;
      }

      id = R.id.rb_hightAccuracy;
      RadioButton rbHightAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (rbHightAccuracy == null) {
        break missingId;
      }

      id = R.id.rb_languageDefault;
      RadioButton rbLanguageDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageDefault == null) {
        break missingId;
      }

      id = R.id.rb_languageEN;
      RadioButton rbLanguageEN = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageEN == null) {
        break missingId;
      }

      id = R.id.rb_languageZH;
      RadioButton rbLanguageZH = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageZH == null) {
        break missingId;
      }

      id = R.id.rb_signalBeidou;
      RadioButton rbSignalBeidou = ViewBindings.findChildViewById(rootView, id);
      if (rbSignalBeidou == null) {
        break missingId;
      }

      id = R.id.rb_signalDefault;
      RadioButton rbSignalDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbSignalDefault == null) {
        break missingId;
      }

      id = R.id.rb_signalGps;
      RadioButton rbSignalGps = ViewBindings.findChildViewById(rootView, id);
      if (rbSignalGps == null) {
        break missingId;
      }

      id = R.id.rg_language;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.rg_locationMode;
      RadioGroup rgLocationMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLocationMode == null) {
        break missingId;
      }

      id = R.id.rg_signal;
      RadioGroup rgSignal = ViewBindings.findChildViewById(rootView, id);
      if (rgSignal == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // This line runs only when all twenty lookups have succeeded. The cast throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new PluginLocationOptionBinding((RelativeLayout) rootView, cbNeedAddress, etHttpTimeout,
          layoutLanguage, layoutRegeo, layoutSignal, layoutTimeout, rbBatterySaving, rbDeviceSensors,
          rbHightAccuracy, rbLanguageDefault, rbLanguageEN, rbLanguageZH, rbSignalBeidou,
          rbSignalDefault, rbSignalGps, rgLanguage, rgLocationMode, rgSignal, tvLanguage, tvSignal);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

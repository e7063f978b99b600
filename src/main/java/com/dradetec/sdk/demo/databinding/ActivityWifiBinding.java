/*
 * Binds the activity_wifi layout to typed references for seven child views and the LinearLayout at
 * its top. Both inflate overloads build the view tree and pass it to bind. Callers that already
 * hold an inflated tree can call bind directly. bind looks up each required id under the root in a
 * fixed order and either returns a holder with every field set or throws at the first gap. Because
 * every field is final and non-null once the constructor runs, callers can use the views without
 * null checks.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class ActivityWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnableWifi;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutWifiDisabled;

  @NonNull
  public final ProgressBar progressScanning;

  @NonNull
  public final RecyclerView recyclerViewWifi;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private, so instances come only from bind after every lookup has passed; the arguments are
   * stored unchanged.
   */
  private ActivityWifiBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnableWifi,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutWifiDisabled,
      @NonNull ProgressBar progressScanning, @NonNull RecyclerView recyclerViewWifi,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.btnEnableWifi = btnEnableWifi;
    this.layoutEmpty = layoutEmpty;
    this.layoutWifiDisabled = layoutWifiDisabled;
    this.progressScanning = progressScanning;
    this.recyclerViewWifi = recyclerViewWifi;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was handed to bind, the top of the tree, never one of the views found
    // by id.
    return rootView;
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent,
    // which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_wifi, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so attachToParent true with a null parent fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEnableWifi;
      // findChildViewById searches the views below rootView, not rootView itself, so an id carried
      // only by the root is not matched.
      Button btnEnableWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableWifi == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutWifiDisabled;
      LinearLayout layoutWifiDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiDisabled == null) {
        break missingId;
      }

      id = R.id.progressScanning;
      ProgressBar progressScanning = ViewBindings.findChildViewById(rootView, id);
      if (progressScanning == null) {
        break missingId;
      }

      id = R.id.recyclerViewWifi;
      RecyclerView recyclerViewWifi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWifi == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityWifiBinding((LinearLayout) rootView, btnEnableWifi, layoutEmpty,
          layoutWifiDisabled, progressScanning, recyclerViewWifi, swipeRefresh, tvEmptyMessage);
    }
    // Reached only by a break, so id holds the first id not found; for example, if six lookups
    // pass and tvEmptyMessage fails, the message ends with a name of the form
    // package:id/tvEmptyMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

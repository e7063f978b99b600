/*
 * Binds the fragment_certification layout to five TwoLinePreference views under a ScrollView root.
 * Both inflate overloads build the tree and pass its root to bind. bind finds the views in the
 * order delete, show, customer names, public keys, update. It returns a holder with every field
 * set, or throws at the first id it cannot find. Because a ScrollView can host only one direct
 * child, all five views sit inside that child, and the lookups reach them through it.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TwoLinePreference;

public final class FragmentCertificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TwoLinePreference deleteCert;

  @NonNull
  public final TwoLinePreference showCert;

  @NonNull
  public final TwoLinePreference showCertCustomerNames;

  @NonNull
  public final TwoLinePreference showCertPublicKeys;

  @NonNull
  public final TwoLinePreference updateCert;

  /**
   * Private, so callers always go through bind, which has confirmed all five views.
   */
  private FragmentCertificationBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference deleteCert, @NonNull TwoLinePreference showCert,
      @NonNull TwoLinePreference showCertCustomerNames,
      @NonNull TwoLinePreference showCertPublicKeys, @NonNull TwoLinePreference updateCert) {
    this.rootView = rootView;
    this.deleteCert = deleteCert;
    this.showCert = showCert;
    this.showCertCustomerNames = showCertCustomerNames;
    this.showCertPublicKeys = showCertPublicKeys;
    this.updateCert = updateCert;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, not its single child.
    return rootView;
  }

  @NonNull
  public static FragmentCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the ScrollView root rather than the parent; the parent, if given, supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_certification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_cert;
      // The lookup casts to TwoLinePreference, so the view with this id must be of that type;
      // delete_cert is checked first and reported first if missing.
      TwoLinePreference deleteCert = ViewBindings.findChildViewById(rootView, id);
      if (deleteCert == null) {
        break missingId;
      }

      id = R.id.show_cert;
      TwoLinePreference showCert = ViewBindings.findChildViewById(rootView, id);
      if (showCert == null) {
        break missingId;
      }

      id = R.id.show_cert_customer_names;
      TwoLinePreference showCertCustomerNames = ViewBindings.findChildViewById(rootView, id);
      if (showCertCustomerNames == null) {
        break missingId;
      }

      id = R.id.show_cert_public_keys;
      TwoLinePreference showCertPublicKeys = ViewBindings.findChildViewById(rootView, id);
      if (showCertPublicKeys == null) {
        break missingId;
      }

      id = R.id.update_cert;
      TwoLinePreference updateCert = ViewBindings.findChildViewById(rootView, id);
      if (updateCert == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ScrollView.
      return new FragmentCertificationBinding((ScrollView) rootView, deleteCert, showCert,
          showCertCustomerNames, showCertPublicKeys, updateCert);
    }
    // For example, if the first three lookups pass and show_cert_public_keys is absent, id holds
    // that id and update_cert is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_log layout to typed fields. bind walks the given view tree, looks up eighteen
 * TwoLinePreference rows by id, and only when all are found builds a holder whose root is the
 * layout's ScrollView. Both inflate overloads inflate the layout and then pass its root to bind,
 * so every way of getting an instance goes through the same lookups and fails the same way on a
 * missing id. Callers read the public final fields directly and attach getRoot() to a container;
 * the holder keeps no other state.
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

public final class FragmentLogBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it receives to ScrollView, so
   * a layout with any other root type fails there with ClassCastException rather than at a later
   * use.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the row bind found under the id written in snake_case, e.g.
   * btnAddBlackList comes from R.id.btn_add_black_list; the fields are final and set once, so they
   * stay bound to the views of this one view tree.
   */
  @NonNull
  public final TwoLinePreference btnAddBlackList;

  @NonNull
  public final TwoLinePreference btnAddFilterTag;

  @NonNull
  public final TwoLinePreference btnAddWhiteList;

  @NonNull
  public final TwoLinePreference btnClearBlackList;

  @NonNull
  public final TwoLinePreference btnClearFilterTag;

  @NonNull
  public final TwoLinePreference btnClearWhiteList;

  @NonNull
  public final TwoLinePreference btnConfirmLogFilter;

  @NonNull
  public final TwoLinePreference btnCreateZipByDatetime;

  @NonNull
  public final TwoLinePreference btnEnableLog;

  @NonNull
  public final TwoLinePreference btnGetBlackList;

  @NonNull
  public final TwoLinePreference btnGetDeviceLogsPath;

  @NonNull
  public final TwoLinePreference btnGetFilterLevel;

  @NonNull
  public final TwoLinePreference btnGetFilterTag;

  @NonNull
  public final TwoLinePreference btnGetWhiteList;

  @NonNull
  public final TwoLinePreference btnInitLogConfig;

  @NonNull
  public final TwoLinePreference btnReportUploadResult;

  @NonNull
  public final TwoLinePreference btnSetFilterLevel;

  @NonNull
  public final TwoLinePreference btnSubmitPackageFilter;

  /**
   * Private so that bind, after checking every lookup, is the only place an instance is made; the
   * argument order must match the call at the end of bind, since all eighteen rows share one type
   * and a swapped pair would still compile.
   */
  private FragmentLogBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference btnAddBlackList, @NonNull TwoLinePreference btnAddFilterTag,
      @NonNull TwoLinePreference btnAddWhiteList, @NonNull TwoLinePreference btnClearBlackList,
      @NonNull TwoLinePreference btnClearFilterTag, @NonNull TwoLinePreference btnClearWhiteList,
      @NonNull TwoLinePreference btnConfirmLogFilter,
      @NonNull TwoLinePreference btnCreateZipByDatetime, @NonNull TwoLinePreference btnEnableLog,
      @NonNull TwoLinePreference btnGetBlackList, @NonNull TwoLinePreference btnGetDeviceLogsPath,
      @NonNull TwoLinePreference btnGetFilterLevel, @NonNull TwoLinePreference btnGetFilterTag,
      @NonNull TwoLinePreference btnGetWhiteList, @NonNull TwoLinePreference btnInitLogConfig,
      @NonNull TwoLinePreference btnReportUploadResult,
      @NonNull TwoLinePreference btnSetFilterLevel,
      @NonNull TwoLinePreference btnSubmitPackageFilter) {
    this.rootView = rootView;
    this.btnAddBlackList = btnAddBlackList;
    this.btnAddFilterTag = btnAddFilterTag;
    this.btnAddWhiteList = btnAddWhiteList;
    this.btnClearBlackList = btnClearBlackList;
    this.btnClearFilterTag = btnClearFilterTag;
    this.btnClearWhiteList = btnClearWhiteList;
    this.btnConfirmLogFilter = btnConfirmLogFilter;
    this.btnCreateZipByDatetime = btnCreateZipByDatetime;
    this.btnEnableLog = btnEnableLog;
    this.btnGetBlackList = btnGetBlackList;
    this.btnGetDeviceLogsPath = btnGetDeviceLogsPath;
    this.btnGetFilterLevel = btnGetFilterLevel;
    this.btnGetFilterTag = btnGetFilterTag;
    this.btnGetWhiteList = btnGetWhiteList;
    this.btnInitLogConfig = btnInitLogConfig;
    this.btnReportUploadResult = btnReportUploadResult;
    this.btnSetFilterLevel = btnSetFilterLevel;
    this.btnSubmitPackageFilter = btnSubmitPackageFilter;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is still given so the root's layout
    // parameters are made for that container, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere. The lookups run in the fixed order below and
   * stop at the first miss, so only one missing id is ever reported, even when several are absent.
   */
  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_add_black_list;
      // The result is assigned to a TwoLinePreference variable, so a view of another class under
      // this id throws ClassCastException here instead of being treated as missing.
      TwoLinePreference btnAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBlackList == null) {
        break missingId;
      }

      id = R.id.btn_add_filter_tag;
      TwoLinePreference btnAddFilterTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFilterTag == null) {
        break missingId;
      }

      id = R.id.btn_add_white_list;
      TwoLinePreference btnAddWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWhiteList == null) {
        break missingId;
      }

      id = R.id.btn_clear_black_list;
      TwoLinePreference btnClearBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBlackList == null) {
        break missingId;
      }

      id = R.id.btn_clear_filter_tag;
      TwoLinePreference btnClearFilterTag = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilterTag == null) {
        break missingId;
      }

      id = R.id.btn_clear_white_list;
      TwoLinePreference btnClearWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (btnClearWhiteList == null) {
        break missingId;
      }

      id = R.id.btn_confirm_log_filter;
      TwoLinePreference btnConfirmLogFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLogFilter == null) {
        break missingId;
      }

      id = R.id.btn_create_zip_by_datetime;
      TwoLinePreference btnCreateZipByDatetime = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateZipByDatetime == null) {
        break missingId;
      }

      id = R.id.btn_enable_log;
      TwoLinePreference btnEnableLog = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableLog == null) {
        break missingId;
      }

      id = R.id.btn_get_black_list;
      TwoLinePreference btnGetBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBlackList == null) {
        break missingId;
      }

      id = R.id.btn_get_device_logs_path;
      TwoLinePreference btnGetDeviceLogsPath = ViewBindings.findChildViewById(rootView, id);
      if (btnGetDeviceLogsPath == null) {
        break missingId;
      }

      id = R.id.btn_get_filter_level;
      TwoLinePreference btnGetFilterLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnGetFilterLevel == null) {
        break missingId;
      }

      id = R.id.btn_get_filter_tag;
      TwoLinePreference btnGetFilterTag = ViewBindings.findChildViewById(rootView, id);
      if (btnGetFilterTag == null) {
        break missingId;
      }

      id = R.id.btn_get_white_list;
      TwoLinePreference btnGetWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (btnGetWhiteList == null) {
        break missingId;
      }

      id = R.id.btn_init_log_config;
      TwoLinePreference btnInitLogConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnInitLogConfig == null) {
        break missingId;
      }

      id = R.id.btn_report_upload_result;
      TwoLinePreference btnReportUploadResult = ViewBindings.findChildViewById(rootView, id);
      if (btnReportUploadResult == null) {
        break missingId;
      }

      id = R.id.btn_set_filter_level;
      TwoLinePreference btnSetFilterLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFilterLevel == null) {
        break missingId;
      }

      id = R.id.btn_submit_package_filter;
      TwoLinePreference btnSubmitPackageFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPackageFilter == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new FragmentLogBinding((ScrollView) rootView, btnAddBlackList, btnAddFilterTag,
          btnAddWhiteList, btnClearBlackList, btnClearFilterTag, btnClearWhiteList,
          btnConfirmLogFilter, btnCreateZipByDatetime, btnEnableLog, btnGetBlackList,
          btnGetDeviceLogsPath, btnGetFilterLevel, btnGetFilterTag, btnGetWhiteList,
          btnInitLogConfig, btnReportUploadResult, btnSetFilterLevel, btnSubmitPackageFilter);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if
    // btn_enable_log is the first id not found, the eight rows before it have been found and the
    // message ends with :id/btn_enable_log.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

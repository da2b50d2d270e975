/*
 * Holds typed references to the eight child views of the activity_scan_status layout: an app bar,
 * a toolbar, a text view, an image view, a button, a TextInputLayout, an edit text and a web view.
 * Both inflate overloads build the tree and call bind, which finds every view by id in a fixed
 * order and constructs the binding only if all are present. Any input handling or page loading is
 * left to the caller, since the binding only stores references.
 */
package com.solnotia.cfsscanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.solnotia.cfsscanning.R;

/**
 * The private constructor is reached only from bind after every lookup succeeds, so all fields are
 * non-null on any instance.
 */
public final class ActivityScanStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnsearch;

  @NonNull
  public final TextInputLayout layout1;

  @NonNull
  public final ImageView logoXmarks;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView tvtoolbarnameid1;

  @NonNull
  public final EditText txtsealno;

  /**
   * Only the reference is held; bind loads nothing into this WebView and sets none of its options.
   */
  @NonNull
  public final WebView websealdetail;

  private ActivityScanStatusBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnsearch, @NonNull TextInputLayout layout1, @NonNull ImageView logoXmarks,
      @NonNull Toolbar toolbar1, @NonNull TextView tvtoolbarnameid1, @NonNull EditText txtsealno,
      @NonNull WebView websealdetail) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnsearch = btnsearch;
    this.layout1 = layout1;
    this.logoXmarks = logoXmarks;
    this.toolbar1 = toolbar1;
    this.tvtoolbarnameid1 = tvtoolbarnameid1;
    this.txtsealno = txtsealno;
    this.websealdetail = websealdetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must place the returned root itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, and a given parent still
    // supplies layout parameters. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_scan_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanStatusBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Only the earliest absent view in check order is reported: if both btnsearch and
    // websealdetail are missing, the message names btnsearch.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnsearch;
      Button btnsearch = ViewBindings.findChildViewById(rootView, id);
      if (btnsearch == null) {
        break missingId;
      }

      id = R.id.layout1;
      TextInputLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.logoXmarks;
      ImageView logoXmarks = ViewBindings.findChildViewById(rootView, id);
      if (logoXmarks == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.tvtoolbarnameid1;
      TextView tvtoolbarnameid1 = ViewBindings.findChildViewById(rootView, id);
      if (tvtoolbarnameid1 == null) {
        break missingId;
      }

      id = R.id.txtsealno;
      // The expected class follows the variable type, so a view with this id that is not an
      // EditText raises ClassCastException instead of the missing-view exception.
      EditText txtsealno = ViewBindings.findChildViewById(rootView, id);
      if (txtsealno == null) {
        break missingId;
      }

      id = R.id.websealdetail;
      WebView websealdetail = ViewBindings.findChildViewById(rootView, id);
      if (websealdetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityScanStatusBinding((RelativeLayout) rootView, appbar, btnsearch, layout1,
          logoXmarks, toolbar1, tvtoolbarnameid1, txtsealno, websealdetail);
    }
    // Only reached via a break; getResourceName turns the stored id into package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

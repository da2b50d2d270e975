/*
 * Holds typed references to the eight child views of the activity_scanning_tid layout: two table
 * rows, a list view, an app bar, a toolbar, an image view and two text views. Either inflate
 * overload builds the tree and passes it to bind, which finds each view by id in a fixed order and
 * builds the binding only if every one exists. The binding attaches no adapter and fills no rows,
 * so populating listsuccess and the rows is left to whoever holds the binding.
 */
package com.solnotia.cfsscanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solnotia.cfsscanning.R;

/**
 * Created only through bind, so every public field refers to a view that was found under the bound
 * root.
 */
public final class ActivityScanningTidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * HeadSuccess and Success are separate TableRow views with their own ids, and bind requires
   * both.
   */
  @NonNull
  public final TableRow HeadSuccess;

  @NonNull
  public final TableRow Success;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ListView listsuccess;

  @NonNull
  public final ImageView logoXmarks;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView tvtoolbarnameid1;

  @NonNull
  public final TextView txtText;

  /**
   * Two parameters are TableRows and two are TextViews, so swapping either pair in bind's return
   * statement would compile yet bind the wrong row or text view. Keep this order matched with that
   * call.
   */
  private ActivityScanningTidBinding(@NonNull RelativeLayout rootView,
      @NonNull TableRow HeadSuccess, @NonNull TableRow Success, @NonNull AppBarLayout appbar,
      @NonNull ListView listsuccess, @NonNull ImageView logoXmarks, @NonNull Toolbar toolbar1,
      @NonNull TextView tvtoolbarnameid1, @NonNull TextView txtText) {
    this.rootView = rootView;
    this.HeadSuccess = HeadSuccess;
    this.Success = Success;
    this.appbar = appbar;
    this.listsuccess = listsuccess;
    this.logoXmarks = logoXmarks;
    this.toolbar1 = toolbar1;
    this.tvtoolbarnameid1 = tvtoolbarnameid1;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanningTidBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root loose; the caller must place it, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanningTidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it on request, and a given parent still
    // supplies layout parameters. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_scanning_tid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanningTidBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Only the first absent view in check order is reported: with Success and txtText both
    // missing, the message names Success.
    missingId: {
      id = R.id.HeadSuccess;
      TableRow HeadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (HeadSuccess == null) {
        break missingId;
      }

      id = R.id.Success;
      TableRow Success = ViewBindings.findChildViewById(rootView, id);
      if (Success == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.listsuccess;
      // The variable type sets the expected class, so a view with this id that is not a ListView
      // gives ClassCastException rather than the missing-view exception.
      ListView listsuccess = ViewBindings.findChildViewById(rootView, id);
      if (listsuccess == null) {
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

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityScanningTidBinding((RelativeLayout) rootView, HeadSuccess, Success,
          appbar, listsuccess, logoXmarks, toolbar1, tvtoolbarnameid1, txtText);
    }
    // Reached only by a break; getResourceName renders the stored id as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

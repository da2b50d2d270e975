/*
 * Holds typed references to the eleven child views of the activity_process_selection layout. They
 * are a radio group with three radio buttons, a button, an edit text, a TextInputLayout, an image
 * view, an app bar, a toolbar and a text view. Either inflate overload builds the tree and hands
 * it to bind, which finds each view by id in a fixed order and builds the binding only if none is
 * missing. The binding reads no state from the views, so which radio button is checked or what the
 * edit text holds must be read through the fields afterwards.
 */
package com.solnotia.cfsscanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Created only through bind, so each public field refers to a view that existed under the bound
 * root.
 */
public final class ActivityProcessSelectionBinding implements ViewBinding {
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

  /**
   * radioGroup and the three radio buttons are each found separately under the root; bind does not
   * check that rbAuto, rbManual and rbQuick sit inside radioGroup.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAuto;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioButton rbQuick;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView tvtoolbarnameid1;

  @NonNull
  public final EditText txteSealNo;

  /**
   * Three parameters are RadioButtons, so swapping them in bind's return statement would compile
   * yet attach, say, the rbQuick view to the rbAuto field. Keep this order matched with that call.
   */
  private ActivityProcessSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btnsearch, @NonNull TextInputLayout layout1,
      @NonNull ImageView logoXmarks, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAuto,
      @NonNull RadioButton rbManual, @NonNull RadioButton rbQuick, @NonNull Toolbar toolbar1,
      @NonNull TextView tvtoolbarnameid1, @NonNull EditText txteSealNo) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnsearch = btnsearch;
    this.layout1 = layout1;
    this.logoXmarks = logoXmarks;
    this.radioGroup = radioGroup;
    this.rbAuto = rbAuto;
    this.rbManual = rbManual;
    this.rbQuick = rbQuick;
    this.toolbar1 = toolbar1;
    this.tvtoolbarnameid1 = tvtoolbarnameid1;
    this.txteSealNo = txteSealNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root loose for the caller to place, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it on request, and a given parent still
    // lends layout parameters. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_process_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Only the first absent view in check order is reported: with rbManual and txteSealNo both
    // missing, the message names rbManual.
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

      id = R.id.radioGroup;
      // The variable's type sets the expected class, so a view with this id that is not a
      // RadioGroup causes ClassCastException, not the missing-view exception.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbAuto;
      RadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbAuto == null) {
        break missingId;
      }

      id = R.id.rbManual;
      RadioButton rbManual = ViewBindings.findChildViewById(rootView, id);
      if (rbManual == null) {
        break missingId;
      }

      id = R.id.rbQuick;
      RadioButton rbQuick = ViewBindings.findChildViewById(rootView, id);
      if (rbQuick == null) {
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

      id = R.id.txteSealNo;
      EditText txteSealNo = ViewBindings.findChildViewById(rootView, id);
      if (txteSealNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      return new ActivityProcessSelectionBinding((RelativeLayout) rootView, appbar, btnsearch,
          layout1, logoXmarks, radioGroup, rbAuto, rbManual, rbQuick, toolbar1, tvtoolbarnameid1,
          txteSealNo);
    }
    // Reached only by a break, with id holding the first missing id, rendered by getResourceName
    // as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

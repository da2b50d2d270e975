/*
 * Holds typed references to the nineteen child views of the activity_home layout: seven buttons,
 * three table layouts, a scroll view, a web view, an app bar, a toolbar, a TextInputLayout, an
 * image view, two text views and an edit text. Either inflate overload builds the tree and passes
 * it to bind, which looks up every view by id in a fixed order. bind constructs the binding only
 * when all nineteen are found. The binding stores references only; it sets no text, listeners or
 * content, and each instance stays tied to the tree it wraps.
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
import android.widget.ScrollView;
import android.widget.TableLayout;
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
 * Fields are final and assigned once in the private constructor. bind reaches the constructor only
 * after every lookup has returned a view, so no field is null on a built instance.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnamendment;

  @NonNull
  public final Button btnno;

  @NonNull
  public final Button btnreset;

  @NonNull
  public final Button btnscan;

  @NonNull
  public final Button btnsubmit;

  @NonNull
  public final Button btnyes;

  @NonNull
  public final TableLayout datamismatchdialog;

  @NonNull
  public final TableLayout dialog;

  @NonNull
  public final TextInputLayout layout2;

  @NonNull
  public final ImageView logoXmarks;

  /**
   * reset and btnreset are separate views with separate ids; bind requires both, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Button reset;

  @NonNull
  public final ScrollView scroll;

  /**
   * Only the reference is kept; bind loads no page and changes no WebView settings.
   */
  @NonNull
  public final WebView sealscandetail;

  @NonNull
  public final TableLayout tabdetails;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView tvtoolbarnameid1;

  @NonNull
  public final TextView txtmsg;

  @NonNull
  public final EditText txtreason;

  /**
   * Several parameters share a type (seven Buttons, three TableLayouts), so a swapped argument in
   * bind's return statement would still compile and put the wrong view in a field. The order here
   * and there must match.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnamendment, @NonNull Button btnno, @NonNull Button btnreset,
      @NonNull Button btnscan, @NonNull Button btnsubmit, @NonNull Button btnyes,
      @NonNull TableLayout datamismatchdialog, @NonNull TableLayout dialog,
      @NonNull TextInputLayout layout2, @NonNull ImageView logoXmarks, @NonNull Button reset,
      @NonNull ScrollView scroll, @NonNull WebView sealscandetail, @NonNull TableLayout tabdetails,
      @NonNull Toolbar toolbar1, @NonNull TextView tvtoolbarnameid1, @NonNull TextView txtmsg,
      @NonNull EditText txtreason) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnamendment = btnamendment;
    this.btnno = btnno;
    this.btnreset = btnreset;
    this.btnscan = btnscan;
    this.btnsubmit = btnsubmit;
    this.btnyes = btnyes;
    this.datamismatchdialog = datamismatchdialog;
    this.dialog = dialog;
    this.layout2 = layout2;
    this.logoXmarks = logoXmarks;
    this.reset = reset;
    this.scroll = scroll;
    this.sealscandetail = sealscandetail;
    this.tabdetails = tabdetails;
    this.toolbar1 = toolbar1;
    this.tvtoolbarnameid1 = tvtoolbarnameid1;
    this.txtmsg = txtmsg;
    this.txtreason = txtreason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, typed more narrowly than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back loose and the caller must
    // place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside the inflater; addView below does it when requested, and a
    // given parent still provides layout parameters. attachToParent true with a null parent fails
    // with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // With more than one view absent, only the first one checked is reported. If btnno and
    // txtreason are both missing, the message names btnno, since btnno is looked up earlier.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnamendment;
      Button btnamendment = ViewBindings.findChildViewById(rootView, id);
      if (btnamendment == null) {
        break missingId;
      }

      id = R.id.btnno;
      Button btnno = ViewBindings.findChildViewById(rootView, id);
      if (btnno == null) {
        break missingId;
      }

      id = R.id.btnreset;
      Button btnreset = ViewBindings.findChildViewById(rootView, id);
      if (btnreset == null) {
        break missingId;
      }

      id = R.id.btnscan;
      Button btnscan = ViewBindings.findChildViewById(rootView, id);
      if (btnscan == null) {
        break missingId;
      }

      id = R.id.btnsubmit;
      Button btnsubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnsubmit == null) {
        break missingId;
      }

      id = R.id.btnyes;
      Button btnyes = ViewBindings.findChildViewById(rootView, id);
      if (btnyes == null) {
        break missingId;
      }

      id = R.id.datamismatchdialog;
      TableLayout datamismatchdialog = ViewBindings.findChildViewById(rootView, id);
      if (datamismatchdialog == null) {
        break missingId;
      }

      id = R.id.dialog;
      TableLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.layout2;
      // The expected class comes from the variable's type. A view with this id that is not a
      // TextInputLayout fails with ClassCastException rather than the missing-view exception
      // below, and the same holds for every lookup here.
      TextInputLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.logoXmarks;
      ImageView logoXmarks = ViewBindings.findChildViewById(rootView, id);
      if (logoXmarks == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sealscandetail;
      WebView sealscandetail = ViewBindings.findChildViewById(rootView, id);
      if (sealscandetail == null) {
        break missingId;
      }

      id = R.id.tabdetails;
      TableLayout tabdetails = ViewBindings.findChildViewById(rootView, id);
      if (tabdetails == null) {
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

      id = R.id.txtmsg;
      TextView txtmsg = ViewBindings.findChildViewById(rootView, id);
      if (txtmsg == null) {
        break missingId;
      }

      id = R.id.txtreason;
      EditText txtreason = ViewBindings.findChildViewById(rootView, id);
      if (txtreason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout, even when
      // all children were found.
      return new ActivityHomeBinding((RelativeLayout) rootView, appbar, btnamendment, btnno,
          btnreset, btnscan, btnsubmit, btnyes, datamismatchdialog, dialog, layout2, logoXmarks,
          reset, scroll, sealscandetail, tabdetails, toolbar1, tvtoolbarnameid1, txtmsg, txtreason);
    }
    // Runs only after a break, so id is the first missing view's id. getResourceName gives its
    // name in the form package:id/entry, for example ending in id/txtreason when that view is the
    // one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

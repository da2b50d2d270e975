/*
 * Holds typed references to the seven child views of the activity_first_page layout (three
 * buttons, an image view and three text views), so a screen can reach them without its own id
 * lookups. Both inflate overloads build the tree from that layout and pass it to bind. bind finds
 * each child by id and only then calls the private constructor. bind can also wrap a tree inflated
 * elsewhere, and each instance stays tied to the one tree it was built from.
 */
package com.solnotia.cfsscanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotia.cfsscanning.R;

/**
 * Instances come only from bind, so every public field is non-null once an instance exists.
 */
public final class ActivityFirstPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cmdScan;

  @NonNull
  public final Button cmdStatus;

  @NonNull
  public final Button cmdTamper;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView txtIMEIInfo;

  @NonNull
  public final TextView txtRFIDInfo;

  @NonNull
  public final TextView txthelpinfo;

  private ActivityFirstPageBinding(@NonNull RelativeLayout rootView, @NonNull Button cmdScan,
      @NonNull Button cmdStatus, @NonNull Button cmdTamper, @NonNull ImageView img1,
      @NonNull TextView txtIMEIInfo, @NonNull TextView txtRFIDInfo, @NonNull TextView txthelpinfo) {
    this.rootView = rootView;
    this.cmdScan = cmdScan;
    this.cmdStatus = cmdStatus;
    this.cmdTamper = cmdTamper;
    this.img1 = img1;
    this.txtIMEIInfo = txtIMEIInfo;
    this.txtRFIDInfo = txtRFIDInfo;
    this.txthelpinfo = txthelpinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container,
    // so the caller must place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so addView below is the only attachment step; a given parent
    // still supplies layout parameters. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Views are checked in the order written, so only the first absent one is named: if cmdTamper
    // and txthelpinfo are both missing, the message reports cmdTamper.
    missingId: {
      id = R.id.cmdScan;
      Button cmdScan = ViewBindings.findChildViewById(rootView, id);
      if (cmdScan == null) {
        break missingId;
      }

      id = R.id.cmdStatus;
      Button cmdStatus = ViewBindings.findChildViewById(rootView, id);
      if (cmdStatus == null) {
        break missingId;
      }

      id = R.id.cmdTamper;
      Button cmdTamper = ViewBindings.findChildViewById(rootView, id);
      if (cmdTamper == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.txtIMEIInfo;
      TextView txtIMEIInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtIMEIInfo == null) {
        break missingId;
      }

      id = R.id.txtRFIDInfo;
      TextView txtRFIDInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtRFIDInfo == null) {
        break missingId;
      }

      id = R.id.txthelpinfo;
      TextView txthelpinfo = ViewBindings.findChildViewById(rootView, id);
      if (txthelpinfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the given tree is not a
      // RelativeLayout.
      return new ActivityFirstPageBinding((RelativeLayout) rootView, cmdScan, cmdStatus, cmdTamper,
          img1, txtIMEIInfo, txtRFIDInfo, txthelpinfo);
    }
    // Reached only after a break, so id holds the first missing view's id; getResourceName gives
    // it in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

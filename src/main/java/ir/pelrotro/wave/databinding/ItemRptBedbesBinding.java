/*
 * Binds the item_rpt_bedbes layout: inflate creates the view tree under a LinearLayout root, and
 * bind looks up seven child views by id, two ImageViews, one LinearLayout and four TextViews,
 * stopping at the first one missing. Only a fully matched tree yields a binding, so its fields
 * never hold null.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * All seven view fields and the root are final and set once by the private constructor, which bind
 * alone calls.
 */
public final class ItemRptBedbesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView call;

  @NonNull
  public final LinearLayout llTelSms;

  @NonNull
  public final TextView rptBedbes;

  @NonNull
  public final TextView rptCutomer;

  @NonNull
  public final TextView rptRow;

  @NonNull
  public final TextView rptTel;

  @NonNull
  public final ImageView sms;

  private ItemRptBedbesBinding(@NonNull LinearLayout rootView, @NonNull ImageView call,
      @NonNull LinearLayout llTelSms, @NonNull TextView rptBedbes, @NonNull TextView rptCutomer,
      @NonNull TextView rptRow, @NonNull TextView rptTel, @NonNull ImageView sms) {
    this.rootView = rootView;
    this.call = call;
    this.llTelSms = llTelSms;
    this.rptBedbes = rptBedbes;
    this.rptCutomer = rptCutomer;
    this.rptRow = rptRow;
    this.rptTel = rptTel;
    this.sms = sms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRptBedbesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRptBedbesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root, not parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_rpt_bedbes, parent, false);
    // The parent must be non-null whenever attachToParent is true, because it is added to
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRptBedbesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, call through sms; for example if rpt_row and sms are both
    // absent, the exception names only rpt_row.
    missingId: {
      id = R.id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.ll_tel_sms;
      LinearLayout llTelSms = ViewBindings.findChildViewById(rootView, id);
      if (llTelSms == null) {
        break missingId;
      }

      id = R.id.rpt_bedbes;
      TextView rptBedbes = ViewBindings.findChildViewById(rootView, id);
      if (rptBedbes == null) {
        break missingId;
      }

      id = R.id.rpt_cutomer;
      TextView rptCutomer = ViewBindings.findChildViewById(rootView, id);
      if (rptCutomer == null) {
        break missingId;
      }

      id = R.id.rpt_row;
      TextView rptRow = ViewBindings.findChildViewById(rootView, id);
      if (rptRow == null) {
        break missingId;
      }

      id = R.id.rpt_tel;
      TextView rptTel = ViewBindings.findChildViewById(rootView, id);
      if (rptTel == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // The root is never searched for, only cast; a layout whose top element is not a
      // LinearLayout throws ClassCastException here.
      return new ItemRptBedbesBinding((LinearLayout) rootView, call, llTelSms, rptBedbes,
          rptCutomer, rptRow, rptTel, sms);
    }
    // getResourceName maps the numeric id from the failed lookup to its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_rpt_custom layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up ten child views by id and builds
 * the object only when every one is found; otherwise it throws, naming the first missing id. bind
 * can also be called on its own with a view already inflated from the same layout. The fields are
 * final, so a binding keeps the views found at bind time.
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

public final class ItemRptCustomBinding implements ViewBinding {
  /**
   * Outer view of the layout. bind casts the view it is given to LinearLayout, so a root of
   * another type throws ClassCastException instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView call;

  @NonNull
  public final LinearLayout llTelSms;

  @NonNull
  public final TextView rptCutomer;

  @NonNull
  public final TextView rptF1;

  @NonNull
  public final TextView rptF2;

  @NonNull
  public final TextView rptRow;

  @NonNull
  public final TextView rptTel;

  @NonNull
  public final View rptVf1;

  @NonNull
  public final View rptVf2;

  @NonNull
  public final ImageView sms;

  /**
   * Private, so bind is the only way to create an instance. bind passes only references it has
   * already checked for null.
   */
  private ItemRptCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView call,
      @NonNull LinearLayout llTelSms, @NonNull TextView rptCutomer, @NonNull TextView rptF1,
      @NonNull TextView rptF2, @NonNull TextView rptRow, @NonNull TextView rptTel,
      @NonNull View rptVf1, @NonNull View rptVf2, @NonNull ImageView sms) {
    this.rootView = rootView;
    this.call = call;
    this.llTelSms = llTelSms;
    this.rptCutomer = rptCutomer;
    this.rptF1 = rptF1;
    this.rptF2 = rptF2;
    this.rptRow = rptRow;
    this.rptTel = rptTel;
    this.rptVf1 = rptVf1;
    this.rptVf2 = rptVf2;
    this.sms = sms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRptCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRptCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always false here and done separately below, so the inflater returns the
    // layout's own root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.item_rpt_custom, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRptCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after a break, id holds the id that was not
    // found. Checks stop at the first miss: if both call and sms are absent, only call is
    // reported.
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

      id = R.id.rpt_cutomer;
      TextView rptCutomer = ViewBindings.findChildViewById(rootView, id);
      if (rptCutomer == null) {
        break missingId;
      }

      id = R.id.rpt_f1;
      TextView rptF1 = ViewBindings.findChildViewById(rootView, id);
      if (rptF1 == null) {
        break missingId;
      }

      id = R.id.rpt_f2;
      TextView rptF2 = ViewBindings.findChildViewById(rootView, id);
      if (rptF2 == null) {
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

      id = R.id.rpt_vf1;
      View rptVf1 = ViewBindings.findChildViewById(rootView, id);
      if (rptVf1 == null) {
        break missingId;
      }

      id = R.id.rpt_vf2;
      View rptVf2 = ViewBindings.findChildViewById(rootView, id);
      if (rptVf2 == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ItemRptCustomBinding((LinearLayout) rootView, call, llTelSms, rptCutomer, rptF1,
          rptF2, rptRow, rptTel, rptVf1, rptVf2, sms);
    }
    // getResourceName returns the full package:type/entry form, so a missing call view gives a
    // message ending in package:id/call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the itm_cat_rpt layout, whose root is a LinearLayout, to five typed child views. inflate
 * creates the view tree and passes its root to bind. bind finds each child by id, in a fixed
 * order, and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ItmCatRptBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to LinearLayout once all lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belowLine;

  /**
   * Declared as AppCompatImageView, so the layout must put that class or a subclass under this id,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView recpay;

  @NonNull
  public final TextView sumCat;

  /**
   * Private; bind is the sole caller and hands over only non-null views.
   */
  private ItmCatRptBinding(@NonNull LinearLayout rootView, @NonNull TextView belowLine,
      @NonNull AppCompatImageView img, @NonNull TextView label, @NonNull TextView recpay,
      @NonNull TextView sumCat) {
    this.rootView = rootView;
    this.belowLine = belowLine;
    this.img = img;
    this.label = label;
    this.recpay = recpay;
    this.sumCat = sumCat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmCatRptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmCatRptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below. Passing false here makes the inflater return the
    // layout's root instead of the parent, while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.itm_cat_rpt, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmCatRptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break, id names the view that was missing.
    // With both below_line and sumCat absent, below_line is reported.
    missingId: {
      id = R.id.below_line;
      TextView belowLine = ViewBindings.findChildViewById(rootView, id);
      if (belowLine == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.recpay;
      TextView recpay = ViewBindings.findChildViewById(rootView, id);
      if (recpay == null) {
        break missingId;
      }

      id = R.id.sumCat;
      TextView sumCat = ViewBindings.findChildViewById(rootView, id);
      if (sumCat == null) {
        break missingId;
      }

      return new ItmCatRptBinding((LinearLayout) rootView, belowLine, img, label, recpay, sumCat);
    }
    // getResourceName expands the id to package:id/entry; a missing img view ends the message with
    // package:id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the itm_notifline layout, a LinearLayout root holding five child views, one of which is
 * the app's own FillTextView. inflate builds the views and passes the root to bind, which finds
 * each child by id in order. A holder is returned only when every lookup succeeds; the first miss
 * throws a NullPointerException with that id's resource name.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.Other.FillTextView;
import ir.pelrotro.wave.R;

/**
 * A view binding class for the layout file itm_notifline.xml.
 */
public final class ItmNotiflineBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout circleIconRl;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final LinearLayout llTxts;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final FillTextView txtMonth;

  private ItmNotiflineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout circleIconRl, @NonNull ImageView circlebg,
      @NonNull LinearLayout llTxts, @NonNull TextView txtDay, @NonNull FillTextView txtMonth) {
    this.rootView = rootView;
    this.circleIconRl = circleIconRl;
    this.circlebg = circlebg;
    this.llTxts = llTxts;
    this.txtDay = txtDay;
    this.txtMonth = txtMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmNotiflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmNotiflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and the parent is used only for layout parameters;
    // attaching happens in the next step if requested.
    View root = inflater.inflate(R.layout.itm_notifline, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmNotiflineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so on a break it holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.circleIconRl;
      RelativeLayout circleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (circleIconRl == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.ll_txts;
      LinearLayout llTxts = ViewBindings.findChildViewById(rootView, id);
      if (llTxts == null) {
        break missingId;
      }

      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_month;
      // The declared type must match the class used in the layout; a view of another class with
      // this id throws ClassCastException here.
      FillTextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      // Reached only after all five views were found. The cast needs the bound root to be a
      // LinearLayout.
      return new ItmNotiflineBinding((LinearLayout) rootView, circleIconRl, circlebg, llTxts,
          txtDay, txtMonth);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the itm_ploan layout into one object with a typed field for each of its eight child views.
 * Either inflate method builds the view tree and passes its root to bind. Code that already holds
 * an inflated view can call bind directly. bind either finds every view or throws, so callers
 * never get a partly filled binding and can use each field without a null check.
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

public final class ItmPloanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belowDesc;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final TextView dayLeft;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView loanType;

  @NonNull
  public final TextView name;

  @NonNull
  public final View spliter;

  private ItmPloanBinding(@NonNull LinearLayout rootView, @NonNull TextView belowDesc,
      @NonNull ImageView circlebg, @NonNull TextView dayLeft, @NonNull ImageView icon,
      @NonNull LinearLayout llImg, @NonNull TextView loanType, @NonNull TextView name,
      @NonNull View spliter) {
    this.rootView = rootView;
    this.belowDesc = belowDesc;
    this.circlebg = circlebg;
    this.dayLeft = dayLeft;
    this.icon = icon;
    this.llImg = llImg;
    this.loanType = loanType;
    this.name = name;
    this.spliter = spliter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact LinearLayout given to bind, so attaching this one view to a container
    // shows every bound child.
    return rootView;
  }

  @NonNull
  public static ItmPloanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached, so the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmPloanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. A non-null parent is still passed so the inflater can build layout
    // params that match it. Attaching happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itm_ploan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmPloanBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before the lookup. A null result breaks out of this block
    // with id still naming that view. If below_desc and name are both absent, below_desc is
    // reported because it is checked first.
    missingId: {
      id = R.id.below_desc;
      TextView belowDesc = ViewBindings.findChildViewById(rootView, id);
      if (belowDesc == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.dayLeft;
      TextView dayLeft = ViewBindings.findChildViewById(rootView, id);
      if (dayLeft == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.loan_type;
      TextView loanType = ViewBindings.findChildViewById(rootView, id);
      if (loanType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.spliter;
      View spliter = ViewBindings.findChildViewById(rootView, id);
      if (spliter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all eight IDs were found.
      return new ItmPloanBinding((LinearLayout) rootView, belowDesc, circlebg, dayLeft, icon,
          llImg, loanType, name, spliter);
    }
    // Reached only through a break. The numeric ID becomes its full resource name, such as the
    // package followed by id/below_desc, so the message names the missing view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

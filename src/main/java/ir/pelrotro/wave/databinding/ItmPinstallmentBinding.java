/*
 * Binds the itm_pinstallment layout into a holder with a RelativeLayout root and twelve child
 * views. inflate creates the layout and passes its root to bind, which can also bind a root
 * inflated elsewhere. bind looks up each id in order and stops at the first miss, throwing a
 * NullPointerException that names it. The constructor runs only when every view exists, so no
 * public field is null.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * A view binding class for the layout file itm_pinstallment.xml.
 */
public final class ItmPinstallmentBinding implements ViewBinding {
  /**
   * Returned from getRoot typed as RelativeLayout, matching the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarFrom;

  @NonNull
  public final TextView belowDesc;

  @NonNull
  public final ImageView circlebgFrom;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout frFrom;

  @NonNull
  public final RelativeLayout frRlBtm;

  @NonNull
  public final FrameLayout frRlTop;

  @NonNull
  public final TextView installmentNumber;

  @NonNull
  public final TextView payedDate;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlTopcadr;

  @NonNull
  public final View view2;

  /**
   * Private; bind is the only caller, and it calls this only with views that were all found.
   */
  private ItmPinstallmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarFrom,
      @NonNull TextView belowDesc, @NonNull ImageView circlebgFrom, @NonNull TextView date,
      @NonNull FrameLayout frFrom, @NonNull RelativeLayout frRlBtm, @NonNull FrameLayout frRlTop,
      @NonNull TextView installmentNumber, @NonNull TextView payedDate, @NonNull TextView price,
      @NonNull RelativeLayout rlTopcadr, @NonNull View view2) {
    this.rootView = rootView;
    this.avatarFrom = avatarFrom;
    this.belowDesc = belowDesc;
    this.circlebgFrom = circlebgFrom;
    this.date = date;
    this.frFrom = frFrom;
    this.frRlBtm = frRlBtm;
    this.frRlTop = frRlTop;
    this.installmentNumber = installmentNumber;
    this.payedDate = payedDate;
    this.price = price;
    this.rlTopcadr = rlTopcadr;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmPinstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmPinstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root the parent's layout parameters and
    // keeps the returned view the layout's own root.
    View root = inflater.inflate(R.layout.itm_pinstallment, parent, false);
    // Attaching with a null parent would fail in addView, so true must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmPinstallmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each assignment to id comes before its lookup, so after a break id still names the view that
    // was missing.
    missingId: {
      id = R.id.avatarFrom;
      ImageView avatarFrom = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrom == null) {
        break missingId;
      }

      id = R.id.below_desc;
      TextView belowDesc = ViewBindings.findChildViewById(rootView, id);
      if (belowDesc == null) {
        break missingId;
      }

      id = R.id.circlebgFrom;
      ImageView circlebgFrom = ViewBindings.findChildViewById(rootView, id);
      if (circlebgFrom == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fr_from;
      FrameLayout frFrom = ViewBindings.findChildViewById(rootView, id);
      if (frFrom == null) {
        break missingId;
      }

      // frRlBtm is declared as RelativeLayout and frRlTop as FrameLayout; the layout must use
      // these classes, or the assignment throws ClassCastException.
      id = R.id.fr_rl_btm;
      RelativeLayout frRlBtm = ViewBindings.findChildViewById(rootView, id);
      if (frRlBtm == null) {
        break missingId;
      }

      id = R.id.fr_rl_top;
      FrameLayout frRlTop = ViewBindings.findChildViewById(rootView, id);
      if (frRlTop == null) {
        break missingId;
      }

      id = R.id.installmentNumber;
      TextView installmentNumber = ViewBindings.findChildViewById(rootView, id);
      if (installmentNumber == null) {
        break missingId;
      }

      id = R.id.payedDate;
      TextView payedDate = ViewBindings.findChildViewById(rootView, id);
      if (payedDate == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rl_topcadr;
      RelativeLayout rlTopcadr = ViewBindings.findChildViewById(rootView, id);
      if (rlTopcadr == null) {
        break missingId;
      }

      id = R.id.view2;
      // Declared as plain View, so only a missing id, and never a type mismatch, can stop the
      // search at this step.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root must be a RelativeLayout for this
      // cast.
      return new ItmPinstallmentBinding((RelativeLayout) rootView, avatarFrom, belowDesc,
          circlebgFrom, date, frFrom, frRlBtm, frRlTop, installmentNumber, payedDate, price,
          rlTopcadr, view2);
    }
    // Converts the id that ended the search into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

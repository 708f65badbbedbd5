/*
 * Binds the itm_installment layout, whose root is a RelativeLayout, to twelve typed child views.
 * inflate creates the tree from the layout resource and passes its root to bind. bind looks each
 * view up by id in a fixed order and builds the binding only when all are found. If any is
 * missing, it throws a NullPointerException naming the first absent id. Because the fields are
 * final, a binding always keeps the views found when it was built.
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

public final class ItmInstallmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to RelativeLayout only after all child
   * lookups succeed.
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

  /**
   * Declared as RelativeLayout while frRlTop is a FrameLayout. Each field's type must match the
   * class the layout uses for that id, or the assignment in bind throws ClassCastException.
   */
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
   * Private; bind is the only caller and passes only views it has checked for null, so every
   * public field is non-null.
   */
  private ItmInstallmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarFrom,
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
  public static ItmInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays unattached and has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still gives the root its layout params,
    // and the inflater returns the layout's root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.itm_installment, parent, false);
    // Passing true with a null parent is not supported, because addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmInstallmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup records its id first, so a break leaves id pointing at the view that was
    // missing.
    missingId: {
      // The lookup order decides the reported id when several views are absent. avatarFrom is
      // checked first and view2 last, so with both missing, avatarFrom is reported.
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
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The root cast assumes the layout's
      // outer element is a RelativeLayout.
      return new ItmInstallmentBinding((RelativeLayout) rootView, avatarFrom, belowDesc,
          circlebgFrom, date, frFrom, frRlBtm, frRlTop, installmentNumber, payedDate, price,
          rlTopcadr, view2);
    }
    // getResourceName gives the package:type/entry name of the missing id; a missing price view
    // ends the message with package:id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_pin layout to typed fields: views c1 to c4 and n0 to n9, layouts, icons, an
 * AppCompatEditText named pincode and a help TextView. inflate builds the layout and passes the
 * root to bind. bind checks twenty-three required child views in the same order as the fields are
 * declared and returns a binding only when all of them exist. The root is kept as a plain View, so
 * bind applies no cast and accepts any root type. A missing child raises a NullPointerException
 * naming the first absent id.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Built only inside bind. The constructor takes each view in the same order that bind finds them,
 * so adding a view means changing the field, the constructor parameter list and the bind call
 * together.
 */
public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView c1;

  @NonNull
  public final TextView c2;

  @NonNull
  public final TextView c3;

  @NonNull
  public final TextView c4;

  @NonNull
  public final ImageView icDlte;

  @NonNull
  public final ImageView icUp;

  @NonNull
  public final LinearLayout llCircles;

  @NonNull
  public final LinearLayout llFingerPrint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView n0;

  @NonNull
  public final TextView n1;

  @NonNull
  public final TextView n2;

  @NonNull
  public final TextView n3;

  @NonNull
  public final TextView n4;

  @NonNull
  public final TextView n5;

  @NonNull
  public final TextView n6;

  @NonNull
  public final TextView n7;

  @NonNull
  public final TextView n8;

  @NonNull
  public final TextView n9;

  @NonNull
  public final LinearLayout numbPad;

  @NonNull
  public final AppCompatEditText pincode;

  @NonNull
  public final ImageView purchaseButtonNotInvalidated;

  @NonNull
  public final TextView txtHelp;

  private ActivityPinBinding(@NonNull View rootView, @NonNull TextView c1, @NonNull TextView c2,
      @NonNull TextView c3, @NonNull TextView c4, @NonNull ImageView icDlte,
      @NonNull ImageView icUp, @NonNull LinearLayout llCircles,
      @NonNull LinearLayout llFingerPrint, @NonNull ImageView logo, @NonNull TextView n0,
      @NonNull TextView n1, @NonNull TextView n2, @NonNull TextView n3, @NonNull TextView n4,
      @NonNull TextView n5, @NonNull TextView n6, @NonNull TextView n7, @NonNull TextView n8,
      @NonNull TextView n9, @NonNull LinearLayout numbPad, @NonNull AppCompatEditText pincode,
      @NonNull ImageView purchaseButtonNotInvalidated, @NonNull TextView txtHelp) {
    this.rootView = rootView;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.icDlte = icDlte;
    this.icUp = icUp;
    this.llCircles = llCircles;
    this.llFingerPrint = llFingerPrint;
    this.logo = logo;
    this.n0 = n0;
    this.n1 = n1;
    this.n2 = n2;
    this.n3 = n3;
    this.n4 = n4;
    this.n5 = n5;
    this.n6 = n6;
    this.n7 = n7;
    this.n8 = n8;
    this.n9 = n9;
    this.numbPad = numbPad;
    this.pincode = pincode;
    this.purchaseButtonNotInvalidated = purchaseButtonNotInvalidated;
    this.txtHelp = txtHelp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Gives no parent, so the inflated root receives no layout parameters from a container.
   */
  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to the parent only on request; passing
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run one at a time in field order. The first null exits the block with id still set
    // to that view's id, and no later view is searched. Each result is assigned to a typed local,
    // so a view found under the right id but of another class fails with ClassCastException
    // instead.
    missingId: {
      id = R.id.c1;
      TextView c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      TextView c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      TextView c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.ic_dlte;
      ImageView icDlte = ViewBindings.findChildViewById(rootView, id);
      if (icDlte == null) {
        break missingId;
      }

      id = R.id.ic_up;
      ImageView icUp = ViewBindings.findChildViewById(rootView, id);
      if (icUp == null) {
        break missingId;
      }

      id = R.id.ll_circles;
      LinearLayout llCircles = ViewBindings.findChildViewById(rootView, id);
      if (llCircles == null) {
        break missingId;
      }

      id = R.id.ll_fingerPrint;
      LinearLayout llFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (llFingerPrint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The ids for the n views carry an underscore, n_0 to n_9, while the field names drop it.
      id = R.id.n_0;
      TextView n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = R.id.n_1;
      TextView n1 = ViewBindings.findChildViewById(rootView, id);
      if (n1 == null) {
        break missingId;
      }

      id = R.id.n_2;
      TextView n2 = ViewBindings.findChildViewById(rootView, id);
      if (n2 == null) {
        break missingId;
      }

      id = R.id.n_3;
      TextView n3 = ViewBindings.findChildViewById(rootView, id);
      if (n3 == null) {
        break missingId;
      }

      id = R.id.n_4;
      TextView n4 = ViewBindings.findChildViewById(rootView, id);
      if (n4 == null) {
        break missingId;
      }

      id = R.id.n_5;
      TextView n5 = ViewBindings.findChildViewById(rootView, id);
      if (n5 == null) {
        break missingId;
      }

      id = R.id.n_6;
      TextView n6 = ViewBindings.findChildViewById(rootView, id);
      if (n6 == null) {
        break missingId;
      }

      id = R.id.n_7;
      TextView n7 = ViewBindings.findChildViewById(rootView, id);
      if (n7 == null) {
        break missingId;
      }

      id = R.id.n_8;
      TextView n8 = ViewBindings.findChildViewById(rootView, id);
      if (n8 == null) {
        break missingId;
      }

      id = R.id.n_9;
      TextView n9 = ViewBindings.findChildViewById(rootView, id);
      if (n9 == null) {
        break missingId;
      }

      id = R.id.numbPad;
      LinearLayout numbPad = ViewBindings.findChildViewById(rootView, id);
      if (numbPad == null) {
        break missingId;
      }

      id = R.id.pincode;
      AppCompatEditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.purchase_button_not_invalidated;
      ImageView purchaseButtonNotInvalidated = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonNotInvalidated == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded, so every argument is non-null;
      // rootView is passed on uncast.
      return new ActivityPinBinding(rootView, c1, c2, c3, c4, icDlte, icUp, llCircles,
          llFingerPrint, logo, n0, n1, n2, n3, n4, n5, n6, n7, n8, n9, numbPad, pincode,
          purchaseButtonNotInvalidated, txtHelp);
    }
    // Converts the saved id into its full resource name, of the form package:id/entry, for the
    // exception message. For example, it names ll_fingerPrint when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

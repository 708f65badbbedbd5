/*
 * Wraps an inflated inc_slct_customer tree: the inflate methods build it and pass the root to
 * bind. bind finds imgCustomer, txtCustomer and txtCustomerTel by id before it builds the binding,
 * so no field is ever null. A layout lacking one of them fails in bind, and the exception names
 * that view.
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
 * Typed references to the views of inc_slct_customer, the picked customer (Extra.initBuyer fills it).
 */
public final class IncSlctCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCustomer;

  @NonNull
  public final TextView txtCustomer;

  @NonNull
  public final TextView txtCustomerTel;

  private IncSlctCustomerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCustomer, @NonNull TextView txtCustomer, @NonNull TextView txtCustomerTel) {
    this.rootView = rootView;
    this.imgCustomer = imgCustomer;
    this.txtCustomer = txtCustomer;
    this.txtCustomerTel = txtCustomerTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSlctCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncSlctCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still gives the root its layout
    // params. addView then attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.inc_slct_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncSlctCustomerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it on the first view not
    // found. The code after the block runs only in that case.
    missingId: {
      id = R.id.img_customer;
      ImageView imgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomer == null) {
        break missingId;
      }

      id = R.id.txt_customer;
      TextView txtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomer == null) {
        break missingId;
      }

      id = R.id.txt_customer_tel;
      TextView txtCustomerTel = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerTel == null) {
        break missingId;
      }

      // This is reached only when all three views were found. The root must itself be a
      // LinearLayout, or the cast throws.
      return new IncSlctCustomerBinding((LinearLayout) rootView, imgCustomer, txtCustomer, txtCustomerTel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

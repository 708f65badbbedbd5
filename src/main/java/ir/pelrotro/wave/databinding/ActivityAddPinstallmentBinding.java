/*
 * Gives typed access to the views of the activity_add_pinstallment layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods inflate the layout and then call bind. A
 * caller can also pass an already inflated root straight to bind. bind looks up sixteen child
 * views in a fixed order and throws at the first one that is absent. When all sixteen are found,
 * it hands them to the private constructor, which stores each in a final field.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ActivityAddPinstallmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the supplied root to CoordinatorLayout, so a layout
   * whose top view is another type fails with a ClassCastException rather than with a missing-view
   * error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TextView btnPayDate;

  @NonNull
  public final ImageView btnRmv;

  @NonNull
  public final CardView cardAsPay;

  @NonNull
  public final CardView cvPeriod;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final ExpandableLayout expCalTrans;

  @NonNull
  public final ImageView imgPayDate;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final CheckBox saveAsTrans;

  @NonNull
  public final AppCompatSpinner spToCard;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtAsPay;

  /**
   * Only bind calls this constructor, so every field is non-null once a binding exists. Parameter
   * order must match the argument order at the end of bind. Adding a view means adding a field, a
   * parameter, an assignment and a lookup together.
   */
  private ActivityAddPinstallmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnDone, @NonNull TextView btnPayDate, @NonNull ImageView btnRmv,
      @NonNull CardView cardAsPay, @NonNull CardView cvPeriod, @NonNull EditText etAmount,
      @NonNull AppCompatEditText etDesc, @NonNull ExpandableLayout expCalTrans,
      @NonNull ImageView imgPayDate, @NonNull AppBarLayout materialupAppbar,
      @NonNull CheckBox saveAsTrans, @NonNull AppCompatSpinner spToCard,
      @NonNull TextView textView2, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView txtAsPay) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnPayDate = btnPayDate;
    this.btnRmv = btnRmv;
    this.cardAsPay = cardAsPay;
    this.cvPeriod = cvPeriod;
    this.etAmount = etAmount;
    this.etDesc = etDesc;
    this.expCalTrans = expCalTrans;
    this.imgPayDate = imgPayDate;
    this.materialupAppbar = materialupAppbar;
    this.saveAsTrans = saveAsTrans;
    this.spToCard = spToCard;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtAsPay = txtAsPay;
  }

  /**
   * Narrows the View declared by ViewBinding to CoordinatorLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityAddPinstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPinstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. The parent is still passed so that the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_add_pinstallment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all sixteen ids resolve under rootView. Lookups run in a fixed order, and the
   * first miss decides which name appears in the error.
   */
  @NonNull
  public static ActivityAddPinstallmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path below, with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_payDate;
      TextView btnPayDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPayDate == null) {
        break missingId;
      }

      id = R.id.btn_rmv;
      ImageView btnRmv = ViewBindings.findChildViewById(rootView, id);
      if (btnRmv == null) {
        break missingId;
      }

      id = R.id.card_asPay;
      CardView cardAsPay = ViewBindings.findChildViewById(rootView, id);
      if (cardAsPay == null) {
        break missingId;
      }

      id = R.id.cv_period;
      CardView cvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cvPeriod == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_desc;
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.exp_cal_trans;
      ExpandableLayout expCalTrans = ViewBindings.findChildViewById(rootView, id);
      if (expCalTrans == null) {
        break missingId;
      }

      id = R.id.img_payDate;
      ImageView imgPayDate = ViewBindings.findChildViewById(rootView, id);
      if (imgPayDate == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.saveAsTrans;
      CheckBox saveAsTrans = ViewBindings.findChildViewById(rootView, id);
      if (saveAsTrans == null) {
        break missingId;
      }

      id = R.id.sp_toCard;
      AppCompatSpinner spToCard = ViewBindings.findChildViewById(rootView, id);
      if (spToCard == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_asPay;
      TextView txtAsPay = ViewBindings.findChildViewById(rootView, id);
      if (txtAsPay == null) {
        break missingId;
      }

      return new ActivityAddPinstallmentBinding((CoordinatorLayout) rootView, btnDone, btnPayDate,
          btnRmv, cardAsPay, cvPeriod, etAmount, etDesc, expCalTrans, imgPayDate, materialupAppbar,
          saveAsTrans, spToCard, textView2, toolbar, toolbarTitle, txtAsPay);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // btn_done is found but btn_payDate is not, id holds R.id.btn_payDate and the message ends
    // with a name of the form package:id/btn_payDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

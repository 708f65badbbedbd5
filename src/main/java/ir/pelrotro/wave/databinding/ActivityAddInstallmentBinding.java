/*
 * Holds direct references to the widgets of the activity_add_installment layout, so callers reach
 * them through fields instead of repeated lookups. An instance comes from an inflate overload,
 * which inflates that layout and passes its root to bind, or from calling bind on a root inflated
 * elsewhere. bind resolves each required id in a fixed order, and the first id it cannot find
 * stops construction with a NullPointerException that names it. Once built, every field is final
 * and stays tied to the views found at bind time, and getRoot returns the CoordinatorLayout at the
 * top of the tree.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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

public final class ActivityAddInstallmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root view to CoordinatorLayout, so a layout whose
   * root is any other type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is non-null once an instance exists, because bind refuses to construct
   * one while any of these views is absent.
   */
  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TextView btnPayDate;

  @NonNull
  public final TextView btnReciveDate;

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
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgPayDate;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final RadioButton rbNotpay;

  @NonNull
  public final RadioButton rbPayed;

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
   * Private, so the only way to an instance is bind, which has already found every argument before
   * calling here.
   */
  private ActivityAddInstallmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnDone, @NonNull TextView btnPayDate, @NonNull TextView btnReciveDate,
      @NonNull CardView cardAsPay, @NonNull CardView cvPeriod, @NonNull EditText etAmount,
      @NonNull AppCompatEditText etDesc, @NonNull ExpandableLayout expCalTrans,
      @NonNull ImageView imageView2, @NonNull ImageView imgPayDate,
      @NonNull AppBarLayout materialupAppbar, @NonNull RadioButton rbNotpay,
      @NonNull RadioButton rbPayed, @NonNull CheckBox saveAsTrans,
      @NonNull AppCompatSpinner spToCard, @NonNull TextView textView2, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView txtAsPay) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnPayDate = btnPayDate;
    this.btnReciveDate = btnReciveDate;
    this.cardAsPay = cardAsPay;
    this.cvPeriod = cvPeriod;
    this.etAmount = etAmount;
    this.etDesc = etDesc;
    this.expCalTrans = expCalTrans;
    this.imageView2 = imageView2;
    this.imgPayDate = imgPayDate;
    this.materialupAppbar = materialupAppbar;
    this.rbNotpay = rbNotpay;
    this.rbPayed = rbPayed;
    this.saveAsTrans = saveAsTrans;
    this.spToCard = spToCard;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtAsPay = txtAsPay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is attached
    // nowhere; the caller places getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's own root
    // rather than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_add_installment, parent, false);
    if (attachToParent) {
      // Attachment happens here by hand after inflation, so a caller passing true must also pass a
      // non-null parent, since this line dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddInstallmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still names
    // the view that was missing. If btn_done and toolbar were both absent, the first check breaks
    // out and the message names btn_done, because the later lookups never run.
    missingId: {
      id = R.id.btn_done;
      // findChildViewById is generic and the assignment fixes the expected type, so a view with
      // this id but of an incompatible class fails with a ClassCastException rather than returning
      // null.
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_payDate;
      TextView btnPayDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPayDate == null) {
        break missingId;
      }

      id = R.id.btn_reciveDate;
      TextView btnReciveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReciveDate == null) {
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

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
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

      id = R.id.rb_notpay;
      RadioButton rbNotpay = ViewBindings.findChildViewById(rootView, id);
      if (rbNotpay == null) {
        break missingId;
      }

      id = R.id.rb_payed;
      RadioButton rbPayed = ViewBindings.findChildViewById(rootView, id);
      if (rbPayed == null) {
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

      // Reached only when all nineteen lookups succeeded. Several arguments share a type, such as
      // the five TextViews, so the order must match the constructor's parameter order or fields
      // end up bound to the wrong views.
      return new ActivityAddInstallmentBinding((CoordinatorLayout) rootView, btnDone, btnPayDate,
          btnReciveDate, cardAsPay, cvPeriod, etAmount, etDesc, expCalTrans, imageView2, imgPayDate,
          materialupAppbar, rbNotpay, rbPayed, saveAsTrans, spToCard, textView2, toolbar,
          toolbarTitle, txtAsPay);
    }
    // Turns the numeric id left by the failed lookup into its resource name, giving a readable
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout mismatch surface at bind time rather than later, when a field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

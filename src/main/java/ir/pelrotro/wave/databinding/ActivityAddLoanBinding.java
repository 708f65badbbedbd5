/*
 * Holds direct references to the widgets of the activity_add_loan layout, including a nested
 * IncSlctCustomerBinding for the block found under the slctCustomer id. An instance comes from
 * inflate, which inflates that layout and hands its root to bind, or from bind on a root inflated
 * elsewhere. bind looks up each required id in sequence, builds the nested binding from the
 * slctCustomer view, and stops with a NullPointerException naming the first id it cannot find. The
 * fields are final and never change after construction, and getRoot exposes the CoordinatorLayout
 * at the top of the tree.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ActivityAddLoanBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root to CoordinatorLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind builds the object
   * only after finding every view.
   */
  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TextView btnFrstDate;

  @NonNull
  public final TextView btnReciveDate;

  @NonNull
  public final EditText etAmount;

  /**
   * Typed as EditText here, while the installment binding types its et_desc as AppCompatEditText,
   * so code shared between the two screens can rely only on EditText.
   */
  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etEchXday;

  @NonNull
  public final AppCompatEditText etInstallmentNumber;

  @NonNull
  public final AppCompatEditText etLender;

  @NonNull
  public final AppCompatEditText etLoantype;

  @NonNull
  public final EditText etTotal;

  @NonNull
  public final ExpandableLayout expCalTrans;

  @NonNull
  public final ImageView iconDesc;

  @NonNull
  public final LinearLayout llEchday;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final RadioButton rbBank;

  @NonNull
  public final RadioButton rbCustomer;

  @NonNull
  public final RadioButton rbLenderother;

  @NonNull
  public final RadioButton rbpEachMonth;

  @NonNull
  public final RadioButton rbpEachWeek;

  @NonNull
  public final RadioButton rbpOtherPriod;

  @NonNull
  public final AppCompatCheckBox saveAsTrans;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. It is built from the
   * view carrying the slctCustomer id, and the views inside that block are reached through its own
   * fields.
   */
  @NonNull
  public final IncSlctCustomerBinding slctCustomer;

  @NonNull
  public final AppCompatSpinner spLender;

  @NonNull
  public final AppCompatSpinner spToCard;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which supplies arguments it has already checked for
   * null.
   */
  private ActivityAddLoanBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnDone,
      @NonNull TextView btnFrstDate, @NonNull TextView btnReciveDate, @NonNull EditText etAmount,
      @NonNull EditText etDesc, @NonNull EditText etEchXday,
      @NonNull AppCompatEditText etInstallmentNumber, @NonNull AppCompatEditText etLender,
      @NonNull AppCompatEditText etLoantype, @NonNull EditText etTotal,
      @NonNull ExpandableLayout expCalTrans, @NonNull ImageView iconDesc,
      @NonNull LinearLayout llEchday, @NonNull AppBarLayout materialupAppbar,
      @NonNull RadioButton rbBank, @NonNull RadioButton rbCustomer,
      @NonNull RadioButton rbLenderother, @NonNull RadioButton rbpEachMonth,
      @NonNull RadioButton rbpEachWeek, @NonNull RadioButton rbpOtherPriod,
      @NonNull AppCompatCheckBox saveAsTrans, @NonNull IncSlctCustomerBinding slctCustomer,
      @NonNull AppCompatSpinner spLender, @NonNull AppCompatSpinner spToCard,
      @NonNull TextView textView2, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnFrstDate = btnFrstDate;
    this.btnReciveDate = btnReciveDate;
    this.etAmount = etAmount;
    this.etDesc = etDesc;
    this.etEchXday = etEchXday;
    this.etInstallmentNumber = etInstallmentNumber;
    this.etLender = etLender;
    this.etLoantype = etLoantype;
    this.etTotal = etTotal;
    this.expCalTrans = expCalTrans;
    this.iconDesc = iconDesc;
    this.llEchday = llEchday;
    this.materialupAppbar = materialupAppbar;
    this.rbBank = rbBank;
    this.rbCustomer = rbCustomer;
    this.rbLenderother = rbLenderother;
    this.rbpEachMonth = rbpEachMonth;
    this.rbpEachWeek = rbpEachWeek;
    this.rbpOtherPriod = rbpOtherPriod;
    this.saveAsTrans = saveAsTrans;
    this.slctCustomer = slctCustomer;
    this.spLender = spLender;
    this.spToCard = spToCard;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller is responsible for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root rather than the parent.
    // A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_add_loan, parent, false);
    if (attachToParent) {
      // Manual attachment dereferences parent, so passing true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLoanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break out of this block leaves id holding the first
    // missing view's id. If both et_total and toolbar were missing, the message would name
    // et_total, because lookups after the first failure never run.
    missingId: {
      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_frstDate;
      TextView btnFrstDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFrstDate == null) {
        break missingId;
      }

      id = R.id.btn_reciveDate;
      TextView btnReciveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReciveDate == null) {
        break missingId;
      }

      id = R.id.et_amount;
      // The assigned type sets what findChildViewById returns. If a view has this id but is not an
      // EditText, the result is a ClassCastException rather than a null, so the field type, this
      // local and the layout element must change together.
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_echXday;
      EditText etEchXday = ViewBindings.findChildViewById(rootView, id);
      if (etEchXday == null) {
        break missingId;
      }

      id = R.id.et_installmentNumber;
      AppCompatEditText etInstallmentNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInstallmentNumber == null) {
        break missingId;
      }

      id = R.id.et_lender;
      AppCompatEditText etLender = ViewBindings.findChildViewById(rootView, id);
      if (etLender == null) {
        break missingId;
      }

      id = R.id.et_loantype;
      AppCompatEditText etLoantype = ViewBindings.findChildViewById(rootView, id);
      if (etLoantype == null) {
        break missingId;
      }

      id = R.id.et_total;
      EditText etTotal = ViewBindings.findChildViewById(rootView, id);
      if (etTotal == null) {
        break missingId;
      }

      id = R.id.exp_cal_trans;
      ExpandableLayout expCalTrans = ViewBindings.findChildViewById(rootView, id);
      if (expCalTrans == null) {
        break missingId;
      }

      id = R.id.iconDesc;
      ImageView iconDesc = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc == null) {
        break missingId;
      }

      id = R.id.ll_echday;
      LinearLayout llEchday = ViewBindings.findChildViewById(rootView, id);
      if (llEchday == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.rb_bank;
      RadioButton rbBank = ViewBindings.findChildViewById(rootView, id);
      if (rbBank == null) {
        break missingId;
      }

      id = R.id.rb_customer;
      RadioButton rbCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomer == null) {
        break missingId;
      }

      id = R.id.rb_lenderother;
      RadioButton rbLenderother = ViewBindings.findChildViewById(rootView, id);
      if (rbLenderother == null) {
        break missingId;
      }

      id = R.id.rbp_eachMonth;
      RadioButton rbpEachMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbpEachMonth == null) {
        break missingId;
      }

      id = R.id.rbp_eachWeek;
      RadioButton rbpEachWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbpEachWeek == null) {
        break missingId;
      }

      id = R.id.rbp_otherPriod;
      RadioButton rbpOtherPriod = ViewBindings.findChildViewById(rootView, id);
      if (rbpOtherPriod == null) {
        break missingId;
      }

      id = R.id.saveAsTrans;
      AppCompatCheckBox saveAsTrans = ViewBindings.findChildViewById(rootView, id);
      if (saveAsTrans == null) {
        break missingId;
      }

      id = R.id.slctCustomer;
      // Fetched as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding built next.
      View slctCustomer = ViewBindings.findChildViewById(rootView, id);
      if (slctCustomer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any checks
      // on the views inside the included block belong to IncSlctCustomerBinding.bind, not to this
      // method.
      IncSlctCustomerBinding binding_slctCustomer = IncSlctCustomerBinding.bind(slctCustomer);

      id = R.id.sp_lender;
      AppCompatSpinner spLender = ViewBindings.findChildViewById(rootView, id);
      if (spLender == null) {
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

      // Reached only when every lookup succeeded. Neighbouring parameters often share a type, for
      // example the six RadioButtons and the three AppCompatEditText fields, so swapping two
      // arguments would still compile but bind those fields to the wrong views.
      return new ActivityAddLoanBinding((CoordinatorLayout) rootView, btnDone, btnFrstDate,
          btnReciveDate, etAmount, etDesc, etEchXday, etInstallmentNumber, etLender, etLoantype,
          etTotal, expCalTrans, iconDesc, llEchday, materialupAppbar, rbBank, rbCustomer,
          rbLenderother, rbpEachMonth, rbpEachWeek, rbpOtherPriod, saveAsTrans, binding_slctCustomer,
          spLender, spToCard, textView2, toolbar, toolbarTitle);
    }
    // Resolves the numeric id left by the failed lookup into its resource name, so the error names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a layout mismatch at bind time instead of later, when a field would
    // be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_add_ploan layout, including a nested binding for
 * an included section handled by IncSlctCustomerBinding. Both inflate methods inflate the layout
 * and end in bind, which can also be called directly on an existing root. bind performs thirty-one
 * lookups in a fixed order and wraps the included slctCustomer view in its own binding as soon as
 * it is found. It throws at the first missing id. Otherwise the private constructor stores every
 * result in a final field that is not reassigned afterwards.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The suppression only silences an IDE duplicate-code inspection and has no effect at runtime.
 */
@SuppressWarnings("Duplicates")
public final class ActivityAddPloanBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it receives to CoordinatorLayout, so a
   * layout whose top view is another type fails with a ClassCastException rather than with a
   * missing-view message.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TextView btnReciveDate;

  @NonNull
  public final TextView btnReturnPay;

  @NonNull
  public final TextView btnReurnDate;

  @NonNull
  public final ImageView btnRmv;

  @NonNull
  public final AppCompatCheckBox chkIsReturned;

  @NonNull
  public final CardView cvPeriod;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final EditText etFromOther;

  @NonNull
  public final AppCompatEditText etPloanTitle;

  @NonNull
  public final ExpandableLayout expCalTrans;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final RadioButton rbCustomer;

  @NonNull
  public final RadioButton rbGet;

  @NonNull
  public final RadioButton rbGive;

  @NonNull
  public final RadioButton rbLenderother;

  @NonNull
  public final RadioButton rbMoney;

  @NonNull
  public final RadioButton rbObject;

  @NonNull
  public final RecyclerView rcInstallmnt;

  @NonNull
  public final ImageView rmvImg;

  @NonNull
  public final AppCompatCheckBox saveAsTrans;

  @NonNull
  public final FloatingActionButton showCalculator;

  /**
   * Holds a binding object, not a View. bind finds the included layout's root by id and wraps it
   * with IncSlctCustomerBinding.bind, so callers reach that section through this nested binding.
   */
  @NonNull
  public final IncSlctCustomerBinding slctCustomer;

  @NonNull
  public final ImageView slctImg;

  @NonNull
  public final AppCompatSpinner spToCard;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView titlePloanGiveGet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only from bind after every lookup succeeded, so no field can be null. The thirty-two
   * parameters must stay in the same order as the arguments bind passes. A view added to the
   * layout needs a field, a parameter, an assignment and a lookup, all kept in step.
   */
  private ActivityAddPloanBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnDone,
      @NonNull TextView btnReciveDate, @NonNull TextView btnReturnPay,
      @NonNull TextView btnReurnDate, @NonNull ImageView btnRmv,
      @NonNull AppCompatCheckBox chkIsReturned, @NonNull CardView cvPeriod,
      @NonNull AppCompatEditText etDesc, @NonNull EditText etFromOther,
      @NonNull AppCompatEditText etPloanTitle, @NonNull ExpandableLayout expCalTrans,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull AppBarLayout materialupAppbar, @NonNull RadioButton rbCustomer,
      @NonNull RadioButton rbGet, @NonNull RadioButton rbGive,
      @NonNull RadioButton rbLenderother, @NonNull RadioButton rbMoney,
      @NonNull RadioButton rbObject, @NonNull RecyclerView rcInstallmnt,
      @NonNull ImageView rmvImg, @NonNull AppCompatCheckBox saveAsTrans,
      @NonNull FloatingActionButton showCalculator, @NonNull IncSlctCustomerBinding slctCustomer,
      @NonNull ImageView slctImg, @NonNull AppCompatSpinner spToCard, @NonNull TextView textView2,
      @NonNull TextView titlePloanGiveGet, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnReciveDate = btnReciveDate;
    this.btnReturnPay = btnReturnPay;
    this.btnReurnDate = btnReurnDate;
    this.btnRmv = btnRmv;
    this.chkIsReturned = chkIsReturned;
    this.cvPeriod = cvPeriod;
    this.etDesc = etDesc;
    this.etFromOther = etFromOther;
    this.etPloanTitle = etPloanTitle;
    this.expCalTrans = expCalTrans;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.materialupAppbar = materialupAppbar;
    this.rbCustomer = rbCustomer;
    this.rbGet = rbGet;
    this.rbGive = rbGive;
    this.rbLenderother = rbLenderother;
    this.rbMoney = rbMoney;
    this.rbObject = rbObject;
    this.rcInstallmnt = rcInstallmnt;
    this.rmvImg = rmvImg;
    this.saveAsTrans = saveAsTrans;
    this.showCalculator = showCalculator;
    this.slctCustomer = slctCustomer;
    this.slctImg = slctImg;
    this.spToCard = spToCard;
    this.textView2 = textView2;
    this.titlePloanGiveGet = titlePloanGiveGet;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows the View declared by ViewBinding to CoordinatorLayout, sparing callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root is created without layout params from any
   * container.
   */
  @NonNull
  public static ActivityAddPloanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPloanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. Passing the parent still lets the root receive layout params generated from it.
    View root = inflater.inflate(R.layout.activity_add_ploan, parent, false);
    // If attachToParent is true, parent must not be null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all thirty-one ids are found under rootView. Lookups run in the order below,
   * so when several views are missing, only the first one in this order is named in the exception.
   */
  @NonNull
  public static ActivityAddPloanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this labeled block, skipping the return and reaching the code that builds
    // the error message. At that point id holds the last id assigned, which is the one that
    // failed.
    missingId: {
      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_reciveDate;
      TextView btnReciveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReciveDate == null) {
        break missingId;
      }

      id = R.id.btn_returnPay;
      TextView btnReturnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnPay == null) {
        break missingId;
      }

      id = R.id.btn_reurnDate;
      TextView btnReurnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReurnDate == null) {
        break missingId;
      }

      id = R.id.btn_rmv;
      ImageView btnRmv = ViewBindings.findChildViewById(rootView, id);
      if (btnRmv == null) {
        break missingId;
      }

      id = R.id.chk_isReturned;
      AppCompatCheckBox chkIsReturned = ViewBindings.findChildViewById(rootView, id);
      if (chkIsReturned == null) {
        break missingId;
      }

      id = R.id.cv_period;
      CardView cvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cvPeriod == null) {
        break missingId;
      }

      id = R.id.et_desc;
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_fromOther;
      EditText etFromOther = ViewBindings.findChildViewById(rootView, id);
      if (etFromOther == null) {
        break missingId;
      }

      id = R.id.et_ploanTitle;
      AppCompatEditText etPloanTitle = ViewBindings.findChildViewById(rootView, id);
      if (etPloanTitle == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.rb_customer;
      RadioButton rbCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomer == null) {
        break missingId;
      }

      id = R.id.rb_get;
      RadioButton rbGet = ViewBindings.findChildViewById(rootView, id);
      if (rbGet == null) {
        break missingId;
      }

      id = R.id.rb_give;
      RadioButton rbGive = ViewBindings.findChildViewById(rootView, id);
      if (rbGive == null) {
        break missingId;
      }

      id = R.id.rb_lenderother;
      RadioButton rbLenderother = ViewBindings.findChildViewById(rootView, id);
      if (rbLenderother == null) {
        break missingId;
      }

      id = R.id.rb_money;
      RadioButton rbMoney = ViewBindings.findChildViewById(rootView, id);
      if (rbMoney == null) {
        break missingId;
      }

      id = R.id.rb_object;
      RadioButton rbObject = ViewBindings.findChildViewById(rootView, id);
      if (rbObject == null) {
        break missingId;
      }

      // Only the RecyclerView itself is captured. No adapter or layout manager is attached here.
      id = R.id.rc_installmnt;
      RecyclerView rcInstallmnt = ViewBindings.findChildViewById(rootView, id);
      if (rcInstallmnt == null) {
        break missingId;
      }

      id = R.id.rmv_img;
      ImageView rmvImg = ViewBindings.findChildViewById(rootView, id);
      if (rmvImg == null) {
        break missingId;
      }

      // Uses the same id name as the CheckBox in the pinstallment binding, but is typed
      // AppCompatCheckBox here. Each binding takes its field types from its own layout.
      id = R.id.saveAsTrans;
      AppCompatCheckBox saveAsTrans = ViewBindings.findChildViewById(rootView, id);
      if (saveAsTrans == null) {
        break missingId;
      }

      id = R.id.showCalculator;
      FloatingActionButton showCalculator = ViewBindings.findChildViewById(rootView, id);
      if (showCalculator == null) {
        break missingId;
      }

      id = R.id.slctCustomer;
      // Fetched as a plain View because this id marks the root of an included layout; its concrete
      // type is left to the nested binding.
      View slctCustomer = ViewBindings.findChildViewById(rootView, id);
      if (slctCustomer == null) {
        break missingId;
      }
      // The nested binding is built immediately, before slct_img and the later ids are checked, so
      // any failure raised inside it happens at this point in the order. If a later lookup misses,
      // this nested binding is dropped along with everything else found so far.
      IncSlctCustomerBinding binding_slctCustomer = IncSlctCustomerBinding.bind(slctCustomer);

      id = R.id.slct_img;
      ImageView slctImg = ViewBindings.findChildViewById(rootView, id);
      if (slctImg == null) {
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

      id = R.id.title_ploanGiveGet;
      TextView titlePloanGiveGet = ViewBindings.findChildViewById(rootView, id);
      if (titlePloanGiveGet == null) {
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

      // Reached only when every lookup, including the nested binding, completed without breaking
      // out of the block. The argument list mirrors the constructor's parameter order one for one.
      return new ActivityAddPloanBinding((CoordinatorLayout) rootView, btnDone, btnReciveDate,
          btnReturnPay, btnReurnDate, btnRmv, chkIsReturned, cvPeriod, etDesc, etFromOther,
          etPloanTitle, expCalTrans, imageView2, imageView3, materialupAppbar, rbCustomer, rbGet,
          rbGive, rbLenderother, rbMoney, rbObject, rcInstallmnt, rmvImg, saveAsTrans,
          showCalculator, binding_slctCustomer, slctImg, spToCard, textView2, titlePloanGiveGet,
          toolbar, toolbarTitle);
    }
    // Converts the failing numeric id into its package:type/entry resource name. For example, if
    // every view up to rb_money exists but rb_object does not, id holds R.id.rb_object and the
    // message names it in the form package:id/rb_object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

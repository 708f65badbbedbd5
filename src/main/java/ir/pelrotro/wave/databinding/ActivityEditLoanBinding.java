/*
 * Holds typed references to the views of the loan-editing layout, so screen code does not repeat
 * id lookups. An instance comes either from inflate, which builds the layout and then binds it, or
 * from bind on a view tree that already exists. Both paths end in bind, which looks up twelve
 * child views by id and stops at the first id it cannot find. The layout root must be a
 * CoordinatorLayout, because bind casts it to that type.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityEditLoanBinding implements ViewBinding {
  /**
   * The layout's top-level view itself, exposed only through getRoot. Every public field is a view
   * found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final ImageView btnRmv;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final AppCompatEditText etLoantype;

  @NonNull
  public final EditText etTotal;

  @NonNull
  public final ExpandableLayout expCalTrans;

  @NonNull
  public final ImageView iconDesc;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final AppCompatCheckBox saveAsTrans;

  @NonNull
  public final AppCompatSpinner spToCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found in the tree.
   */
  private ActivityEditLoanBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnDone,
      @NonNull ImageView btnRmv, @NonNull EditText etDesc, @NonNull AppCompatEditText etLoantype,
      @NonNull EditText etTotal, @NonNull ExpandableLayout expCalTrans,
      @NonNull ImageView iconDesc, @NonNull AppBarLayout materialupAppbar,
      @NonNull AppCompatCheckBox saveAsTrans, @NonNull AppCompatSpinner spToCard,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnRmv = btnRmv;
    this.etDesc = etDesc;
    this.etLoantype = etLoantype;
    this.etTotal = etTotal;
    this.expCalTrans = expCalTrans;
    this.iconDesc = iconDesc;
    this.materialupAppbar = materialupAppbar;
    this.saveAsTrans = saveAsTrans;
    this.spToCard = spToCard;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so use the three-argument
    // form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than the
    // parent, which is the view bind needs. A parent, when given, still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_edit_loan, parent, false);
    // Attaching is done by hand after inflation, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditLoanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in this fixed order, so when several views are missing, only the first one in
    // this sequence is named. For that to hold, id must be reassigned before each lookup.
    missingId: {
      id = R.id.btn_done;
      // The search covers the views below rootView. A null result means the inflated layout has no
      // view with this id or type.
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_rmv;
      ImageView btnRmv = ViewBindings.findChildViewById(rootView, id);
      if (btnRmv == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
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

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.saveAsTrans;
      AppCompatCheckBox saveAsTrans = ViewBindings.findChildViewById(rootView, id);
      if (saveAsTrans == null) {
        break missingId;
      }

      id = R.id.sp_toCard;
      AppCompatSpinner spToCard = ViewBindings.findChildViewById(rootView, id);
      if (spToCard == null) {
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

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // bound tree's root is not a CoordinatorLayout.
      return new ActivityEditLoanBinding((CoordinatorLayout) rootView, btnDone, btnRmv, etDesc,
          etLoantype, etTotal, expCalTrans, iconDesc, materialupAppbar, saveAsTrans, spToCard,
          toolbar, toolbarTitle);
    }
    // Turns the failed integer id back into its resource name. For R.id.btn_done this gives
    // ir.pelrotro.wave:id/btn_done, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not handle it. It signals a layout that no longer contains a view
    // this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

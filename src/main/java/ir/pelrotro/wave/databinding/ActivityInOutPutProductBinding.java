/*
 * Wraps the view tree of the activity_in_out_put_product layout so callers get typed references to
 * thirteen views and one nested binding instead of repeated lookups. Either inflate overload
 * creates the tree and hands it to bind. bind resolves every id under the root, wraps the included
 * slctPrd subtree in its own IncSlctPrdBinding, and builds the instance through the private
 * constructor. All fields are final and set once, so a binding describes one inflated tree for its
 * whole life, and inflating again yields a new, separate binding. A tree lacking any required view
 * fails in bind with an exception rather than producing a partly filled binding.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

/**
 * Inflated binding class for layout activity_in_out_put_product.
 * <p>
 * This class provides direct access to views without runtime reflection.
 */
public final class ActivityInOutPutProductBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the same
   * object passed to bind, cast to CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final TextView btnDate;

  public final ImageView btnDone;

  public final TextView btnTime;

  public final CardView cvPeriod;

  public final EditText etAmount;

  public final EditText etDesc;

  public final ImageView iconDesc;

  public final AppBarLayout materialupAppbar;

  public final RadioButton rdIn;

  public final RadioButton rdOut;

  /**
   * Binding for the included subtree found under id slctPrd, so its inner views are reached
   * through this field's own members rather than directly on this class.
   */
  public final IncSlctPrdBinding slctPrd;

  public final TextView textView2;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  /**
   * Private so that instances only come from bind, which checks every argument for null before
   * calling it.
   */
  private ActivityInOutPutProductBinding(CoordinatorLayout rootView, TextView btnDate,
      ImageView btnDone, TextView btnTime, CardView cvPeriod, EditText etAmount, EditText etDesc,
      ImageView iconDesc, AppBarLayout materialupAppbar, RadioButton rdIn, RadioButton rdOut,
      IncSlctPrdBinding slctPrd, TextView textView2, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnDone = btnDone;
    this.btnTime = btnTime;
    this.cvPeriod = cvPeriod;
    this.etAmount = etAmount;
    this.etDesc = etDesc;
    this.iconDesc = iconDesc;
    this.materialupAppbar = materialupAppbar;
    this.rdIn = rdIn;
    this.rdOut = rdOut;
    this.slctPrd = slctPrd;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityInOutPutProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInOutPutProductBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here with the real parent lets the inflater take layout params from parent
    // without attaching, so bind always receives the layout's own root rather than parent. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_in_out_put_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInOutPutProductBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup, so after a break it still names the lookup that
    // failed; the order of the lookups decides which id is reported when several views are absent.
    missingId: {
      id = R.id.btn_date;
      TextView btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_time;
      TextView btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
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
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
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

      id = R.id.rd_in;
      RadioButton rdIn = ViewBindings.findChildViewById(rootView, id);
      if (rdIn == null) {
        break missingId;
      }

      id = R.id.rd_out;
      RadioButton rdOut = ViewBindings.findChildViewById(rootView, id);
      if (rdOut == null) {
        break missingId;
      }

      id = R.id.slctPrd;
      View slctPrd = ViewBindings.findChildViewById(rootView, id);
      if (slctPrd == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup, so any exception from
      // IncSlctPrdBinding.bind leaves this method before textView2 and the later ids are checked.
      IncSlctPrdBinding binding_slctPrd = IncSlctPrdBinding.bind(slctPrd);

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

      // The cast assumes the layout's root element is a CoordinatorLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new ActivityInOutPutProductBinding((CoordinatorLayout) rootView, btnDate, btnDone,
          btnTime, cvPeriod, etAmount, etDesc, iconDesc, materialupAppbar, rdIn, rdOut,
          binding_slctPrd, textView2, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the view as written in the layout, for example ending in id/btn_date when that
    // first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

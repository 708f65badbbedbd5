/*
 * Binds the views of the activity_bank_sms layout, whose root is a LinearLayout, to typed,
 * non-null fields. Most fields are plain widgets. incnoresult is instead the binding of an
 * included layout, built by calling IncNoRsltBinding.bind on the included root. Inflation runs
 * through inflate, which passes the new tree to bind. bind looks up each required child by ID in
 * declaration order and throws a NullPointerException naming the first one it cannot find. A
 * binding is returned only once all fourteen are present.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

/**
 * Holds references only; the binding adds no behaviour to the views and keeps no state beyond the
 * fields set in the private constructor.
 */
public final class ActivityBankSmsBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type must match the top element of the layout because bind casts the
   * root view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included layout rather than its root view, so the included
   * layout's children are reached through this object.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final FrameLayout llChkAll;

  @NonNull
  public final ImageView llHlp;

  @NonNull
  public final FrameLayout llReadOld;

  @NonNull
  public final FrameLayout llRmvChkd;

  @NonNull
  public final FrameLayout llWchBanks;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final LinearLayout optsBar;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView readSms;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtWchBanks;

  private ActivityBankSmsBinding(@NonNull LinearLayout rootView,
      @NonNull IncNoRsltBinding incnoresult, @NonNull FrameLayout llChkAll,
      @NonNull ImageView llHlp, @NonNull FrameLayout llReadOld, @NonNull FrameLayout llRmvChkd,
      @NonNull FrameLayout llWchBanks, @NonNull AppBarLayout materialupAppbar,
      @NonNull LinearLayout optsBar, @NonNull RecyclerView rc, @NonNull TextView readSms,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView txtWchBanks) {
    this.rootView = rootView;
    this.incnoresult = incnoresult;
    this.llChkAll = llChkAll;
    this.llHlp = llHlp;
    this.llReadOld = llReadOld;
    this.llRmvChkd = llRmvChkd;
    this.llWchBanks = llWchBanks;
    this.materialupAppbar = materialupAppbar;
    this.optsBar = optsBar;
    this.rc = rc;
    this.readSms = readSms;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtWchBanks = txtWchBanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation so the returned view is the layout root, not the
    // parent; a given parent still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_bank_sms, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankSmsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step sets id before its lookup, so a break carries the ID of the view that failed. For
    // example, with llChkAll present but ll_hlp absent, id is R.id.ll_hlp when the block is left.
    missingId: {
      id = R.id.incnoresult;
      // The include is fetched as a plain View because the field stores a binding built from it,
      // not the view itself.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is created even when a later view
      // turns out to be missing and the result is then discarded.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.ll_chk_all;
      FrameLayout llChkAll = ViewBindings.findChildViewById(rootView, id);
      if (llChkAll == null) {
        break missingId;
      }

      id = R.id.ll_hlp;
      ImageView llHlp = ViewBindings.findChildViewById(rootView, id);
      if (llHlp == null) {
        break missingId;
      }

      id = R.id.ll_read_old;
      FrameLayout llReadOld = ViewBindings.findChildViewById(rootView, id);
      if (llReadOld == null) {
        break missingId;
      }

      id = R.id.ll_rmv_chkd;
      FrameLayout llRmvChkd = ViewBindings.findChildViewById(rootView, id);
      if (llRmvChkd == null) {
        break missingId;
      }

      id = R.id.ll_wch_banks;
      FrameLayout llWchBanks = ViewBindings.findChildViewById(rootView, id);
      if (llWchBanks == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.opts_bar;
      LinearLayout optsBar = ViewBindings.findChildViewById(rootView, id);
      if (optsBar == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.readSms;
      TextView readSms = ViewBindings.findChildViewById(rootView, id);
      if (readSms == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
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

      id = R.id.txt_wch_banks;
      TextView txtWchBanks = ViewBindings.findChildViewById(rootView, id);
      if (txtWchBanks == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded, which keeps every constructor argument
      // non-null.
      return new ActivityBankSmsBinding((LinearLayout) rootView, binding_incnoresult, llChkAll,
          llHlp, llReadOld, llRmvChkd, llWchBanks, materialupAppbar, optsBar, rc, readSms,
          swipeContainer, toolbar, toolbarTitle, txtWchBanks);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_rprt_bed_bes_customers layout, rooted at a RelativeLayout, to typed fields
 * for its toolbar, app bar, scroll view, progress bar, card, floating button, image views and text
 * views. inflate builds the layout and passes the root to bind. bind checks sixteen required
 * children in order. One of these children, incnoresult, is an included layout: bind turns it into
 * its own IncNoRsltBinding before continuing. A missing child raises a NullPointerException naming
 * the first absent id, and the root is cast to RelativeLayout only after all lookups succeed.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.pelrotro.wave.R;

/**
 * Constructed only from bind, with all sixteen values already checked for null; the included
 * layout arrives as a binding object rather than as a View.
 */
public final class ActivityRprtBedBesCustomersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final ImageView exportExcel;

  @NonNull
  public final ExtendedFloatingActionButton fabSrch;

  /**
   * Holds a binding for the included layout, so that layout's children are reached through
   * incnoresult's own fields rather than through this class.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final ProgressBar prg;

  @NonNull
  public final ImageView print;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView reportTime;

  @NonNull
  public final TextView rpType;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityRprtBedBesCustomersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull CardView cardInfo, @NonNull ImageView exportExcel,
      @NonNull ExtendedFloatingActionButton fabSrch, @NonNull IncNoRsltBinding incnoresult,
      @NonNull AppBarLayout materialupAppbar, @NonNull ProgressBar prg, @NonNull ImageView print,
      @NonNull RecyclerView rc, @NonNull TextView reportTime, @NonNull TextView rpType,
      @NonNull NestedScrollView scrollview, @NonNull ImageView share, @NonNull TextView shopName,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.cardInfo = cardInfo;
    this.exportExcel = exportExcel;
    this.fabSrch = fabSrch;
    this.incnoresult = incnoresult;
    this.materialupAppbar = materialupAppbar;
    this.prg = prg;
    this.print = print;
    this.rc = rc;
    this.reportTime = reportTime;
    this.rpType = rpType;
    this.scrollview = scrollview;
    this.share = share;
    this.shopName = shopName;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRprtBedBesCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRprtBedBesCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by addView only when asked;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_rprt_bed_bes_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRprtBedBesCustomersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so the break leaves the id of the first missing view, and no
    // later view is searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.export_excel;
      ImageView exportExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportExcel == null) {
        break missingId;
      }

      id = R.id.fab_srch;
      ExtendedFloatingActionButton fabSrch = ViewBindings.findChildViewById(rootView, id);
      if (fabSrch == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      // The include's id is looked up as a plain View because the included layout's root type is
      // not fixed here; it is wrapped only after the null check passes.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Nesting happens in the middle of the sequence, so IncNoRsltBinding.bind runs before
      // materialup_appbar and the later views are checked; if it throws, the remaining lookups
      // here are never reached.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.prg;
      ProgressBar prg = ViewBindings.findChildViewById(rootView, id);
      if (prg == null) {
        break missingId;
      }

      id = R.id.print;
      ImageView print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.reportTime;
      TextView reportTime = ViewBindings.findChildViewById(rootView, id);
      if (reportTime == null) {
        break missingId;
      }

      id = R.id.rpType;
      TextView rpType = ViewBindings.findChildViewById(rootView, id);
      if (rpType == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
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

      // The root is cast to RelativeLayout only here, after every lookup, so a wrong root type
      // gives ClassCastException instead of the missing-view message.
      return new ActivityRprtBedBesCustomersBinding((RelativeLayout) rootView, back, cardInfo,
          exportExcel, fabSrch, binding_incnoresult, materialupAppbar, prg, print, rc, reportTime,
          rpType, scrollview, share, shopName, toolbar, toolbarTitle);
    }
    // Resolves the saved id to its resource name so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

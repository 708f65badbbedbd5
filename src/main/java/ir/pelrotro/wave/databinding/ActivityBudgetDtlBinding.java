/*
 * Binds the views of the activity_budget_dtl layout to typed, non-null fields. The views are a
 * progress bar, sum and period text views, previous and next month icons, a RecyclerView and a
 * nested binding for an included layout. The inflate overloads build the tree and hand its
 * LinearLayout root to bind. bind resolves each child by ID in a fixed order, wraps the included
 * view with IncNoRsltBinding.bind, and throws a NullPointerException naming the first ID it cannot
 * find. An instance exists only when all ten required entries are present.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

/**
 * Constructed only by bind, so every field is guaranteed to come from the same inflated tree.
 */
public final class ActivityBudgetDtlBinding implements ViewBinding {
  /**
   * Top element of the layout, exposed by getRoot; bind casts the passed view to LinearLayout, so
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar balnceChartMonth;

  /**
   * A binding for the included layout rather than a View, giving typed access to the included
   * layout's own children.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView sumCostMonth;

  @NonNull
  public final TextView sumRecMonth;

  @NonNull
  public final TextView transPeriodTitle;

  @NonNull
  public final ImageView trnsNextMonth;

  @NonNull
  public final ImageView trnsPerMonth;

  private ActivityBudgetDtlBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar balnceChartMonth, @NonNull IncNoRsltBinding incnoresult,
      @NonNull AppBarLayout materialupAppbar, @NonNull Toolbar materialupToolbar,
      @NonNull RecyclerView rc, @NonNull TextView sumCostMonth, @NonNull TextView sumRecMonth,
      @NonNull TextView transPeriodTitle, @NonNull ImageView trnsNextMonth,
      @NonNull ImageView trnsPerMonth) {
    this.rootView = rootView;
    this.balnceChartMonth = balnceChartMonth;
    this.incnoresult = incnoresult;
    this.materialupAppbar = materialupAppbar;
    this.materialupToolbar = materialupToolbar;
    this.rc = rc;
    this.sumCostMonth = sumCostMonth;
    this.sumRecMonth = sumRecMonth;
    this.transPeriodTitle = transPeriodTitle;
    this.trnsNextMonth = trnsNextMonth;
    this.trnsPerMonth = trnsPerMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetDtlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment; the root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetDtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the root view comes back; with a parent it
    // still receives that parent's layout parameters.
    View root = inflater.inflate(R.layout.activity_budget_dtl, parent, false);
    // attachToParent set to true with a null parent fails here, since addView is called on the
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetDtlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // If, say, balnceChartMonth and the include are found but materialup_appbar is not, id holds
    // R.id.materialup_appbar at the break and that is the name reported.
    missingId: {
      id = R.id.balnceChartMonth;
      ProgressBar balnceChartMonth = ViewBindings.findChildViewById(rootView, id);
      if (balnceChartMonth == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Created as soon as the included root is found, before the later lookups, so it is built
      // even if a later view is missing.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.materialup_toolbar;
      Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupToolbar == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.sumCostMonth;
      TextView sumCostMonth = ViewBindings.findChildViewById(rootView, id);
      if (sumCostMonth == null) {
        break missingId;
      }

      id = R.id.sumRecMonth;
      TextView sumRecMonth = ViewBindings.findChildViewById(rootView, id);
      if (sumRecMonth == null) {
        break missingId;
      }

      id = R.id.transPeriodTitle;
      TextView transPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (transPeriodTitle == null) {
        break missingId;
      }

      id = R.id.trns_nextMonth;
      ImageView trnsNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (trnsNextMonth == null) {
        break missingId;
      }

      id = R.id.trns_perMonth;
      ImageView trnsPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (trnsPerMonth == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point, so the non-null constructor contract holds for
      // every argument.
      return new ActivityBudgetDtlBinding((LinearLayout) rootView, balnceChartMonth,
          binding_incnoresult, materialupAppbar, materialupToolbar, rc, sumCostMonth, sumRecMonth,
          transPeriodTitle, trnsNextMonth, trnsPerMonth);
    }
    // Runs only after a break, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the personal dashboard layout and resolves its child views by id into typed public
 * final fields, so callers use them directly instead of searching the tree. Both inflate overloads
 * funnel into bind, which looks up each view in a fixed order and calls the private constructor
 * only when every lookup found something. The constructor stores each reference once, so a binding
 * stays tied to the single view tree it was built from. The included layout is wrapped in its own
 * IncNoRsltBinding rather than exposed as a plain view.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dinuscxj.progressbar.CircleProgressBar;

import ir.pelrotro.wave.R;

/**
 * Every field is final and set only in the constructor, so to get a fresh tree, call inflate again
 * rather than reusing an instance.
 */
@SuppressWarnings("ALL")
public final class FragmentPersonaldashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the incoming root to this type, so the
   * layout's top element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView SettingMoujudi;

  @NonNull
  public final TextView balanceMonth;

  @NonNull
  public final TextView balanceTotal;

  @NonNull
  public final CircleProgressBar balnceChart;

  @NonNull
  public final ProgressBar balnceChartMonth;

  @NonNull
  public final LinearLayout budgets;

  @NonNull
  public final LinearLayout chartTrans;

  @NonNull
  public final LinearLayout chks;

  @NonNull
  public final AppCompatEditText etSrchword;

  @NonNull
  public final LinearLayout findTrans;

  @NonNull
  public final ImageView hdrimg;

  @NonNull
  public final ImageView imgBank;

  /**
   * Holds a nested binding, not a view; reach the included layout's own root through its getRoot.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final LinearLayout llCards;

  @NonNull
  public final LinearLayout loans;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final LinearLayout pLoans;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final RecyclerView rcBdgts;

  @NonNull
  public final CardView shortcutPart;

  @NonNull
  public final AppCompatSpinner spnCard;

  @NonNull
  public final ImageView srchIcon;

  @NonNull
  public final TextView sumCost;

  @NonNull
  public final TextView sumCostMonth;

  @NonNull
  public final TextView sumRec;

  @NonNull
  public final TextView sumRecMonth;

  @NonNull
  public final TextView transMonthTitle;

  @NonNull
  public final ImageView trnsNextMonth;

  @NonNull
  public final ImageView trnsPerMonth;

  @NonNull
  public final TextView txtChks;

  @NonNull
  public final TextView txtNoBdgt;

  @NonNull
  public final ImageView visibleYourSHarj;

  private FragmentPersonaldashboardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView SettingMoujudi,
      @NonNull TextView balanceMonth, @NonNull TextView balanceTotal,
      @NonNull CircleProgressBar balnceChart, @NonNull ProgressBar balnceChartMonth,
      @NonNull LinearLayout budgets, @NonNull LinearLayout chartTrans, @NonNull LinearLayout chks,
      @NonNull AppCompatEditText etSrchword, @NonNull LinearLayout findTrans, @NonNull ImageView hdrimg,
      @NonNull ImageView imgBank, @NonNull IncNoRsltBinding incnoresult,
      @NonNull LinearLayout llCards, @NonNull LinearLayout loans, @NonNull NestedScrollView nsScroll,
      @NonNull LinearLayout pLoans, @NonNull RecyclerView rc, @NonNull RecyclerView rcBdgts,
      @NonNull CardView shortcutPart, @NonNull AppCompatSpinner spnCard, @NonNull ImageView srchIcon,
      @NonNull TextView sumCost, @NonNull TextView sumCostMonth, @NonNull TextView sumRec,
      @NonNull TextView sumRecMonth, @NonNull TextView transMonthTitle, @NonNull ImageView trnsNextMonth,
      @NonNull ImageView trnsPerMonth, @NonNull TextView txtChks, @NonNull TextView txtNoBdgt,
      @NonNull ImageView visibleYourSHarj) {
    this.rootView = rootView;
    this.SettingMoujudi = SettingMoujudi;
    this.balanceMonth = balanceMonth;
    this.balanceTotal = balanceTotal;
    this.balnceChart = balnceChart;
    this.balnceChartMonth = balnceChartMonth;
    this.budgets = budgets;
    this.chartTrans = chartTrans;
    this.chks = chks;
    this.etSrchword = etSrchword;
    this.findTrans = findTrans;
    this.hdrimg = hdrimg;
    this.imgBank = imgBank;
    this.incnoresult = incnoresult;
    this.llCards = llCards;
    this.loans = loans;
    this.nsScroll = nsScroll;
    this.pLoans = pLoans;
    this.rc = rc;
    this.rcBdgts = rcBdgts;
    this.shortcutPart = shortcutPart;
    this.spnCard = spnCard;
    this.srchIcon = srchIcon;
    this.sumCost = sumCost;
    this.sumCostMonth = sumCostMonth;
    this.sumRec = sumRec;
    this.sumRecMonth = sumRecMonth;
    this.transMonthTitle = transMonthTitle;
    this.trnsNextMonth = trnsNextMonth;
    this.trnsPerMonth = trnsPerMonth;
    this.txtChks = txtChks;
    this.txtNoBdgt = txtNoBdgt;
    this.visibleYourSHarj = visibleYourSHarj;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers need no cast to
   * use layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root element's
   * layout_ attributes are dropped; pass a parent through the other overload when those matter.
   */
  @NonNull
  public static FragmentPersonaldashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still used to build the root's LayoutParams even when attachToParent is false.
   */
  @NonNull
  public static FragmentPersonaldashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of the
    // parent, which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_personaldashboard, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the attach means the fields refer to the same views that are now in the
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, such as a fragment's existing view. It throws
   * NullPointerException when any view is absent, and ClassCastException at the final cast if
   * rootView is not a RelativeLayout.
   */
  @NonNull
  public static FragmentPersonaldashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A break from inside this block skips the return and lands on the throw, and id still holds
    // the value of the lookup that failed.
    missingId: {
      // Only the first absent view in this order is reported, because later ids are never
      // searched; after restoring that view, the next absent one can surface.
      id = R.id.SettingMoujudi;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic return is cast to the declared type, so an id on a view of another class fails
      // with ClassCastException.
      ImageView SettingMoujudi = ViewBindings.findChildViewById(rootView, id);
      if (SettingMoujudi == null) {
        break missingId;
      }

      id = R.id.balanceMonth;
      TextView balanceMonth = ViewBindings.findChildViewById(rootView, id);
      if (balanceMonth == null) {
        break missingId;
      }

      id = R.id.balanceTotal;
      TextView balanceTotal = ViewBindings.findChildViewById(rootView, id);
      if (balanceTotal == null) {
        break missingId;
      }

      id = R.id.balnceChart;
      CircleProgressBar balnceChart = ViewBindings.findChildViewById(rootView, id);
      if (balnceChart == null) {
        break missingId;
      }

      id = R.id.balnceChartMonth;
      ProgressBar balnceChartMonth = ViewBindings.findChildViewById(rootView, id);
      if (balnceChartMonth == null) {
        break missingId;
      }

      id = R.id.budgets;
      LinearLayout budgets = ViewBindings.findChildViewById(rootView, id);
      if (budgets == null) {
        break missingId;
      }

      id = R.id.chartTrans;
      LinearLayout chartTrans = ViewBindings.findChildViewById(rootView, id);
      if (chartTrans == null) {
        break missingId;
      }

      id = R.id.chks;
      LinearLayout chks = ViewBindings.findChildViewById(rootView, id);
      if (chks == null) {
        break missingId;
      }

      id = R.id.et_srchword;
      AppCompatEditText etSrchword = ViewBindings.findChildViewById(rootView, id);
      if (etSrchword == null) {
        break missingId;
      }

      id = R.id.findTrans;
      LinearLayout findTrans = ViewBindings.findChildViewById(rootView, id);
      if (findTrans == null) {
        break missingId;
      }

      id = R.id.hdrimg;
      ImageView hdrimg = ViewBindings.findChildViewById(rootView, id);
      if (hdrimg == null) {
        break missingId;
      }

      id = R.id.img_bank;
      ImageView imgBank = ViewBindings.findChildViewById(rootView, id);
      if (imgBank == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      // Looked up as a plain View because it is the root of an included layout, which gets wrapped
      // in its own binding next.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so it happens before ll_cards and any
      // later view have been searched.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.ll_cards;
      LinearLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      id = R.id.loans;
      LinearLayout loans = ViewBindings.findChildViewById(rootView, id);
      if (loans == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.p_loans;
      LinearLayout pLoans = ViewBindings.findChildViewById(rootView, id);
      if (pLoans == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.rc_bdgts;
      RecyclerView rcBdgts = ViewBindings.findChildViewById(rootView, id);
      if (rcBdgts == null) {
        break missingId;
      }

      id = R.id.shortcut_part;
      CardView shortcutPart = ViewBindings.findChildViewById(rootView, id);
      if (shortcutPart == null) {
        break missingId;
      }

      id = R.id.spn_card;
      AppCompatSpinner spnCard = ViewBindings.findChildViewById(rootView, id);
      if (spnCard == null) {
        break missingId;
      }

      id = R.id.srchIcon;
      ImageView srchIcon = ViewBindings.findChildViewById(rootView, id);
      if (srchIcon == null) {
        break missingId;
      }

      id = R.id.sumCost;
      TextView sumCost = ViewBindings.findChildViewById(rootView, id);
      if (sumCost == null) {
        break missingId;
      }

      id = R.id.sumCostMonth;
      TextView sumCostMonth = ViewBindings.findChildViewById(rootView, id);
      if (sumCostMonth == null) {
        break missingId;
      }

      id = R.id.sumRec;
      TextView sumRec = ViewBindings.findChildViewById(rootView, id);
      if (sumRec == null) {
        break missingId;
      }

      id = R.id.sumRecMonth;
      TextView sumRecMonth = ViewBindings.findChildViewById(rootView, id);
      if (sumRecMonth == null) {
        break missingId;
      }

      id = R.id.transMonthTitle;
      TextView transMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (transMonthTitle == null) {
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

      id = R.id.txt_chks;
      TextView txtChks = ViewBindings.findChildViewById(rootView, id);
      if (txtChks == null) {
        break missingId;
      }

      id = R.id.txt_noBdgt;
      TextView txtNoBdgt = ViewBindings.findChildViewById(rootView, id);
      if (txtNoBdgt == null) {
        break missingId;
      }

      id = R.id.visibleYourSHarj;
      ImageView visibleYourSHarj = ViewBindings.findChildViewById(rootView, id);
      if (visibleYourSHarj == null) {
        break missingId;
      }

      // Reached only when no lookup hit a break; the cast is the last point at which this method
      // can still fail.
      return new FragmentPersonaldashboardBinding((RelativeLayout) rootView, SettingMoujudi,
          balanceMonth, balanceTotal, balnceChart, balnceChartMonth, budgets, chartTrans, chks,
          etSrchword, findTrans, hdrimg, imgBank, binding_incnoresult, llCards, loans, nsScroll,
          pLoans, rc, rcBdgts, shortcutPart, spnCard, srchIcon, sumCost, sumCostMonth, sumRec,
          sumRecMonth, transMonthTitle, trnsNextMonth, trnsPerMonth, txtChks, txtNoBdgt,
          visibleYourSHarj);
    }
    // Worked case: if only spn_card is absent, every earlier lookup passes, id equals
    // R.id.spn_card at the break, and getResourceName returns that entry's full name in
    // package:id/spn_card form, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a layout that
    // lacks a view fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

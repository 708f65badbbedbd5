/*
 * Binds the fragment_business_dashboard layout to typed references. The inflate overloads build
 * the view tree from the layout resource and pass its root to bind, which looks up 52 child views
 * by resource id and only then calls the private constructor. Because bind stops at the first
 * lookup that returns null and throws, every binding that exists holds a non-null reference in
 * every field. The root itself must be a RelativeLayout, which getRoot exposes. Callers keep the
 * returned object and read the public final fields directly; nothing in the class changes after
 * construction.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Holds one final reference per required child view plus the root. The fields are public so owning
 * code reads them without further findViewById calls. Since each is assigned once in the
 * constructor, a binding always points at the views of the single tree it was built from.
 */
public final class FragmentBusinessDashboardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot. bind casts the view it
   * receives to RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the camel-cased form of the layout ids, so RfrshTime matches R.id.RfrshTime
   * and bsnsNextMonth matches R.id.bsns_nextMonth. Renaming an id in the layout changes the field
   * name that callers use.
   */
  @NonNull
  public final TextView RfrshTime;

  @NonNull
  public final TextView bsnsMonthTitle;

  @NonNull
  public final ImageView bsnsNextMonth;

  @NonNull
  public final ImageView bsnsPerMonth;

  @NonNull
  public final ImageView bsnsStng;

  @NonNull
  public final CardView cardDefingBusiness;

  @NonNull
  public final LinearLayout cardRptdtl;

  @NonNull
  public final ImageView chks;

  @NonNull
  public final ImageView hdrimg;

  @NonNull
  public final ImageView imgDscMkk;

  @NonNull
  public final LinearLayout llAddinoutPrd;

  @NonNull
  public final LinearLayout llAddproduct;

  @NonNull
  public final LinearLayout llBuyfactor;

  @NonNull
  public final LinearLayout llBuyfactors;

  @NonNull
  public final LinearLayout llCustomers;

  @NonNull
  public final LinearLayout llFactorsRpts;

  @NonNull
  public final ImageView llImg;

  @NonNull
  public final ImageView llImg1;

  @NonNull
  public final ImageView llImg2;

  @NonNull
  public final ImageView llImg3;

  @NonNull
  public final ImageView llImg4;

  @NonNull
  public final ImageView llImg5;

  @NonNull
  public final ImageView llImg6;

  @NonNull
  public final LinearLayout llNewcustomer;

  @NonNull
  public final LinearLayout llProducts;

  @NonNull
  public final LinearLayout llRcvs;

  @NonNull
  public final LinearLayout llSellfactor;

  @NonNull
  public final LinearLayout llSellfactors;

  @NonNull
  public final TextView lrnBsnsPart;

  @NonNull
  public final ImageView neshan;

  @NonNull
  public final TextView newPrd;

  /**
   * Typed as NestedScrollView because bind assigns the lookup result to that type. If the layout
   * declares a different class under ns_scroll, the assignment in bind fails with
   * ClassCastException rather than taking the missing-id path.
   */
  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final RelativeLayout rlHdr;

  @NonNull
  public final LinearLayout rptBedBes;

  @NonNull
  public final TextView rptBuyFactos;

  @NonNull
  public final LinearLayout rptCusFactRecS;

  @NonNull
  public final LinearLayout rptCustom;

  @NonNull
  public final LinearLayout rptPrdUsd;

  @NonNull
  public final LinearLayout rptProfit;

  @NonNull
  public final LinearLayout rptProfitPeriod;

  @NonNull
  public final TextView rptSellFactors;

  @NonNull
  public final ImageView shopLogo;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final CardView shortcutPart;

  @NonNull
  public final TextView txtAddPrd;

  @NonNull
  public final TextView txtBuyFactos;

  @NonNull
  public final TextView txtDscMkk;

  @NonNull
  public final TextView txtPay;

  @NonNull
  public final TextView txtProducts;

  @NonNull
  public final TextView txtRcvs;

  @NonNull
  public final TextView txtRec;

  @NonNull
  public final TextView txtSellFactors;

  private FragmentBusinessDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView RfrshTime, @NonNull TextView bsnsMonthTitle,
      @NonNull ImageView bsnsNextMonth, @NonNull ImageView bsnsPerMonth,
      @NonNull ImageView bsnsStng, @NonNull CardView cardDefingBusiness,
      @NonNull LinearLayout cardRptdtl, @NonNull ImageView chks, @NonNull ImageView hdrimg,
      @NonNull ImageView imgDscMkk, @NonNull LinearLayout llAddinoutPrd,
      @NonNull LinearLayout llAddproduct, @NonNull LinearLayout llBuyfactor,
      @NonNull LinearLayout llBuyfactors, @NonNull LinearLayout llCustomers,
      @NonNull LinearLayout llFactorsRpts, @NonNull ImageView llImg, @NonNull ImageView llImg1,
      @NonNull ImageView llImg2, @NonNull ImageView llImg3, @NonNull ImageView llImg4,
      @NonNull ImageView llImg5, @NonNull ImageView llImg6, @NonNull LinearLayout llNewcustomer,
      @NonNull LinearLayout llProducts, @NonNull LinearLayout llRcvs,
      @NonNull LinearLayout llSellfactor, @NonNull LinearLayout llSellfactors,
      @NonNull TextView lrnBsnsPart, @NonNull ImageView neshan, @NonNull TextView newPrd,
      @NonNull NestedScrollView nsScroll, @NonNull RelativeLayout rlHdr,
      @NonNull LinearLayout rptBedBes, @NonNull TextView rptBuyFactos,
      @NonNull LinearLayout rptCusFactRecS, @NonNull LinearLayout rptCustom,
      @NonNull LinearLayout rptPrdUsd, @NonNull LinearLayout rptProfit,
      @NonNull LinearLayout rptProfitPeriod, @NonNull TextView rptSellFactors,
      @NonNull ImageView shopLogo, @NonNull TextView shopName, @NonNull CardView shortcutPart,
      @NonNull TextView txtAddPrd, @NonNull TextView txtBuyFactos, @NonNull TextView txtDscMkk,
      @NonNull TextView txtPay, @NonNull TextView txtProducts, @NonNull TextView txtRcvs,
      @NonNull TextView txtRec, @NonNull TextView txtSellFactors) {
    // Plain assignments in declaration order. The argument order must match the call in bind
    // exactly: many parameters share a type, so a swap would still compile but wire the wrong view
    // to a field.
    this.rootView = rootView;
    this.RfrshTime = RfrshTime;
    this.bsnsMonthTitle = bsnsMonthTitle;
    this.bsnsNextMonth = bsnsNextMonth;
    this.bsnsPerMonth = bsnsPerMonth;
    this.bsnsStng = bsnsStng;
    this.cardDefingBusiness = cardDefingBusiness;
    this.cardRptdtl = cardRptdtl;
    this.chks = chks;
    this.hdrimg = hdrimg;
    this.imgDscMkk = imgDscMkk;
    this.llAddinoutPrd = llAddinoutPrd;
    this.llAddproduct = llAddproduct;
    this.llBuyfactor = llBuyfactor;
    this.llBuyfactors = llBuyfactors;
    this.llCustomers = llCustomers;
    this.llFactorsRpts = llFactorsRpts;
    this.llImg = llImg;
    this.llImg1 = llImg1;
    this.llImg2 = llImg2;
    this.llImg3 = llImg3;
    this.llImg4 = llImg4;
    this.llImg5 = llImg5;
    this.llImg6 = llImg6;
    this.llNewcustomer = llNewcustomer;
    this.llProducts = llProducts;
    this.llRcvs = llRcvs;
    this.llSellfactor = llSellfactor;
    this.llSellfactors = llSellfactors;
    this.lrnBsnsPart = lrnBsnsPart;
    this.neshan = neshan;
    this.newPrd = newPrd;
    this.nsScroll = nsScroll;
    this.rlHdr = rlHdr;
    this.rptBedBes = rptBedBes;
    this.rptBuyFactos = rptBuyFactos;
    this.rptCusFactRecS = rptCusFactRecS;
    this.rptCustom = rptCustom;
    this.rptPrdUsd = rptPrdUsd;
    this.rptProfit = rptProfit;
    this.rptProfitPeriod = rptProfitPeriod;
    this.rptSellFactors = rptSellFactors;
    this.shopLogo = shopLogo;
    this.shopName = shopName;
    this.shortcutPart = shortcutPart;
    this.txtAddPrd = txtAddPrd;
    this.txtBuyFactos = txtBuyFactos;
    this.txtDscMkk = txtDscMkk;
    this.txtPay = txtPay;
    this.txtProducts = txtProducts;
    this.txtRcvs = txtRcvs;
    this.txtRec = txtRec;
    this.txtSellFactors = txtSellFactors;
  }

  /**
   * Returns the root as RelativeLayout, narrowing the View return type declared by
   * ViewBinding.getRoot, so callers get RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a root that is not placed in any parent yet. It delegates with a null parent and
   * attachToParent false, so the inflater has no parent from which to build LayoutParams for the
   * root.
   */
  @NonNull
  public static FragmentBusinessDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_business_dashboard and binds it. When attachToParent is true, parent must be
   * non-null, because this method then calls parent.addView itself.
   */
  @NonNull
  public static FragmentBusinessDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so inflate returns the layout's own root
    // rather than parent. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_business_dashboard, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the view handed to bind. With a null parent
      // this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child view is missing, the exception is thrown only after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view tree inflated elsewhere as well as one from inflate. rootView must be a
   * RelativeLayout containing all 52 ids, or the call fails. If rootView is not a ViewGroup at
   * all, findChildViewById returns null at once, and the first id, RfrshTime, is the one reported.
   */
  @NonNull
  public static FragmentBusinessDashboardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // Labeled block: each break missingId jumps past the closing brace to the error path. At that
    // point id still holds the id of the lookup that failed, which is why id is assigned before
    // each search rather than passed inline.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so the error names only the first
      // missing view. For example, if bsns_stng were absent, the four lookups before it succeed,
      // the fifth returns null, and the message ends in bsns_stng.
      id = R.id.RfrshTime;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. The result is cast to the declared type on assignment, so a view of the wrong
      // class raises ClassCastException here instead of taking the missing-id path.
      TextView RfrshTime = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only condition checked. A view that exists but is hidden or empty
      // passes.
      if (RfrshTime == null) {
        break missingId;
      }

      id = R.id.bsnsMonthTitle;
      TextView bsnsMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (bsnsMonthTitle == null) {
        break missingId;
      }

      id = R.id.bsns_nextMonth;
      ImageView bsnsNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (bsnsNextMonth == null) {
        break missingId;
      }

      id = R.id.bsns_perMonth;
      ImageView bsnsPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (bsnsPerMonth == null) {
        break missingId;
      }

      id = R.id.bsns_stng;
      ImageView bsnsStng = ViewBindings.findChildViewById(rootView, id);
      if (bsnsStng == null) {
        break missingId;
      }

      id = R.id.card_defing_business;
      CardView cardDefingBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cardDefingBusiness == null) {
        break missingId;
      }

      id = R.id.card_rptdtl;
      LinearLayout cardRptdtl = ViewBindings.findChildViewById(rootView, id);
      if (cardRptdtl == null) {
        break missingId;
      }

      id = R.id.chks;
      ImageView chks = ViewBindings.findChildViewById(rootView, id);
      if (chks == null) {
        break missingId;
      }

      id = R.id.hdrimg;
      ImageView hdrimg = ViewBindings.findChildViewById(rootView, id);
      if (hdrimg == null) {
        break missingId;
      }

      id = R.id.img_dsc_mkk;
      ImageView imgDscMkk = ViewBindings.findChildViewById(rootView, id);
      if (imgDscMkk == null) {
        break missingId;
      }

      id = R.id.ll_addinoutPrd;
      LinearLayout llAddinoutPrd = ViewBindings.findChildViewById(rootView, id);
      if (llAddinoutPrd == null) {
        break missingId;
      }

      id = R.id.ll_addproduct;
      LinearLayout llAddproduct = ViewBindings.findChildViewById(rootView, id);
      if (llAddproduct == null) {
        break missingId;
      }

      id = R.id.ll_buyfactor;
      LinearLayout llBuyfactor = ViewBindings.findChildViewById(rootView, id);
      if (llBuyfactor == null) {
        break missingId;
      }

      id = R.id.ll_buyfactors;
      LinearLayout llBuyfactors = ViewBindings.findChildViewById(rootView, id);
      if (llBuyfactors == null) {
        break missingId;
      }

      id = R.id.ll_customers;
      LinearLayout llCustomers = ViewBindings.findChildViewById(rootView, id);
      if (llCustomers == null) {
        break missingId;
      }

      id = R.id.ll_factorsRpts;
      LinearLayout llFactorsRpts = ViewBindings.findChildViewById(rootView, id);
      if (llFactorsRpts == null) {
        break missingId;
      }

      id = R.id.ll_img;
      ImageView llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_img1;
      ImageView llImg1 = ViewBindings.findChildViewById(rootView, id);
      if (llImg1 == null) {
        break missingId;
      }

      id = R.id.ll_img2;
      ImageView llImg2 = ViewBindings.findChildViewById(rootView, id);
      if (llImg2 == null) {
        break missingId;
      }

      id = R.id.ll_img3;
      ImageView llImg3 = ViewBindings.findChildViewById(rootView, id);
      if (llImg3 == null) {
        break missingId;
      }

      id = R.id.ll_img4;
      ImageView llImg4 = ViewBindings.findChildViewById(rootView, id);
      if (llImg4 == null) {
        break missingId;
      }

      id = R.id.ll_img5;
      ImageView llImg5 = ViewBindings.findChildViewById(rootView, id);
      if (llImg5 == null) {
        break missingId;
      }

      id = R.id.ll_img6;
      ImageView llImg6 = ViewBindings.findChildViewById(rootView, id);
      if (llImg6 == null) {
        break missingId;
      }

      id = R.id.ll_newcustomer;
      LinearLayout llNewcustomer = ViewBindings.findChildViewById(rootView, id);
      if (llNewcustomer == null) {
        break missingId;
      }

      id = R.id.ll_products;
      LinearLayout llProducts = ViewBindings.findChildViewById(rootView, id);
      if (llProducts == null) {
        break missingId;
      }

      id = R.id.ll_rcvs;
      LinearLayout llRcvs = ViewBindings.findChildViewById(rootView, id);
      if (llRcvs == null) {
        break missingId;
      }

      id = R.id.ll_sellfactor;
      LinearLayout llSellfactor = ViewBindings.findChildViewById(rootView, id);
      if (llSellfactor == null) {
        break missingId;
      }

      id = R.id.ll_sellfactors;
      LinearLayout llSellfactors = ViewBindings.findChildViewById(rootView, id);
      if (llSellfactors == null) {
        break missingId;
      }

      id = R.id.lrn_bsns_part;
      TextView lrnBsnsPart = ViewBindings.findChildViewById(rootView, id);
      if (lrnBsnsPart == null) {
        break missingId;
      }

      id = R.id.neshan;
      ImageView neshan = ViewBindings.findChildViewById(rootView, id);
      if (neshan == null) {
        break missingId;
      }

      id = R.id.new_prd;
      TextView newPrd = ViewBindings.findChildViewById(rootView, id);
      if (newPrd == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      // rl_hdr is a RelativeLayout nested inside the root. Because the search covers all
      // descendants, it is found wherever it sits, and if an id repeats, the first match found in
      // child order is the one bound.
      id = R.id.rl_hdr;
      RelativeLayout rlHdr = ViewBindings.findChildViewById(rootView, id);
      if (rlHdr == null) {
        break missingId;
      }

      id = R.id.rpt_bed_bes;
      LinearLayout rptBedBes = ViewBindings.findChildViewById(rootView, id);
      if (rptBedBes == null) {
        break missingId;
      }

      id = R.id.rpt_buyFactos;
      TextView rptBuyFactos = ViewBindings.findChildViewById(rootView, id);
      if (rptBuyFactos == null) {
        break missingId;
      }

      id = R.id.rpt_cus_fact_rec_s;
      LinearLayout rptCusFactRecS = ViewBindings.findChildViewById(rootView, id);
      if (rptCusFactRecS == null) {
        break missingId;
      }

      id = R.id.rpt_custom;
      LinearLayout rptCustom = ViewBindings.findChildViewById(rootView, id);
      if (rptCustom == null) {
        break missingId;
      }

      id = R.id.rpt_prd_usd;
      LinearLayout rptPrdUsd = ViewBindings.findChildViewById(rootView, id);
      if (rptPrdUsd == null) {
        break missingId;
      }

      id = R.id.rpt_profit;
      LinearLayout rptProfit = ViewBindings.findChildViewById(rootView, id);
      if (rptProfit == null) {
        break missingId;
      }

      id = R.id.rpt_profit_period;
      LinearLayout rptProfitPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rptProfitPeriod == null) {
        break missingId;
      }

      id = R.id.rpt_sellFactors;
      TextView rptSellFactors = ViewBindings.findChildViewById(rootView, id);
      if (rptSellFactors == null) {
        break missingId;
      }

      id = R.id.shopLogo;
      ImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopLogo == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shortcut_part;
      CardView shortcutPart = ViewBindings.findChildViewById(rootView, id);
      if (shortcutPart == null) {
        break missingId;
      }

      id = R.id.txt_addPrd;
      TextView txtAddPrd = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPrd == null) {
        break missingId;
      }

      id = R.id.txt_buyFactos;
      TextView txtBuyFactos = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyFactos == null) {
        break missingId;
      }

      id = R.id.txt_dsc_mkk;
      TextView txtDscMkk = ViewBindings.findChildViewById(rootView, id);
      if (txtDscMkk == null) {
        break missingId;
      }

      id = R.id.txt_pay;
      TextView txtPay = ViewBindings.findChildViewById(rootView, id);
      if (txtPay == null) {
        break missingId;
      }

      id = R.id.txt_products;
      TextView txtProducts = ViewBindings.findChildViewById(rootView, id);
      if (txtProducts == null) {
        break missingId;
      }

      id = R.id.txt_rcvs;
      TextView txtRcvs = ViewBindings.findChildViewById(rootView, id);
      if (txtRcvs == null) {
        break missingId;
      }

      id = R.id.txt_rec;
      TextView txtRec = ViewBindings.findChildViewById(rootView, id);
      if (txtRec == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 52 references are non-null.
      id = R.id.txt_sellFactors;
      TextView txtSellFactors = ViewBindings.findChildViewById(rootView, id);
      if (txtSellFactors == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every child is found, so a root of another
      // class fails with ClassCastException rather than the missing-id error. The argument order
      // here must follow the constructor's parameter list.
      return new FragmentBusinessDashboardBinding((RelativeLayout) rootView, RfrshTime,
          bsnsMonthTitle, bsnsNextMonth, bsnsPerMonth, bsnsStng, cardDefingBusiness, cardRptdtl,
          chks, hdrimg, imgDscMkk, llAddinoutPrd, llAddproduct, llBuyfactor, llBuyfactors,
          llCustomers, llFactorsRpts, llImg, llImg1, llImg2, llImg3, llImg4, llImg5, llImg6,
          llNewcustomer, llProducts, llRcvs, llSellfactor, llSellfactors, lrnBsnsPart, neshan,
          newPrd, nsScroll, rlHdr, rptBedBes, rptBuyFactos, rptCusFactRecS, rptCustom, rptPrdUsd,
          rptProfit, rptProfitPeriod, rptSellFactors, shopLogo, shopName, shortcutPart, txtAddPrd,
          txtBuyFactos, txtDscMkk, txtPay, txtProducts, txtRcvs, txtRec, txtSellFactors);
    }
    // getResourceName turns the failing int id into its package:type/entry form, for example a
    // name ending in id/txt_rec. This reads better in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying that name. Since every other path returns a new
    // binding, bind never returns null, and callers need no null check on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

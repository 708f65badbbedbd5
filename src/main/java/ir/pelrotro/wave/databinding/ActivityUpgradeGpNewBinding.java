/*
 * Binds the views of the activity_upgrade_gp_new layout to typed fields, so callers can reach its
 * controls without looking each one up by id. A caller either inflates the layout through one of
 * the inflate overloads, which then hands the new root to bind, or passes an already inflated root
 * straight to bind. bind finds the 22 required descendants in a fixed order and only then builds
 * the object through the private constructor. If any view is missing, no object is built and an
 * exception naming the first missing id is thrown instead.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityUpgradeGpNewBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns; bind casts the passed root to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor; because bind calls the
   * constructor only after every lookup returned non-null, none of these fields is ever null.
   */
  @NonNull
  public final TextView buy;

  @NonNull
  public final CardView cardBuy;

  @NonNull
  public final LinearLayout cardDscnt;

  @NonNull
  public final AppCompatCheckBox chk7Day;

  @NonNull
  public final TextView chkDscntCh;

  @NonNull
  public final TextView dscntDtl;

  @NonNull
  public final EditText etDiscount;

  @NonNull
  public final TextView ftxtCntCustomer;

  @NonNull
  public final TextView ftxtCntInOut;

  @NonNull
  public final TextView ftxtCntInvc;

  @NonNull
  public final TextView ftxtCntPrd;

  @NonNull
  public final TextView ftxtColorLogo;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView laws;

  @NonNull
  public final LinearLayout ll7Day;

  @NonNull
  public final TextView modeFtchrsTitle;

  @NonNull
  public final TextView onlinedesc;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final RecyclerView rcPlans;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView txtPayStatus;

  @NonNull
  public final TextView upgradeTxt;

  /**
   * Private so that bind is the only way to get an instance, which keeps the non-null guarantee on
   * every field.
   */
  private ActivityUpgradeGpNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView buy,
      @NonNull CardView cardBuy, @NonNull LinearLayout cardDscnt,
      @NonNull AppCompatCheckBox chk7Day, @NonNull TextView chkDscntCh, @NonNull TextView dscntDtl,
      @NonNull EditText etDiscount, @NonNull TextView ftxtCntCustomer,
      @NonNull TextView ftxtCntInOut, @NonNull TextView ftxtCntInvc, @NonNull TextView ftxtCntPrd,
      @NonNull TextView ftxtColorLogo, @NonNull ImageView imgDone, @NonNull ImageView laws,
      @NonNull LinearLayout ll7Day, @NonNull TextView modeFtchrsTitle,
      @NonNull TextView onlinedesc, @NonNull MaterialProgressBar progress,
      @NonNull RecyclerView rcPlans, @NonNull RelativeLayout rlToolbar, @NonNull TextView txtPayStatus, @NonNull TextView upgradeTxt) {
    this.rootView = rootView;
    this.buy = buy;
    this.cardBuy = cardBuy;
    this.cardDscnt = cardDscnt;
    this.chk7Day = chk7Day;
    this.chkDscntCh = chkDscntCh;
    this.dscntDtl = dscntDtl;
    this.etDiscount = etDiscount;
    this.ftxtCntCustomer = ftxtCntCustomer;
    this.ftxtCntInOut = ftxtCntInOut;
    this.ftxtCntInvc = ftxtCntInvc;
    this.ftxtCntPrd = ftxtCntPrd;
    this.ftxtColorLogo = ftxtColorLogo;
    this.imgDone = imgDone;
    this.laws = laws;
    this.ll7Day = ll7Day;
    this.modeFtchrsTitle = modeFtchrsTitle;
    this.onlinedesc = onlinedesc;
    this.progress = progress;
    this.rcPlans = rcPlans;
    this.rlToolbar = rlToolbar;
    this.txtPayStatus = txtPayStatus;
    this.upgradeTxt = upgradeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeGpNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated with no parent and is never
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeGpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout's own root
    // rather than the parent, and bind receives the view it expects. When attachToParent is true
    // the root is added to the parent by hand, which requires a non-null parent; with a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_upgrade_gp_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeGpNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call while id still
    // holds the id just tried.
    missingId: {
      id = R.id.buy;
      // findChildViewById searches the descendants of rootView. The view it returns is typed by
      // the variable it is assigned to, so a view of another class under this id fails with a
      // ClassCastException rather than a null.
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.card_buy;
      CardView cardBuy = ViewBindings.findChildViewById(rootView, id);
      if (cardBuy == null) {
        break missingId;
      }

      id = R.id.card_dscnt;
      LinearLayout cardDscnt = ViewBindings.findChildViewById(rootView, id);
      if (cardDscnt == null) {
        break missingId;
      }

      id = R.id.chk_7Day;
      // The checkbox is looked up as AppCompatCheckBox, so the view under this id must be that
      // class or a subclass of it.
      AppCompatCheckBox chk7Day = ViewBindings.findChildViewById(rootView, id);
      if (chk7Day == null) {
        break missingId;
      }

      id = R.id.chk_dscnt_ch;
      TextView chkDscntCh = ViewBindings.findChildViewById(rootView, id);
      if (chkDscntCh == null) {
        break missingId;
      }

      id = R.id.dscnt_dtl;
      TextView dscntDtl = ViewBindings.findChildViewById(rootView, id);
      if (dscntDtl == null) {
        break missingId;
      }

      id = R.id.et_discount;
      EditText etDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etDiscount == null) {
        break missingId;
      }

      id = R.id.ftxt_cnt_customer;
      TextView ftxtCntCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ftxtCntCustomer == null) {
        break missingId;
      }

      id = R.id.ftxt_cnt_in_out;
      TextView ftxtCntInOut = ViewBindings.findChildViewById(rootView, id);
      if (ftxtCntInOut == null) {
        break missingId;
      }

      id = R.id.ftxt_cnt_invc;
      TextView ftxtCntInvc = ViewBindings.findChildViewById(rootView, id);
      if (ftxtCntInvc == null) {
        break missingId;
      }

      id = R.id.ftxt_cnt_prd;
      TextView ftxtCntPrd = ViewBindings.findChildViewById(rootView, id);
      if (ftxtCntPrd == null) {
        break missingId;
      }

      id = R.id.ftxt_color_logo;
      TextView ftxtColorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ftxtColorLogo == null) {
        break missingId;
      }

      id = R.id.img_done;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.laws;
      ImageView laws = ViewBindings.findChildViewById(rootView, id);
      if (laws == null) {
        break missingId;
      }

      id = R.id.ll_7Day;
      LinearLayout ll7Day = ViewBindings.findChildViewById(rootView, id);
      if (ll7Day == null) {
        break missingId;
      }

      id = R.id.modeFtchrsTitle;
      TextView modeFtchrsTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeFtchrsTitle == null) {
        break missingId;
      }

      id = R.id.onlinedesc;
      TextView onlinedesc = ViewBindings.findChildViewById(rootView, id);
      if (onlinedesc == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rc_plans;
      // Only the RecyclerView itself is found here; no adapter or layout manager is set up during
      // binding.
      RecyclerView rcPlans = ViewBindings.findChildViewById(rootView, id);
      if (rcPlans == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.txt_payStatus;
      TextView txtPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPayStatus == null) {
        break missingId;
      }

      id = R.id.upgradeTxt;
      TextView upgradeTxt = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTxt == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeeded. The cast means bind accepts only a root that
      // is a RelativeLayout; any other root class throws a ClassCastException.
      return new ActivityUpgradeGpNewBinding((RelativeLayout) rootView, buy, cardBuy, cardDscnt,
          chk7Day, chkDscntCh, dscntDtl, etDiscount, ftxtCntCustomer, ftxtCntInOut, ftxtCntInvc,
          ftxtCntPrd, ftxtColorLogo, imgDone, laws, ll7Day, modeFtchrsTitle, onlinedesc, progress,
          rcPlans, rlToolbar, txtPayStatus, upgradeTxt);
    }
    // Only the first missing view in lookup order is reported. For example, if both card_dscnt and
    // laws are absent, id still equals R.id.card_dscnt when the block is left, so the name of that
    // id (package:id/card_dscnt form) is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

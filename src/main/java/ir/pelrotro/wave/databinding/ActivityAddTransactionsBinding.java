/*
 * Holds direct, typed references to the views of the activity_add_transactions layout, so callers
 * need no per-view lookups. A caller gets an instance from one of the two inflate methods, which
 * build the view tree from R.layout.activity_add_transactions and hand its root to bind, or by
 * calling bind on a tree it already holds. bind looks up all 27 child views by ID in a fixed order
 * and stops at the first absent one, throwing a NullPointerException that names it. Only when
 * every lookup succeeds is the private constructor called, so a finished binding never holds a
 * null view. The root must be a RelativeLayout, since bind casts it.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

/**
 * Instances are immutable: every field is final and set once in the constructor, so a binding
 * always refers to the view tree it was built from.
 */
public final class ActivityAddTransactionsBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind casts the
   * incoming root to RelativeLayout before it reaches this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every public field below is non-null because bind passes only views whose lookup
   * returned a result; callers may use them without null checks.
   */
  @NonNull
  public final TextView btnDate;

  @NonNull
  public final FloatingActionButton btnDone;

  @NonNull
  public final FloatingActionButton btnRmv;

  @NonNull
  public final TextView btnTime;

  @NonNull
  public final ImageView circleKushike;

  @NonNull
  public final ImageView circlebozorge;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView iconDesc;

  @NonNull
  public final LinearLayout llEtPrice;

  @NonNull
  public final LinearLayout llFabs;

  @NonNull
  public final LinearLayout lldesc;

  @NonNull
  public final TextView number2Fa;

  @NonNull
  public final AppCompatRadioButton rdDaramad;

  @NonNull
  public final AppCompatRadioButton rdHazine;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final ImageView rmvDesc;

  @NonNull
  public final ImageView rmvImg1;

  @NonNull
  public final ImageView rmvImg2;

  @NonNull
  public final ImageView rmvImg3;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ImageView showCalculator;

  @NonNull
  public final ImageView slctImg1;

  @NonNull
  public final ImageView slctImg2;

  @NonNull
  public final ImageView slctImg3;

  @NonNull
  public final AppCompatSpinner spCards;

  @NonNull
  public final TextView titlePrice;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * parameter order must match the argument order of the call at the end of bind.
   */
  private ActivityAddTransactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDate, @NonNull FloatingActionButton btnDone,
      @NonNull FloatingActionButton btnRmv, @NonNull TextView btnTime,
      @NonNull ImageView circleKushike, @NonNull ImageView circlebozorge, @NonNull EditText etDesc,
      @NonNull EditText etPrice, @NonNull ImageView iconDesc, @NonNull LinearLayout llEtPrice,
      @NonNull LinearLayout llFabs, @NonNull LinearLayout lldesc, @NonNull TextView number2Fa,
      @NonNull AppCompatRadioButton rdDaramad, @NonNull AppCompatRadioButton rdHazine,
      @NonNull RadioGroup rgType, @NonNull ImageView rmvDesc, @NonNull ImageView rmvImg1,
      @NonNull ImageView rmvImg2, @NonNull ImageView rmvImg3, @NonNull NestedScrollView scroll,
      @NonNull ImageView showCalculator, @NonNull ImageView slctImg1,
      @NonNull ImageView slctImg2, @NonNull ImageView slctImg3, @NonNull AppCompatSpinner spCards,
      @NonNull TextView titlePrice) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnDone = btnDone;
    this.btnRmv = btnRmv;
    this.btnTime = btnTime;
    this.circleKushike = circleKushike;
    this.circlebozorge = circlebozorge;
    this.etDesc = etDesc;
    this.etPrice = etPrice;
    this.iconDesc = iconDesc;
    this.llEtPrice = llEtPrice;
    this.llFabs = llFabs;
    this.lldesc = lldesc;
    this.number2Fa = number2Fa;
    this.rdDaramad = rdDaramad;
    this.rdHazine = rdHazine;
    this.rgType = rgType;
    this.rmvDesc = rmvDesc;
    this.rmvImg1 = rmvImg1;
    this.rmvImg2 = rmvImg2;
    this.rmvImg3 = rmvImg3;
    this.scroll = scroll;
    this.showCalculator = showCalculator;
    this.slctImg1 = slctImg1;
    this.slctImg2 = slctImg2;
    this.slctImg3 = slctImg3;
    this.spCards = spCards;
    this.titlePrice = titlePrice;
  }

  /**
   * Returns the same RelativeLayout that bind received; the narrower return type than View saves
   * callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * belongs to no hierarchy until the caller adds getRoot() somewhere, for instance through an
   * activity's setContentView.
   */
  @NonNull
  public static ActivityAddTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked for it, so that the inflater
    // returns the layout's own root rather than parent; passing parent still lets it build layout
    // params that suit that parent.
    View root = inflater.inflate(R.layout.activity_add_transactions, parent, false);
    // Attachment happens here by hand instead; a call with attachToParent true and a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and that contains each required ID among
   * the descendants of rootView, which findChildViewById searches child by child.
   */
  @NonNull
  public static ActivityAddTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so when a view is missing the break leaves
    // id naming exactly that view. Because the lookups run in this order, a tree lacking both
    // et_desc and et_price is reported as missing et_desc, the earlier of the two.
    missingId: {
      id = R.id.btn_date;
      TextView btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_done;
      FloatingActionButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_rmv;
      FloatingActionButton btnRmv = ViewBindings.findChildViewById(rootView, id);
      if (btnRmv == null) {
        break missingId;
      }

      id = R.id.btn_time;
      TextView btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.circleKushike;
      ImageView circleKushike = ViewBindings.findChildViewById(rootView, id);
      if (circleKushike == null) {
        break missingId;
      }

      id = R.id.circlebozorge;
      ImageView circlebozorge = ViewBindings.findChildViewById(rootView, id);
      if (circlebozorge == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.iconDesc;
      ImageView iconDesc = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc == null) {
        break missingId;
      }

      id = R.id.ll_etPrice;
      LinearLayout llEtPrice = ViewBindings.findChildViewById(rootView, id);
      if (llEtPrice == null) {
        break missingId;
      }

      id = R.id.ll_fabs;
      LinearLayout llFabs = ViewBindings.findChildViewById(rootView, id);
      if (llFabs == null) {
        break missingId;
      }

      id = R.id.lldesc;
      LinearLayout lldesc = ViewBindings.findChildViewById(rootView, id);
      if (lldesc == null) {
        break missingId;
      }

      id = R.id.number2Fa;
      TextView number2Fa = ViewBindings.findChildViewById(rootView, id);
      if (number2Fa == null) {
        break missingId;
      }

      id = R.id.rd_daramad;
      AppCompatRadioButton rdDaramad = ViewBindings.findChildViewById(rootView, id);
      if (rdDaramad == null) {
        break missingId;
      }

      id = R.id.rd_hazine;
      AppCompatRadioButton rdHazine = ViewBindings.findChildViewById(rootView, id);
      if (rdHazine == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rmv_desc;
      ImageView rmvDesc = ViewBindings.findChildViewById(rootView, id);
      if (rmvDesc == null) {
        break missingId;
      }

      id = R.id.rmv_img_1;
      ImageView rmvImg1 = ViewBindings.findChildViewById(rootView, id);
      if (rmvImg1 == null) {
        break missingId;
      }

      id = R.id.rmv_img_2;
      ImageView rmvImg2 = ViewBindings.findChildViewById(rootView, id);
      if (rmvImg2 == null) {
        break missingId;
      }

      id = R.id.rmv_img_3;
      ImageView rmvImg3 = ViewBindings.findChildViewById(rootView, id);
      if (rmvImg3 == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.showCalculator;
      ImageView showCalculator = ViewBindings.findChildViewById(rootView, id);
      if (showCalculator == null) {
        break missingId;
      }

      id = R.id.slct_img_1;
      ImageView slctImg1 = ViewBindings.findChildViewById(rootView, id);
      if (slctImg1 == null) {
        break missingId;
      }

      id = R.id.slct_img_2;
      ImageView slctImg2 = ViewBindings.findChildViewById(rootView, id);
      if (slctImg2 == null) {
        break missingId;
      }

      id = R.id.slct_img_3;
      ImageView slctImg3 = ViewBindings.findChildViewById(rootView, id);
      if (slctImg3 == null) {
        break missingId;
      }

      id = R.id.sp_cards;
      // The result is cast to AppCompatSpinner through the generic return type of
      // findChildViewById, so a view of another class under sp_cards throws ClassCastException
      // here rather than yielding null.
      AppCompatSpinner spCards = ViewBindings.findChildViewById(rootView, id);
      if (spCards == null) {
        break missingId;
      }

      id = R.id.title_price;
      TextView titlePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePrice == null) {
        break missingId;
      }

      // Runs only after all 27 lookups returned views; the cast of rootView throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityAddTransactionsBinding((RelativeLayout) rootView, btnDate, btnDone, btnRmv,
          btnTime, circleKushike, circlebozorge, etDesc, etPrice, iconDesc, llEtPrice, llFabs,
          lldesc, number2Fa, rdDaramad, rdHazine, rgType, rmvDesc, rmvImg1, rmvImg2, rmvImg3,
          scroll, showCalculator, slctImg1, slctImg2, slctImg3, spCards, titlePrice);
    }
    // Reached only through a break. getResourceName gives the full form, such as
    // "ir.pelrotro.wave:id/btn_date" when btn_date is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

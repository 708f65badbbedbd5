/*
 * Binds R.layout.alrt_tranfermoney, a LinearLayout root with thirteen named children: three text
 * views, three image views, a CardView, three edit fields and three spinners. inflate produces the
 * tree and hands it to bind. bind resolves every child by id in a fixed order and throws on the
 * first one missing, so a returned binding has all thirteen fields set. The fields are plain
 * references to views in that tree; reading or changing them acts on those views, and the binding
 * holds no other state.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class AlrtTranfermoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDate;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TextView btnTime;

  @NonNull
  public final CardView cvPeriod;

  /**
   * Field types differ: etAmount and etWage are plain EditText while etDesc is AppCompatEditText,
   * so AppCompat-specific calls compile only on etDesc without a cast.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final EditText etWage;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppCompatSpinner spCats;

  @NonNull
  public final AppCompatSpinner spFromCard;

  @NonNull
  public final AppCompatSpinner spToCard;

  @NonNull
  public final TextView textView2;

  /**
   * The constructor only stores references and does no checks, because bind has already confirmed
   * that every argument is non-null.
   */
  private AlrtTranfermoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDate,
      @NonNull ImageView btnDone, @NonNull TextView btnTime, @NonNull CardView cvPeriod,
      @NonNull EditText etAmount, @NonNull AppCompatEditText etDesc, @NonNull EditText etWage,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull AppCompatSpinner spCats, @NonNull AppCompatSpinner spFromCard,
      @NonNull AppCompatSpinner spToCard, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnDone = btnDone;
    this.btnTime = btnTime;
    this.cvPeriod = cvPeriod;
    this.etAmount = etAmount;
    this.etDesc = etDesc;
    this.etWage = etWage;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.spCats = spCats;
    this.spFromCard = spFromCard;
    this.spToCard = spToCard;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtTranfermoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtTranfermoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the new root. When attachToParent is true, the
    // root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.alrt_tranfermoney, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtTranfermoneyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The thirteen lookups run in field order. Each one assigns id before searching, so whichever
    // fails first leaves its id for the message below.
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
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      // The id is et_Wage with a capital W, and resource names are case-sensitive, so R.id.et_wage
      // would not refer to this view.
      id = R.id.et_Wage;
      EditText etWage = ViewBindings.findChildViewById(rootView, id);
      if (etWage == null) {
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

      id = R.id.sp_cats;
      AppCompatSpinner spCats = ViewBindings.findChildViewById(rootView, id);
      if (spCats == null) {
        break missingId;
      }

      id = R.id.sp_fromCard;
      AppCompatSpinner spFromCard = ViewBindings.findChildViewById(rootView, id);
      if (spFromCard == null) {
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

      // Reached only after all thirteen lookups succeed. The cast of rootView throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new AlrtTranfermoneyBinding((LinearLayout) rootView, btnDate, btnDone, btnTime,
          cvPeriod, etAmount, etDesc, etWage, imageView2, imageView3, spCats, spFromCard, spToCard,
          textView2);
    }
    // For example, if every view through sp_cats is found but sp_fromCard is absent, id equals
    // R.id.sp_fromCard here and the message names that id; spToCard and textView2 are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the R.layout.alrt_sms_bank layout to typed public fields: a LinearLayout root holding an
 * image, a check box, two text views, a RecyclerView and a spinner. inflate builds the view tree
 * and passes it to bind. bind resolves all six children by id before the private constructor runs,
 * so callers never get a binding with a null field. The fields are references into that tree, and
 * the binding adds no behaviour of its own.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class AlrtSmsBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView HlpSmsBank;

  @NonNull
  public final AppCompatCheckBox activeSmsRec;

  @NonNull
  public final TextView addnewNumber;

  @NonNull
  public final TextView getNewNumbers;

  @NonNull
  public final RecyclerView rcNumbers;

  @NonNull
  public final AppCompatSpinner spBanks;

  private AlrtSmsBankBinding(@NonNull LinearLayout rootView, @NonNull ImageView HlpSmsBank,
      @NonNull AppCompatCheckBox activeSmsRec, @NonNull TextView addnewNumber,
      @NonNull TextView getNewNumbers, @NonNull RecyclerView rcNumbers,
      @NonNull AppCompatSpinner spBanks) {
    this.rootView = rootView;
    this.HlpSmsBank = HlpSmsBank;
    this.activeSmsRec = activeSmsRec;
    this.addnewNumber = addnewNumber;
    this.getNewNumbers = getNewNumbers;
    this.rcNumbers = rcNumbers;
    this.spBanks = spBanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtSmsBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and
    // stays detached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtSmsBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that this call returns the inflated root rather than
    // the parent, and bind always receives the layout's own root. Attaching, if asked for, happens
    // by addView below.
    View root = inflater.inflate(R.layout.alrt_sms_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtSmsBankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order matters only for the error. The first view found missing ends the search, so
    // the NullPointerException names that one id even if later views are absent too.
    missingId: {
      id = R.id.HlpSmsBank;
      ImageView HlpSmsBank = ViewBindings.findChildViewById(rootView, id);
      if (HlpSmsBank == null) {
        break missingId;
      }

      id = R.id.activeSmsRec;
      AppCompatCheckBox activeSmsRec = ViewBindings.findChildViewById(rootView, id);
      if (activeSmsRec == null) {
        break missingId;
      }

      id = R.id.addnewNumber;
      TextView addnewNumber = ViewBindings.findChildViewById(rootView, id);
      if (addnewNumber == null) {
        break missingId;
      }

      id = R.id.getNewNumbers;
      TextView getNewNumbers = ViewBindings.findChildViewById(rootView, id);
      if (getNewNumbers == null) {
        break missingId;
      }

      // These ids use underscores while the fields are camel-case, so search for the underscore
      // form when tracing rcNumbers or spBanks back to the layout.
      id = R.id.rc_numbers;
      RecyclerView rcNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rcNumbers == null) {
        break missingId;
      }

      id = R.id.sp_banks;
      AppCompatSpinner spBanks = ViewBindings.findChildViewById(rootView, id);
      if (spBanks == null) {
        break missingId;
      }

      return new AlrtSmsBankBinding((LinearLayout) rootView, HlpSmsBank, activeSmsRec, addnewNumber,
          getNewNumbers, rcNumbers, spBanks);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // "id/sp_banks", so the message is readable. It can itself throw Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

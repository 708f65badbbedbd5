/*
 * Binds R.layout.alrt_sms_bank_new, a LinearLayout with a save button and two edit texts, to typed
 * fields. Creation runs inflate, then bind. bind stops at the first id it cannot find and throws;
 * otherwise the private constructor stores all three views. getRoot returns the LinearLayout for
 * the caller to show or attach.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class AlrtSmsBankNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatEditText etBnNumber;

  @NonNull
  public final AppCompatEditText etBnSample;

  private AlrtSmsBankNewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatEditText etBnNumber, @NonNull AppCompatEditText etBnSample) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etBnNumber = etBnNumber;
    this.etBnSample = etBnSample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtSmsBankNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtSmsBankNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent false, the parent only supplies layout params. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.alrt_sms_bank_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtSmsBankNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if btn_save and et_bn_number are found but et_bn_sample is absent, id is left
    // at R.id.et_bn_sample when the block breaks, and that name is the one reported.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_bn_number;
      AppCompatEditText etBnNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBnNumber == null) {
        break missingId;
      }

      id = R.id.et_bn_sample;
      AppCompatEditText etBnSample = ViewBindings.findChildViewById(rootView, id);
      if (etBnSample == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new AlrtSmsBankNewBinding((LinearLayout) rootView, btnSave, etBnNumber, etBnSample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

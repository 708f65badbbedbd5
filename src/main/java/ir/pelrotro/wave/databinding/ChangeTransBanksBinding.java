/*
 * Binds R.layout.change_trans_banks, whose root is a ScrollView, to an ImageView and a spinner.
 * inflate passes the new tree to bind, which requires both children and otherwise throws with the
 * missing id. getRoot returns the root typed as ScrollView, so callers can use scroll methods
 * without a cast.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ChangeTransBanksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final AppCompatSpinner spCards;

  /**
   * The binding keeps direct references to both children, so later access needs no id search.
   */
  private ChangeTransBanksBinding(@NonNull ScrollView rootView, @NonNull ImageView btnDone,
      @NonNull AppCompatSpinner spCards) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.spCards = spCards;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTransBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTransBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the ScrollView itself; attaching is done
    // afterwards, and only on request.
    View root = inflater.inflate(R.layout.change_trans_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTransBanksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btn_done is checked before sp_cards, so a layout missing both reports btn_done.
    missingId: {
      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.sp_cards;
      AppCompatSpinner spCards = ViewBindings.findChildViewById(rootView, id);
      if (spCards == null) {
        break missingId;
      }

      // The root cast is to ScrollView, not LinearLayout; a root of another type throws
      // ClassCastException.
      return new ChangeTransBanksBinding((ScrollView) rootView, btnDone, spCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the R.layout.alrt_markts layout, whose root is a LinearLayout, and gives typed access to
 * four CardView children. Both inflate overloads lead into bind. bind looks up each card by id and
 * calls the private constructor only after all four are found, so a returned binding always holds
 * every card. The object keeps no other state, and getRoot returns the same root that bind
 * received.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class AlrtMarktsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bazar;

  @NonNull
  public final CardView googleplay;

  @NonNull
  public final CardView iranapps;

  @NonNull
  public final CardView myket;

  private AlrtMarktsBinding(@NonNull LinearLayout rootView, @NonNull CardView bazar,
      @NonNull CardView googleplay, @NonNull CardView iranapps, @NonNull CardView myket) {
    this.rootView = rootView;
    this.bazar = bazar;
    this.googleplay = googleplay;
    this.iranapps = iranapps;
    this.myket = myket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtMarktsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtMarktsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the inflater can use the parent for the
    // root's layout params while attaching is done by hand below. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.alrt_markts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtMarktsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Cards are looked up in a fixed order, and id always holds the one last tried, so a break
    // leaves the id of the first missing view. For example, if bazar and googleplay are found but
    // iranapps is absent, the message ends with the resource name of iranapps and myket is never
    // searched.
    missingId: {
      id = R.id.bazar;
      CardView bazar = ViewBindings.findChildViewById(rootView, id);
      if (bazar == null) {
        break missingId;
      }

      id = R.id.googleplay;
      CardView googleplay = ViewBindings.findChildViewById(rootView, id);
      if (googleplay == null) {
        break missingId;
      }

      id = R.id.iranapps;
      CardView iranapps = ViewBindings.findChildViewById(rootView, id);
      if (iranapps == null) {
        break missingId;
      }

      id = R.id.myket;
      CardView myket = ViewBindings.findChildViewById(rootView, id);
      if (myket == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AlrtMarktsBinding((LinearLayout) rootView, bazar, googleplay, iranapps, myket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

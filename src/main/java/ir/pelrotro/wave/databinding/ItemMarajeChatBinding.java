/*
 * Binds the item_maraje_chat layout: inflate builds its LinearLayout root and bind verifies six
 * child views by id, including a RoundedImageView from the makeramen library, before creating the
 * binding. Any absent id ends the check early and is reported in the thrown exception; on success
 * every field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.pelrotro.wave.R;

public final class ItemMarajeChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final ImageView arrow;

  /**
   * Same object as the root: bind assigns rootView here instead of searching for an id, so
   * getRoot() and layout2 are interchangeable.
   */
  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout llbuble;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView source;

  /**
   * The layout must declare this view with the RoundedImageView class; a plain ImageView under
   * R.id.userImage would make bind fail with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView userImage;

  private ItemMarajeChatBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull ImageView arrow, @NonNull LinearLayout layout2, @NonNull LinearLayout llbuble,
      @NonNull TextView name, @NonNull TextView source, @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.answer = answer;
    this.arrow = arrow;
    this.layout2 = layout2;
    this.llbuble = llbuble;
    this.name = name;
    this.source = source;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarajeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarajeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the item root; the optional parent only shapes the
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_maraje_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarajeChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks answer, arrow, llbuble, name, source and userImage in that order; for example a
    // layout lacking both name and userImage reports name.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; it runs before llbuble is
      // checked and needs no null test.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.llbuble;
      LinearLayout llbuble = ViewBindings.findChildViewById(rootView, id);
      if (llbuble == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.userImage;
      RoundedImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new ItemMarajeChatBinding((LinearLayout) rootView, answer, arrow, layout2, llbuble,
          name, source, userImage);
    }
    // Resolves the failed id back to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

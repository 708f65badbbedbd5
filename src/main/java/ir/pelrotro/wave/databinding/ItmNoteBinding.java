/*
 * Binds the views of the itm_note layout into a holder whose root is a CardView and which exposes
 * twelve child views, among them a Material ChipGroup and an AppCompatCheckBox. inflate creates
 * the layout and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind checks the ids one at a time and returns a holder only if every one is found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ir.pelrotro.wave.R;

/**
 * A view binding class for the layout file itm_note.xml.
 */
public final class ItmNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; the cast in bind is what guarantees this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cImg;

  @NonNull
  public final TextView cName;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AppCompatCheckBox chkDone;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llTxts;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, and only after all twelve views have been found, so no field
   * is ever null.
   */
  private ItmNoteBinding(@NonNull CardView rootView, @NonNull ImageView cImg,
      @NonNull TextView cName, @NonNull ChipGroup chipGroup, @NonNull AppCompatCheckBox chkDone,
      @NonNull ImageView circlebg, @NonNull TextView date, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull LinearLayout llCustomer, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llTxts, @NonNull TextView title) {
    this.rootView = rootView;
    this.cImg = cImg;
    this.cName = cName;
    this.chipGroup = chipGroup;
    this.chkDone = chkDone;
    this.circlebg = circlebg;
    this.date = date;
    this.desc = desc;
    this.icon = icon;
    this.llCustomer = llCustomer;
    this.llImg = llImg;
    this.llTxts = llTxts;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the card pick up layout parameters from the
    // parent without being added to it yet.
    View root = inflater.inflate(R.layout.itm_note, parent, false);
    // When true, parent must not be null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed.
    missingId: {
      id = R.id.c_img;
      ImageView cImg = ViewBindings.findChildViewById(rootView, id);
      if (cImg == null) {
        break missingId;
      }

      id = R.id.c_name;
      TextView cName = ViewBindings.findChildViewById(rootView, id);
      if (cName == null) {
        break missingId;
      }

      id = R.id.chip_group;
      // The lookup is generic, so a view with this id that is not a ChipGroup fails with
      // ClassCastException at this assignment instead of returning null.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chk_done;
      AppCompatCheckBox chkDone = ViewBindings.findChildViewById(rootView, id);
      if (chkDone == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_txts;
      LinearLayout llTxts = ViewBindings.findChildViewById(rootView, id);
      if (llTxts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All twelve lookups have succeeded at this point. A root that is not a CardView throws
      // ClassCastException here.
      return new ItmNoteBinding((CardView) rootView, cImg, cName, chipGroup, chkDone, circlebg,
          date, desc, icon, llCustomer, llImg, llTxts, title);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

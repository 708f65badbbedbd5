/*
 * Binds the itm_hdr_io_prd layout, rooted at a RelativeLayout, to typed views. inflate builds the
 * tree and passes its root to bind. bind searches the root's descendants for five ids and reuses
 * the root itself for a sixth field. A binding is returned only when every search succeeds;
 * otherwise the first id not found is named in a NullPointerException.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ItmHdrIoPrdBinding implements ViewBinding {
  /**
   * Returned by getRoot. llItmTxtimg refers to this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardH;

  @NonNull
  public final View hdrLine;

  @NonNull
  public final ImageView icCal;

  @NonNull
  public final TextView itmTxt;

  /**
   * Holds the same object as rootView, not a child view. bind assigns the root to it directly.
   */
  @NonNull
  public final RelativeLayout llItmTxtimg;

  @NonNull
  public final ImageView neshan;

  /**
   * Only bind calls this, passing views it has checked for null, and the root twice: once as
   * rootView and once as llItmTxtimg.
   */
  private ItmHdrIoPrdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardH,
      @NonNull View hdrLine, @NonNull ImageView icCal, @NonNull TextView itmTxt,
      @NonNull RelativeLayout llItmTxtimg, @NonNull ImageView neshan) {
    this.rootView = rootView;
    this.cardH = cardH;
    this.hdrLine = hdrLine;
    this.icCal = icCal;
    this.itmTxt = itmTxt;
    this.llItmTxtimg = llItmTxtimg;
    this.neshan = neshan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmHdrIoPrdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmHdrIoPrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToRoot false the inflater returns
    // the layout's root, which bind requires, and attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.itm_hdr_io_prd, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmHdrIoPrdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. The searches run
    // top to bottom and stop at the first miss.
    missingId: {
      id = R.id.cardH;
      RelativeLayout cardH = ViewBindings.findChildViewById(rootView, id);
      if (cardH == null) {
        break missingId;
      }

      id = R.id.hdr_line;
      View hdrLine = ViewBindings.findChildViewById(rootView, id);
      if (hdrLine == null) {
        break missingId;
      }

      id = R.id.ic_cal;
      ImageView icCal = ViewBindings.findChildViewById(rootView, id);
      if (icCal == null) {
        break missingId;
      }

      id = R.id.itm_txt;
      TextView itmTxt = ViewBindings.findChildViewById(rootView, id);
      if (itmTxt == null) {
        break missingId;
      }

      // No search is done for llItmTxtimg: the root is cast and used directly, because
      // findChildViewById does not match the view it is called on. This field can therefore never
      // be the reported missing view. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout llItmTxtimg = (RelativeLayout) rootView;

      id = R.id.neshan;
      ImageView neshan = ViewBindings.findChildViewById(rootView, id);
      if (neshan == null) {
        break missingId;
      }

      return new ItmHdrIoPrdBinding((RelativeLayout) rootView, cardH, hdrLine, icCal, itmTxt,
          llItmTxtimg, neshan);
    }
    // Expands the id to its package:id/entry resource name. A missing neshan view ends the message
    // with package:id/neshan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

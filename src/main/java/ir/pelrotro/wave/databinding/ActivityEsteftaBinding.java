/*
 * Binds the views of a chat-style question screen: a scroll area with a recycler, a title and a
 * chooser text, a bottom card, and an included block typed as ItemMarajeChatBinding. Either
 * inflate, which inflates and binds, or bind on an existing tree produces an instance. bind walks
 * the ids in a fixed order and stops at the first one absent, throwing with its resource name. The
 * root must be a RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

public final class ActivityEsteftaBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout, returned by getRoot. It is not one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final TextView chooser;

  @NonNull
  public final ImageView imgques;

  /**
   * A nested binding for the included block under id ll_Ques, not a view. Its inner views are
   * reached through it.
   */
  @NonNull
  public final ItemMarajeChatBinding llQues;

  @NonNull
  public final AppBarLayout materialupAppbar;

  /**
   * Held separately from the app bar, since the layout has both an AppBarLayout and this Toolbar
   * under distinct ids.
   */
  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed bind's checks for all nine references.
   */
  private ActivityEsteftaBinding(@NonNull RelativeLayout rootView, @NonNull CardView bottomBar,
      @NonNull TextView chooser, @NonNull ImageView imgques, @NonNull ItemMarajeChatBinding llQues,
      @NonNull AppBarLayout materialupAppbar, @NonNull Toolbar materialupToolbar,
      @NonNull NestedScrollView nsScroll, @NonNull RecyclerView rc, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.chooser = chooser;
    this.imgques = imgques;
    this.llQues = llQues;
    this.materialupAppbar = materialupAppbar;
    this.materialupToolbar = materialupToolbar;
    this.nsScroll = nsScroll;
    this.rc = rc;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEsteftaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEsteftaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, which bind expects. The parent
    // only informs layout params.
    View root = inflater.inflate(R.layout.activity_estefta, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEsteftaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // The first view missing in this sequence ends the block. Later ids are not tried, so only one
    // missing view is reported per failure.
    missingId: {
      id = R.id.bottomBar;
      CardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.chooser;
      TextView chooser = ViewBindings.findChildViewById(rootView, id);
      if (chooser == null) {
        break missingId;
      }

      id = R.id.imgques;
      ImageView imgques = ViewBindings.findChildViewById(rootView, id);
      if (imgques == null) {
        break missingId;
      }

      id = R.id.ll_Ques;
      // Fetched as a plain View and null-checked first, so a missing include is reported by its
      // own id before wrapping.
      View llQues = ViewBindings.findChildViewById(rootView, id);
      if (llQues == null) {
        break missingId;
      }
      // A failure inside this nested bind propagates immediately, before later lookups such as the
      // app bar or recycler run.
      ItemMarajeChatBinding binding_llQues = ItemMarajeChatBinding.bind(llQues);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.materialup_toolbar;
      Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupToolbar == null) {
        break missingId;
      }

      id = R.id.nsScroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even after every
      // lookup succeeded.
      return new ActivityEsteftaBinding((RelativeLayout) rootView, bottomBar, chooser, imgques,
          binding_llQues, materialupAppbar, materialupToolbar, nsScroll, rc, title);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

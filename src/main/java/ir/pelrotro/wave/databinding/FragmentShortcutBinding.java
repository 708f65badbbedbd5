/*
 * Binds the fragment_shortcut layout: inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind, which looks up 34 child views by id and
 * stops at the first one that is absent. Only after every lookup succeeds does bind call the
 * private constructor, so each public field of a finished binding points at a real view. The
 * binding holds no state beyond these final references, and getRoot gives back the same top-level
 * RelativeLayout that was bound.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Instances cannot change: every reference is final and set once, so a binding stays tied to the
 * single view tree it was built from, and a fresh inflation needs a fresh binding.
 */
public final class FragmentShortcutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout Businesscard;

  @NonNull
  public final LinearLayout Calendarcard;

  @NonNull
  public final TextView Hdrdesc;

  @NonNull
  public final TextView Hdrtitle;

  @NonNull
  public final LinearLayout Personalcard;

  @NonNull
  public final LinearLayout almas;

  @NonNull
  public final ImageView bgDaysLeft;

  @NonNull
  public final ImageView changelogIcon;

  @NonNull
  public final TextView evntTitle;

  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final ImageView hdrimg;

  @NonNull
  public final ImageView icSupport;

  @NonNull
  public final ImageView icUnreadMsg;

  @NonNull
  public final ImageView icWatch;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final RelativeLayout llSms;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView lockApp;

  @NonNull
  public final TextView netNeedOnlineItms;

  @NonNull
  public final ImageView notifClose;

  @NonNull
  public final ImageView notifImage;

  @NonNull
  public final TextView notifTitle;

  /**
   * This binding only finds the list view; nothing here gives it an adapter or layout manager,
   * which a RecyclerView needs before it can show items.
   */
  @NonNull
  public final RecyclerView rcOnlineItems;

  @NonNull
  public final RecyclerView rcShortcuts;

  @NonNull
  public final RelativeLayout rlCrclSmsCnt;

  @NonNull
  public final RelativeLayout rlDaysLeft;

  @NonNull
  public final RelativeLayout rlNotif;

  /**
   * Declared as a NestedScrollView, so the view the layout places under R.id.rl_rt_shrtcut must be
   * of that type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView rlRtShrtcut;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView smsCard;

  @NonNull
  public final TextView txtDaysLeft;

  @NonNull
  public final TextView txtSmss;

  @NonNull
  public final TextView txtsmscnt;

  /**
   * Private so the only way to get an instance is through bind, which ensures every argument was
   * found and is non-null.
   */
  private FragmentShortcutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout Businesscard, @NonNull LinearLayout Calendarcard,
      @NonNull TextView Hdrdesc, @NonNull TextView Hdrtitle, @NonNull LinearLayout Personalcard,
      @NonNull LinearLayout almas, @NonNull ImageView bgDaysLeft, @NonNull ImageView changelogIcon,
      @NonNull TextView evntTitle, @NonNull FrameLayout flWebview, @NonNull ImageView hdrimg,
      @NonNull ImageView icSupport, @NonNull ImageView icUnreadMsg, @NonNull ImageView icWatch,
      @NonNull ImageView imgSetting, @NonNull RelativeLayout llSms, @NonNull LinearLayout llTitle,
      @NonNull ImageView lockApp, @NonNull TextView netNeedOnlineItms,
      @NonNull ImageView notifClose, @NonNull ImageView notifImage, @NonNull TextView notifTitle,
      @NonNull RecyclerView rcOnlineItems, @NonNull RecyclerView rcShortcuts,
      @NonNull RelativeLayout rlCrclSmsCnt, @NonNull RelativeLayout rlDaysLeft,
      @NonNull RelativeLayout rlNotif, @NonNull NestedScrollView rlRtShrtcut,
      @NonNull RelativeLayout rlSupport, @NonNull RelativeLayout rlTop, @NonNull ImageView smsCard,
      @NonNull TextView txtDaysLeft, @NonNull TextView txtSmss, @NonNull TextView txtsmscnt) {
    this.rootView = rootView;
    this.Businesscard = Businesscard;
    this.Calendarcard = Calendarcard;
    this.Hdrdesc = Hdrdesc;
    this.Hdrtitle = Hdrtitle;
    this.Personalcard = Personalcard;
    this.almas = almas;
    this.bgDaysLeft = bgDaysLeft;
    this.changelogIcon = changelogIcon;
    this.evntTitle = evntTitle;
    this.flWebview = flWebview;
    this.hdrimg = hdrimg;
    this.icSupport = icSupport;
    this.icUnreadMsg = icUnreadMsg;
    this.icWatch = icWatch;
    this.imgSetting = imgSetting;
    this.llSms = llSms;
    this.llTitle = llTitle;
    this.lockApp = lockApp;
    this.netNeedOnlineItms = netNeedOnlineItms;
    this.notifClose = notifClose;
    this.notifImage = notifImage;
    this.notifTitle = notifTitle;
    this.rcOnlineItems = rcOnlineItems;
    this.rcShortcuts = rcShortcuts;
    this.rlCrclSmsCnt = rlCrclSmsCnt;
    this.rlDaysLeft = rlDaysLeft;
    this.rlNotif = rlNotif;
    this.rlRtShrtcut = rlRtShrtcut;
    this.rlSupport = rlSupport;
    this.rlTop = rlTop;
    this.smsCard = smsCard;
    this.txtDaysLeft = txtDaysLeft;
    this.txtSmss = txtSmss;
    this.txtsmscnt = txtsmscnt;
  }

  /**
   * Returns the stored reference, the same object bind received, not a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; use
   * the three-argument form when the view goes into a known container.
   */
  @NonNull
  public static FragmentShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false: with true the inflater would return the parent instead of
    // the new root, and bind must receive the layout's own root; the parent, when given, still
    // supplies the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_shortcut, parent, false);
    // Adding is done by hand here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 34 required ids in a fixed order, with id updated just before each lookup so the
   * label exit below knows which one failed.
   */
  @NonNull
  public static FragmentShortcutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides the report: if Calendarcard and Hdrtitle were both missing, the break
      // happens at Calendarcard and only that id is named.
      id = R.id.Businesscard;
      // findChildViewById searches the views inside rootView and returns null when none carries
      // this id, which is the signal to stop.
      LinearLayout Businesscard = ViewBindings.findChildViewById(rootView, id);
      if (Businesscard == null) {
        break missingId;
      }

      id = R.id.Calendarcard;
      LinearLayout Calendarcard = ViewBindings.findChildViewById(rootView, id);
      if (Calendarcard == null) {
        break missingId;
      }

      id = R.id.Hdrdesc;
      TextView Hdrdesc = ViewBindings.findChildViewById(rootView, id);
      if (Hdrdesc == null) {
        break missingId;
      }

      id = R.id.Hdrtitle;
      TextView Hdrtitle = ViewBindings.findChildViewById(rootView, id);
      if (Hdrtitle == null) {
        break missingId;
      }

      id = R.id.Personalcard;
      LinearLayout Personalcard = ViewBindings.findChildViewById(rootView, id);
      if (Personalcard == null) {
        break missingId;
      }

      id = R.id.almas;
      LinearLayout almas = ViewBindings.findChildViewById(rootView, id);
      if (almas == null) {
        break missingId;
      }

      // Here the layout id bg_daysLeft is stored in the field bgDaysLeft; field and id names
      // differ like this throughout the method, so search by the R.id name when changing the
      // layout.
      id = R.id.bg_daysLeft;
      ImageView bgDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgDaysLeft == null) {
        break missingId;
      }

      id = R.id.changelogIcon;
      ImageView changelogIcon = ViewBindings.findChildViewById(rootView, id);
      if (changelogIcon == null) {
        break missingId;
      }

      id = R.id.evntTitle;
      TextView evntTitle = ViewBindings.findChildViewById(rootView, id);
      if (evntTitle == null) {
        break missingId;
      }

      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.hdrimg;
      ImageView hdrimg = ViewBindings.findChildViewById(rootView, id);
      if (hdrimg == null) {
        break missingId;
      }

      id = R.id.ic_support;
      ImageView icSupport = ViewBindings.findChildViewById(rootView, id);
      if (icSupport == null) {
        break missingId;
      }

      id = R.id.ic_unread_msg;
      ImageView icUnreadMsg = ViewBindings.findChildViewById(rootView, id);
      if (icUnreadMsg == null) {
        break missingId;
      }

      id = R.id.ic_watch;
      ImageView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.ll_sms;
      RelativeLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.lockApp;
      ImageView lockApp = ViewBindings.findChildViewById(rootView, id);
      if (lockApp == null) {
        break missingId;
      }

      id = R.id.netNeedOnlineItms;
      TextView netNeedOnlineItms = ViewBindings.findChildViewById(rootView, id);
      if (netNeedOnlineItms == null) {
        break missingId;
      }

      id = R.id.notif_close;
      ImageView notifClose = ViewBindings.findChildViewById(rootView, id);
      if (notifClose == null) {
        break missingId;
      }

      id = R.id.notif_image;
      ImageView notifImage = ViewBindings.findChildViewById(rootView, id);
      if (notifImage == null) {
        break missingId;
      }

      id = R.id.notif_title;
      TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      id = R.id.rc_onlineItems;
      RecyclerView rcOnlineItems = ViewBindings.findChildViewById(rootView, id);
      if (rcOnlineItems == null) {
        break missingId;
      }

      id = R.id.rc_shortcuts;
      RecyclerView rcShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (rcShortcuts == null) {
        break missingId;
      }

      id = R.id.rl_crcl_smsCnt;
      RelativeLayout rlCrclSmsCnt = ViewBindings.findChildViewById(rootView, id);
      if (rlCrclSmsCnt == null) {
        break missingId;
      }

      id = R.id.rl_daysLeft;
      RelativeLayout rlDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlDaysLeft == null) {
        break missingId;
      }

      id = R.id.rl_notif;
      RelativeLayout rlNotif = ViewBindings.findChildViewById(rootView, id);
      if (rlNotif == null) {
        break missingId;
      }

      id = R.id.rl_rt_shrtcut;
      NestedScrollView rlRtShrtcut = ViewBindings.findChildViewById(rootView, id);
      if (rlRtShrtcut == null) {
        break missingId;
      }

      id = R.id.rl_support;
      RelativeLayout rlSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlSupport == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.smsCard;
      ImageView smsCard = ViewBindings.findChildViewById(rootView, id);
      if (smsCard == null) {
        break missingId;
      }

      id = R.id.txtDaysLeft;
      TextView txtDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtDaysLeft == null) {
        break missingId;
      }

      id = R.id.txt_smss;
      TextView txtSmss = ViewBindings.findChildViewById(rootView, id);
      if (txtSmss == null) {
        break missingId;
      }

      // This is the last of the 34 checks; reaching the return below means every view was found.
      id = R.id.txtsmscnt;
      TextView txtsmscnt = ViewBindings.findChildViewById(rootView, id);
      if (txtsmscnt == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so the layout's top-level element must be a
      // RelativeLayout or this cast throws a ClassCastException.
      return new FragmentShortcutBinding((RelativeLayout) rootView, Businesscard, Calendarcard,
          Hdrdesc, Hdrtitle, Personalcard, almas, bgDaysLeft, changelogIcon, evntTitle, flWebview,
          hdrimg, icSupport, icUnreadMsg, icWatch, imgSetting, llSms, llTitle, lockApp,
          netNeedOnlineItms, notifClose, notifImage, notifTitle, rcOnlineItems, rcShortcuts,
          rlCrclSmsCnt, rlDaysLeft, rlNotif, rlRtShrtcut, rlSupport, rlTop, smsCard, txtDaysLeft,
          txtSmss, txtsmscnt);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a readable name of the form package:id/entry, for example ending in id/rl_top when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time makes a mismatch between layout and code fail at once with the id
    // named, instead of later as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

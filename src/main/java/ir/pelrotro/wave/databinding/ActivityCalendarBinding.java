/*
 * Gives typed access to the views of the activity_calendar layout that carry the ids looked up
 * here, so callers do not need their own findViewById calls. Either inflate overload builds the
 * view tree and passes its root to bind. bind can also be called directly on a tree that was built
 * elsewhere. bind resolves all thirty-two child ids in a fixed order and then either returns a
 * complete instance or throws, so no view field is ever null. After construction nothing is
 * reassigned, and the object only hands out the views it was given.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.CalendarPart.PersianCalendarView;
import ir.pelrotro.wave.R;

/**
 * The class is final and its constructor is private, so bind is the only way to get an instance
 * and its per-view null checks cannot be bypassed.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, exposed only through getRoot. bind casts whatever view it
   * receives to RelativeLayout, so a root of another type fails with ClassCastException once all
   * child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView aboutLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardBrthday;

  @NonNull
  public final CardView cardBuyFactor;

  @NonNull
  public final CardView cardChks;

  @NonNull
  public final CardView cardInstallments;

  @NonNull
  public final CardView cardNoItms;

  @NonNull
  public final CardView cardNotes;

  @NonNull
  public final CardView cardPinstallment;

  @NonNull
  public final CardView cardPloan;

  @NonNull
  public final CardView cardSellFactor;

  @NonNull
  public final CardView cardTrans;

  @NonNull
  public final ImageView errNoEvent;

  @NonNull
  public final ImageView gotoDate;

  @NonNull
  public final ImageView gotoToday;

  @NonNull
  public final AppCompatTextView norsltTitle;

  @NonNull
  public final AppCompatTextView norsltsub;

  @NonNull
  public final PersianCalendarView persianCalendar;

  @NonNull
  public final RecyclerView rcBrthdy;

  @NonNull
  public final RecyclerView rcBuyfactor;

  @NonNull
  public final RecyclerView rcChks;

  @NonNull
  public final RecyclerView rcInstallments;

  @NonNull
  public final RecyclerView rcNote;

  @NonNull
  public final RecyclerView rcPinstallments;

  @NonNull
  public final RecyclerView rcPloan;

  @NonNull
  public final RecyclerView rcSellfactor;

  @NonNull
  public final RecyclerView rcTrans;

  @NonNull
  public final ImageView seeting;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppCompatTextView threeTypeDate;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView weekDayName;

  /**
   * The constructor only stores its arguments. Ten parameters are CardView and nine are
   * RecyclerView, so a swapped argument in bind would still compile and would silently wire the
   * wrong view to a field.
   */
  private ActivityCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView aboutLayout, @NonNull ImageView back,
      @NonNull CardView cardBrthday, @NonNull CardView cardBuyFactor, @NonNull CardView cardChks,
      @NonNull CardView cardInstallments, @NonNull CardView cardNoItms, @NonNull CardView cardNotes,
      @NonNull CardView cardPinstallment, @NonNull CardView cardPloan,
      @NonNull CardView cardSellFactor, @NonNull CardView cardTrans, @NonNull ImageView errNoEvent,
      @NonNull ImageView gotoDate, @NonNull ImageView gotoToday,
      @NonNull AppCompatTextView norsltTitle, @NonNull AppCompatTextView norsltsub,
      @NonNull PersianCalendarView persianCalendar, @NonNull RecyclerView rcBrthdy,
      @NonNull RecyclerView rcBuyfactor, @NonNull RecyclerView rcChks,
      @NonNull RecyclerView rcInstallments, @NonNull RecyclerView rcNote,
      @NonNull RecyclerView rcPinstallments, @NonNull RecyclerView rcPloan,
      @NonNull RecyclerView rcSellfactor, @NonNull RecyclerView rcTrans, @NonNull ImageView seeting,
      @NonNull TextView subTitle, @NonNull AppCompatTextView threeTypeDate,
      @NonNull TextView title, @NonNull AppCompatTextView weekDayName) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.back = back;
    this.cardBrthday = cardBrthday;
    this.cardBuyFactor = cardBuyFactor;
    this.cardChks = cardChks;
    this.cardInstallments = cardInstallments;
    this.cardNoItms = cardNoItms;
    this.cardNotes = cardNotes;
    this.cardPinstallment = cardPinstallment;
    this.cardPloan = cardPloan;
    this.cardSellFactor = cardSellFactor;
    this.cardTrans = cardTrans;
    this.errNoEvent = errNoEvent;
    this.gotoDate = gotoDate;
    this.gotoToday = gotoToday;
    this.norsltTitle = norsltTitle;
    this.norsltsub = norsltsub;
    this.persianCalendar = persianCalendar;
    this.rcBrthdy = rcBrthdy;
    this.rcBuyfactor = rcBuyfactor;
    this.rcChks = rcChks;
    this.rcInstallments = rcInstallments;
    this.rcNote = rcNote;
    this.rcPinstallments = rcPinstallments;
    this.rcPloan = rcPloan;
    this.rcSellfactor = rcSellfactor;
    this.rcTrans = rcTrans;
    this.seeting = seeting;
    this.subTitle = subTitle;
    this.threeTypeDate = threeTypeDate;
    this.title = title;
    this.weekDayName = weekDayName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so the root can be passed to
   * setContentView or added elsewhere without a cast. It is the same view that was handed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the root is inflated detached and its layout_ attributes are
   * not turned into LayoutParams until the caller attaches it somewhere.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can build the root's
    // LayoutParams from the parent's type without adding it. Attaching is done by hand below,
    // because with attachToRoot true inflate would return the parent rather than the layout's own
    // root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, so that case requires a non-null
      // parent. addView with no index places the root after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id. ViewBindings.findChildViewById skips
   * rootView itself, so a root that happens to carry one of these ids does not satisfy the lookup.
   */
  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in field order and stop at the first miss. When several views are absent, only
    // the earliest one in this sequence is reported. Reaching the return means every one of the
    // thirty-two was found.
    missingId: {
      id = R.id.about_layout;
      // findChildViewById takes its result type from the variable. A view that has this id but is
      // not a NestedScrollView fails here with ClassCastException instead of taking the missing-id
      // path. The same holds for every typed lookup below.
      NestedScrollView aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card_brthday;
      CardView cardBrthday = ViewBindings.findChildViewById(rootView, id);
      if (cardBrthday == null) {
        break missingId;
      }

      id = R.id.card_buyFactor;
      CardView cardBuyFactor = ViewBindings.findChildViewById(rootView, id);
      if (cardBuyFactor == null) {
        break missingId;
      }

      id = R.id.card_chks;
      CardView cardChks = ViewBindings.findChildViewById(rootView, id);
      if (cardChks == null) {
        break missingId;
      }

      id = R.id.card_installments;
      CardView cardInstallments = ViewBindings.findChildViewById(rootView, id);
      if (cardInstallments == null) {
        break missingId;
      }

      id = R.id.card_noItms;
      CardView cardNoItms = ViewBindings.findChildViewById(rootView, id);
      if (cardNoItms == null) {
        break missingId;
      }

      id = R.id.card_notes;
      CardView cardNotes = ViewBindings.findChildViewById(rootView, id);
      if (cardNotes == null) {
        break missingId;
      }

      id = R.id.card_pinstallment;
      CardView cardPinstallment = ViewBindings.findChildViewById(rootView, id);
      if (cardPinstallment == null) {
        break missingId;
      }

      id = R.id.card_ploan;
      CardView cardPloan = ViewBindings.findChildViewById(rootView, id);
      if (cardPloan == null) {
        break missingId;
      }

      id = R.id.card_sellFactor;
      CardView cardSellFactor = ViewBindings.findChildViewById(rootView, id);
      if (cardSellFactor == null) {
        break missingId;
      }

      id = R.id.card_trans;
      CardView cardTrans = ViewBindings.findChildViewById(rootView, id);
      if (cardTrans == null) {
        break missingId;
      }

      id = R.id.err_no_event;
      ImageView errNoEvent = ViewBindings.findChildViewById(rootView, id);
      if (errNoEvent == null) {
        break missingId;
      }

      id = R.id.gotoDate;
      ImageView gotoDate = ViewBindings.findChildViewById(rootView, id);
      if (gotoDate == null) {
        break missingId;
      }

      id = R.id.gotoToday;
      ImageView gotoToday = ViewBindings.findChildViewById(rootView, id);
      if (gotoToday == null) {
        break missingId;
      }

      id = R.id.norsltTitle;
      AppCompatTextView norsltTitle = ViewBindings.findChildViewById(rootView, id);
      if (norsltTitle == null) {
        break missingId;
      }

      id = R.id.norsltsub;
      AppCompatTextView norsltsub = ViewBindings.findChildViewById(rootView, id);
      if (norsltsub == null) {
        break missingId;
      }

      id = R.id.persian_calendar;
      PersianCalendarView persianCalendar = ViewBindings.findChildViewById(rootView, id);
      if (persianCalendar == null) {
        break missingId;
      }

      id = R.id.rc_brthdy;
      RecyclerView rcBrthdy = ViewBindings.findChildViewById(rootView, id);
      if (rcBrthdy == null) {
        break missingId;
      }

      id = R.id.rc_buyfactor;
      RecyclerView rcBuyfactor = ViewBindings.findChildViewById(rootView, id);
      if (rcBuyfactor == null) {
        break missingId;
      }

      id = R.id.rc_chks;
      RecyclerView rcChks = ViewBindings.findChildViewById(rootView, id);
      if (rcChks == null) {
        break missingId;
      }

      id = R.id.rc_installments;
      RecyclerView rcInstallments = ViewBindings.findChildViewById(rootView, id);
      if (rcInstallments == null) {
        break missingId;
      }

      id = R.id.rc_note;
      RecyclerView rcNote = ViewBindings.findChildViewById(rootView, id);
      if (rcNote == null) {
        break missingId;
      }

      id = R.id.rc_Pinstallments;
      RecyclerView rcPinstallments = ViewBindings.findChildViewById(rootView, id);
      if (rcPinstallments == null) {
        break missingId;
      }

      id = R.id.rc_ploan;
      RecyclerView rcPloan = ViewBindings.findChildViewById(rootView, id);
      if (rcPloan == null) {
        break missingId;
      }

      id = R.id.rc_sellfactor;
      RecyclerView rcSellfactor = ViewBindings.findChildViewById(rootView, id);
      if (rcSellfactor == null) {
        break missingId;
      }

      id = R.id.rc_trans;
      RecyclerView rcTrans = ViewBindings.findChildViewById(rootView, id);
      if (rcTrans == null) {
        break missingId;
      }

      id = R.id.seeting;
      ImageView seeting = ViewBindings.findChildViewById(rootView, id);
      if (seeting == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.threeTypeDate;
      AppCompatTextView threeTypeDate = ViewBindings.findChildViewById(rootView, id);
      if (threeTypeDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.week_day_name;
      AppCompatTextView weekDayName = ViewBindings.findChildViewById(rootView, id);
      if (weekDayName == null) {
        break missingId;
      }

      // The argument order follows the constructor signature exactly. The cast to RelativeLayout
      // happens only here, after every child is found, so a missing child is always reported
      // before a wrong root type would be.
      return new ActivityCalendarBinding((RelativeLayout) rootView, aboutLayout, back, cardBrthday,
          cardBuyFactor, cardChks, cardInstallments, cardNoItms, cardNotes, cardPinstallment,
          cardPloan, cardSellFactor, cardTrans, errNoEvent, gotoDate, gotoToday, norsltTitle,
          norsltsub, persianCalendar, rcBrthdy, rcBuyfactor, rcChks, rcInstallments, rcNote,
          rcPinstallments, rcPloan, rcSellfactor, rcTrans, seeting, subTitle, threeTypeDate, title,
          weekDayName);
    }
    // getResourceName maps the int id back to its package:type/entry form. For example, if
    // card_chks is the first view missing, the message reads "Missing required view with ID:
    // <package>:id/card_chks". The exception type is NullPointerException even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

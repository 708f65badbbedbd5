/*
 * Gives typed, final references to the views of the activity_about layout, so callers need no id
 * lookups of their own. The inflate overloads build the view tree from the layout resource,
 * optionally add it to a parent, and pass the root to bind. bind finds each required child by id
 * and hands them all to the private constructor in one call. A missing child stops bind with a
 * NullPointerException naming that id, so a returned binding has every field set. The root
 * RelativeLayout is returned by getRoot and is also exposed as activityMain.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Instances come only from bind, since the constructor is private. No field is reassigned after
 * construction, so one binding can be kept as long as its view tree is in use.
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a separate child: bind casts the root itself into this field, so activityMain and
     * getRoot() return the same object.
     */
    @NonNull
    public final RelativeLayout activityMain;

    @NonNull
    public final ExpandableLayout expandChnlsPart;

    @NonNull
    public final ExpandableLayout expandCntUsPart;

    @NonNull
    public final ImageView hdrimg;

    @NonNull
    public final ImageView icChangelog;

    @NonNull
    public final ImageView icChat;

    @NonNull
    public final ImageView icChnl;

    @NonNull
    public final ImageView icSite;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout llChnls;

    @NonNull
    public final LinearLayout llCntUs;

    @NonNull
    public final ImageView logoSana;

    @NonNull
    public final ImageView neshanChnls;

    @NonNull
    public final ImageView neshanCntUs;

    @NonNull
    public final RelativeLayout rl4;

    @NonNull
    public final RelativeLayout rl5;

    @NonNull
    public final RelativeLayout rlChnls;

    @NonNull
    public final RelativeLayout rlContactUs;

    /**
     * Parameter order must match the argument list in bind. Adding or renaming a view means
     * changing the field, this parameter, its assignment and the lookup together.
     */
    private ActivityAboutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityMain, @NonNull ExpandableLayout expandChnlsPart,
            @NonNull ExpandableLayout expandCntUsPart, @NonNull ImageView hdrimg,
            @NonNull ImageView icChangelog, @NonNull ImageView icChat, @NonNull ImageView icChnl,
            @NonNull ImageView icSite, @NonNull View line1, @NonNull View line2,
            @NonNull View line3, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llChnls,
            @NonNull LinearLayout llCntUs, @NonNull ImageView logoSana,
            @NonNull ImageView neshanChnls, @NonNull ImageView neshanCntUs, @NonNull RelativeLayout rl4,
            @NonNull RelativeLayout rl5, @NonNull RelativeLayout rlChnls,
            @NonNull RelativeLayout rlContactUs) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.expandChnlsPart = expandChnlsPart;
        this.expandCntUsPart = expandCntUsPart;
        this.hdrimg = hdrimg;
        this.icChangelog = icChangelog;
        this.icChat = icChat;
        this.icChnl = icChnl;
        this.icSite = icSite;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.linearLayout2 = linearLayout2;
        this.llChnls = llChnls;
        this.llCntUs = llCntUs;
        this.logoSana = logoSana;
        this.neshanChnls = neshanChnls;
        this.neshanCntUs = neshanCntUs;
        this.rl4 = rl4;
        this.rl5 = rl5;
        this.rlChnls = rlChnls;
        this.rlContactUs = rlContactUs;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the inflated root is returned on its own and gets
        // no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout parameters.
        // Attaching is done by the explicit addView below, which keeps root pointing at the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; id then names it.
        int id;
        // Each step stores the id before searching, so when a lookup returns null and breaks out,
        // id still holds that view's id. For example, a null hdrimg leaves id equal to
        // R.id.hdrimg, and control skips straight to the error after the block.
        missingId: {
            // The root is cast rather than looked up, so it must be a RelativeLayout. Otherwise a
            // ClassCastException is thrown here, before any child is checked.
            RelativeLayout activityMain = (RelativeLayout) rootView;

            id = R.id.expand_chnls_part;
            // The generic result takes its type from the variable. A view that has this id but
            // another class therefore fails with a ClassCastException instead of taking the
            // missing-id path.
            ExpandableLayout expandChnlsPart = ViewBindings.findChildViewById(rootView, id);
            if (expandChnlsPart == null) {
                break missingId;
            }

            id = R.id.expand_cntUs_part;
            ExpandableLayout expandCntUsPart = ViewBindings.findChildViewById(rootView, id);
            if (expandCntUsPart == null) {
                break missingId;
            }

            id = R.id.hdrimg;
            ImageView hdrimg = ViewBindings.findChildViewById(rootView, id);
            if (hdrimg == null) {
                break missingId;
            }

            id = R.id.ic_changelog;
            ImageView icChangelog = ViewBindings.findChildViewById(rootView, id);
            if (icChangelog == null) {
                break missingId;
            }

            id = R.id.ic_chat;
            ImageView icChat = ViewBindings.findChildViewById(rootView, id);
            if (icChat == null) {
                break missingId;
            }

            id = R.id.ic_chnl;
            ImageView icChnl = ViewBindings.findChildViewById(rootView, id);
            if (icChnl == null) {
                break missingId;
            }

            id = R.id.ic_site;
            ImageView icSite = ViewBindings.findChildViewById(rootView, id);
            if (icSite == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.ll_chnls;
            LinearLayout llChnls = ViewBindings.findChildViewById(rootView, id);
            if (llChnls == null) {
                break missingId;
            }

            id = R.id.ll_cntUs;
            LinearLayout llCntUs = ViewBindings.findChildViewById(rootView, id);
            if (llCntUs == null) {
                break missingId;
            }

            id = R.id.logoSana;
            ImageView logoSana = ViewBindings.findChildViewById(rootView, id);
            if (logoSana == null) {
                break missingId;
            }

            id = R.id.neshanChnls;
            ImageView neshanChnls = ViewBindings.findChildViewById(rootView, id);
            if (neshanChnls == null) {
                break missingId;
            }

            id = R.id.neshanCntUs;
            ImageView neshanCntUs = ViewBindings.findChildViewById(rootView, id);
            if (neshanCntUs == null) {
                break missingId;
            }

            id = R.id.rl4;
            RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
            if (rl4 == null) {
                break missingId;
            }

            id = R.id.rl5;
            RelativeLayout rl5 = ViewBindings.findChildViewById(rootView, id);
            if (rl5 == null) {
                break missingId;
            }

            id = R.id.rlChnls;
            RelativeLayout rlChnls = ViewBindings.findChildViewById(rootView, id);
            if (rlChnls == null) {
                break missingId;
            }

            id = R.id.rlContactUs;
            RelativeLayout rlContactUs = ViewBindings.findChildViewById(rootView, id);
            if (rlContactUs == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again and passed both as
            // rootView and, through activityMain, as a bound view.
            return new ActivityAboutBinding((RelativeLayout) rootView, activityMain,
                    expandChnlsPart, expandCntUsPart, hdrimg, icChangelog, icChat, icChnl, icSite,
                    line1, line2, line3, linearLayout2, llChnls, llCntUs, logoSana, neshanChnls,
                    neshanCntUs, rl4, rl5, rlChnls, rlContactUs);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Only reached after a break; when all views are present, the method has already returned
        // inside the block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

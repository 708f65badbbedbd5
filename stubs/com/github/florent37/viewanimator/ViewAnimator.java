// Stand-in for the ViewAnimator library (not served here): only the calls the app makes. A chain of
// property animations: animate(views) starts a step, andAnimate(views) adds views that play with the
// current step, thenAnimate(views) starts a step that plays after it. start() runs the chain once the
// first view is attached (slides need the views' sizes); onStop runs when the whole chain has ended.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private static final long DEFAULT_DURATION = 300;

    public interface Stop {
        void onStop();
    }

    /** Makes a view's animators when the chain starts, when the view's size is known. */
    private interface Maker {
        List<Animator> make(View view);
    }

    /** Views animated together with the same settings. */
    public static final class AnimationBuilder {
        private final ViewAnimator owner;
        private final View[] views;
        private final List<Maker> makers = new ArrayList<>();
        private long duration = DEFAULT_DURATION;
        private long startDelay;
        private int repeatCount;
        private Interpolator interpolator;

        private AnimationBuilder(ViewAnimator owner, View[] views) {
            this.owner = owner;
            this.views = views;
        }

        private AnimationBuilder property(String name, float... values) {
            makers.add(v -> single(ObjectAnimator.ofFloat(v, name, values)));
            return this;
        }

        public AnimationBuilder alpha(float... values) {
            return property("alpha", values);
        }

        public AnimationBuilder rotation(float... values) {
            return property("rotation", values);
        }

        public AnimationBuilder fadeIn() {
            return alpha(0f, 1f);
        }

        public AnimationBuilder slideLeftIn() {
            makers.add(v -> pair(ObjectAnimator.ofFloat(v, "translationX", -v.getWidth(), 0f),
                    ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)));
            return this;
        }

        public AnimationBuilder slideTopIn() {
            makers.add(v -> pair(ObjectAnimator.ofFloat(v, "translationY", -v.getHeight(), 0f),
                    ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)));
            return this;
        }

        public AnimationBuilder slideBottomIn() {
            makers.add(v -> pair(ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0f),
                    ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)));
            return this;
        }

        /** Grows from small past full size and settles, fading in. */
        public AnimationBuilder bounceIn() {
            makers.add(v -> {
                List<Animator> list = new ArrayList<>();
                list.add(ObjectAnimator.ofFloat(v, "scaleX", 0.3f, 1.05f, 0.9f, 1f));
                list.add(ObjectAnimator.ofFloat(v, "scaleY", 0.3f, 1.05f, 0.9f, 1f));
                list.add(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f, 1f));
                return list;
            });
            return this;
        }

        public AnimationBuilder duration(long millis) {
            duration = millis;
            return this;
        }

        public AnimationBuilder startDelay(long millis) {
            startDelay = millis;
            return this;
        }

        /** -1 repeats for ever. */
        public AnimationBuilder repeatCount(int count) {
            repeatCount = count;
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder andAnimate(View... views) {
            return owner.addBuilder(views, false);
        }

        public AnimationBuilder thenAnimate(View... views) {
            return owner.addBuilder(views, true);
        }

        public AnimationBuilder onStop(Stop stop) {
            owner.stop = stop;
            return this;
        }

        public ViewAnimator start() {
            owner.start();
            return owner;
        }

        private Animator build() {
            List<Animator> animators = new ArrayList<>();
            for (View view : views) {
                if (view == null) continue;
                for (Maker maker : makers) animators.addAll(maker.make(view));
            }
            for (Animator a : animators) {
                if (a instanceof ValueAnimator) {
                    ((ValueAnimator) a).setRepeatCount(
                            repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.setStartDelay(startDelay);
            if (interpolator != null) set.setInterpolator(interpolator);
            return set;
        }

        private static List<Animator> single(Animator a) {
            List<Animator> list = new ArrayList<>();
            list.add(a);
            return list;
        }

        private static List<Animator> pair(Animator a, Animator b) {
            List<Animator> list = single(a);
            list.add(b);
            return list;
        }
    }

    /** Steps play one after another; the builders of a step play together. */
    private final List<List<AnimationBuilder>> steps = new ArrayList<>();
    private Stop stop;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addBuilder(views, true);
    }

    private AnimationBuilder addBuilder(View[] views, boolean newStep) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        if (newStep || steps.isEmpty()) steps.add(new ArrayList<>());
        steps.get(steps.size() - 1).add(builder);
        return builder;
    }

    private void start() {
        View first = null;
        for (View v : steps.get(0).get(0).views) {
            if (v != null) { first = v; break; }
        }
        if (first == null) run();
        else first.post(this::run);
    }

    private void run() {
        List<Animator> stepSets = new ArrayList<>();
        for (List<AnimationBuilder> step : steps) {
            List<Animator> together = new ArrayList<>();
            for (AnimationBuilder b : step) together.add(b.build());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(together);
            stepSets.add(set);
        }
        AnimatorSet chain = new AnimatorSet();
        chain.playSequentially(stepSets);
        chain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stop != null) stop.onStop();
            }
        });
        chain.start();
    }
}

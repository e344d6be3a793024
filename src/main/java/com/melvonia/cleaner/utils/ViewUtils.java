/*
 * Provides the app's view animations as static helpers built from a few factories. scale, alpha
 * and slide each make one timed animation, and pair runs two together. play, show and hide start
 * them with the right listener. show sets the view VISIBLE before it starts, while hide leaves
 * visibility to its listener at the end. Panel moves go through showPanel, slideIn and slideOut,
 * which share panelAnimation and set the public static flags, so one set of flags is shared by
 * every screen in the process. Every method touches views, so calls belong on the UI thread.
 */
package com.melvonia.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;


/**
 * The app's view animations: click feedback, the title bar, and showing, hiding and emphasising
 * views. Show animations make the view visible; hide animations leave it GONE (or the visibility
 * asked for) when they end.
 */
public class ViewUtils {
    /** True while a hide animation runs (HideOnAnimationListener). */
    public static boolean hiding;
    /** True while a show animation runs (ShowOnAnimationListener). */
    public static boolean showing;
    /** True while a panel slides in or out. */
    public static boolean isAnimating;
    /** True from showPanel until slideOut. */
    public static boolean isPanelOpen;

    /**
     * Scales both axes about the view's centre, where 1f is the view's own size and 0.9f is 90
     * percent.
     */
    private static Animation scale(float from, float to, long duration) {
        Animation a = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(duration);
        return a;
    }

    private static Animation alpha(float from, float to, long duration) {
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(duration);
        return a;
    }

    /**
     * Offsets are fractions of the view's own width and height: -0.3f starts 30 percent of the
     * width to the left, and 1f starts a full height away. Each slide decelerates towards its end.
     */
    private static Animation slide(float fromX, float toX, float fromY, float toY, long duration) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(duration);
        a.setInterpolator(new DecelerateInterpolator());
        return a;
    }

    /**
     * shareInterpolator is false, so each child keeps its own interpolator: a slide inside keeps
     * its deceleration while the alpha stays linear.
     */
    private static Animation pair(Animation first, Animation second) {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(first);
        set.addAnimation(second);
        return set;
    }

    /**
     * Starts the animation without touching visibility or adding a listener, and ignores null
     * views. No fill is set, so the view returns to its normal look when the animation ends.
     */
    private static void play(View view, Animation animation) {
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Visibility is set before the animation starts, so a GONE view is laid out and seen during
     * it. The listener replaces any listener already on the animation.
     */
    private static void show(View view, Animation animation) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new ShowOnAnimationListener(view));
            view.startAnimation(animation);
        }
    }

    /**
     * The view keeps its visibility while the animation runs; only the listener changes it
     * afterwards.
     */
    private static void hide(View view, Animation animation) {
        if (view != null) {
            animation.setAnimationListener(new HideOnAnimationListener(view));
            view.startAnimation(animation);
        }
    }

    /** Fades the view in (show) or out, leaving it with the given visibility at the end. */
    public static void fadeAndSetVisibility(Context context, final View view, boolean show, final int visibility) {
        if (view == null) {
            return;
        }
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        Animation a = show ? alpha(0f, 1f, 300) : alpha(1f, 0f, 300);
        // Unlike show and hide, this uses its own listener and leaves the hiding and showing flags
        // alone. The end visibility applies both ways: a fade-in given INVISIBLE ends invisible.
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }
        });
        view.startAnimation(a);
    }

    public static void animateLayout(Context context, View layout, boolean show, int visibility) {
        fadeAndSetVisibility(context, layout, show, visibility);
    }

    public static void animateList(Context context, View list, boolean show, int visibility) {
        fadeAndSetVisibility(context, list, show, visibility);
    }

    /** The click feedback: a short press-in scale, with a haptic tick when asked for. */
    public static void animateClick(Context context, View view, boolean haptic) {
        if (view == null) {
            return;
        }
        if (haptic) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Shrinks to 90 percent in 100 ms, then the one reverse repeat brings it back, for 200 ms
        // in all.
        Animation a = scale(1f, 0.9f, 100);
        a.setRepeatCount(1);
        a.setRepeatMode(Animation.REVERSE);
        view.startAnimation(a);
    }

    public static void animateClick(Context context, View view) {
        animateClick(context, view, false);
    }

    /**
     * Makes the title bar the screen's back button (it plays dismiss, then presses back) and
     * slides its title in.
     */
    public static void setupTitleBar(Context context, View titleBar, Activity activity) {
        if (titleBar == null) {
            return;
        }
        titleBar.setOnClickListener(new ClickDismissListener(context, titleBar, activity));
        // Posted rather than run, so the title animation starts only after the current message has
        // been handled.
        new Handler().post(new TitleUpdateRunnable(context, titleBar));
    }

    public static void updateTitle(Context context, View title) {
        // The title enters from 30 percent of its width to the left while fading in over 300 ms;
        // the hide branch of animateTitle reverses this in 200 ms.
        show(title, pair(slide(-0.3f, 0f, 0f, 0f, 300), alpha(0f, 1f, 300)));
    }

    public static void animateTitle(Context context, View title, boolean show) {
        if (show) {
            updateTitle(context, title);
        } else {
            hide(title, pair(slide(0f, -0.3f, 0f, 0f, 200), alpha(1f, 0f, 200)));
        }
    }

    /** Played on the title bar when it is pressed, before the screen goes back. */
    public static void dismiss(Context context, View titleBar) {
        // Dims to 40 percent over 200 ms; without fill, the bar returns to full opacity
        // afterwards.
        play(titleBar, alpha(1f, 0.4f, 200));
    }

    public static void animateView(Context context, View view, boolean show) {
        if (show) {
            show(view, pair(scale(0.8f, 1f, 300), alpha(0f, 1f, 300)));
        } else {
            hide(view, pair(scale(1f, 0.8f, 300), alpha(1f, 0f, 300)));
        }
    }

    public static void animateShow(Context context, View view) {
        animateView(context, view, true);
    }

    public static void animateRestore(Context context, View view) {
        // Rises from 20 percent of its height below its place, with no fade.
        show(view, slide(0f, 0f, 0.2f, 0f, 300));
    }

    public static void fade(Context context, View view, boolean show) {
        if (show) {
            show(view, alpha(0f, 1f, 300));
        } else {
            hide(view, alpha(1f, 0f, 300));
        }
    }

    public static void animateVisibility(Context context, View view, boolean show) {
        fade(context, view, show);
    }

    public static void animateScale(Context context, View view, boolean shrink) {
        // Only the scale plays: the view snaps back to full size after 150 ms, and its visibility
        // is unchanged.
        play(view, shrink ? scale(1f, 0.8f, 150) : scale(0.8f, 1f, 150));
    }

    public static void animateIn(Context context, View view, boolean fromLeft) {
        // Enters from a full width to the left or right while fading in over 400 ms.
        show(view, pair(slide(fromLeft ? -1f : 1f, 0f, 0f, 0f, 400), alpha(0f, 1f, 400)));
    }

    public static void animateOut(Context context, View view) {
        hide(view, pair(slide(0f, 0f, 0f, -1f, 400), alpha(1f, 0f, 400)));
    }

    /** Slides the view off the screen to the side and leaves it GONE. */
    public static void playSlideInAnimation(Context context, View view) {
        hide(view, slide(0f, 1f, 0f, 0f, 400));
    }

    public static void playShowAnimation(Context context, View view) {
        show(view, pair(scale(0.5f, 1f, 300), alpha(0f, 1f, 300)));
    }

    public static void playRevealAnimation(Context context, View view) {
        show(view, slide(0f, 0f, 1f, 0f, 300));
    }

    public static void showResultLayout(Context context, View layout) {
        show(layout, slide(0f, 0f, 1f, 0f, 400));
    }

    public static void showPanel(Context context, View panel) {
        // Set at once, before the slide starts.
        isPanelOpen = true;
        slideIn(context, panel);
    }

    public static void slideIn(Context context, View panel) {
        Animation a = slide(0f, 0f, 1f, 0f, 400);
        panelAnimation(panel, a, View.VISIBLE);
        // Set right after the start so the panel is visible for the whole slide. panel must not be
        // null, because neither this method nor panelAnimation checks it.
        panel.setVisibility(View.VISIBLE);
    }

    public static void slideOut(Context context, View panel) {
        // Cleared at once, so isPanelOpen is already false while the panel is still sliding away;
        // isAnimating covers that phase.
        isPanelOpen = false;
        panelAnimation(panel, slide(0f, 0f, 0f, 1f, 400), View.GONE);
    }

    private static void panelAnimation(final View panel, Animation a, final int endVisibility) {
        // isAnimating is one flag for all panels. When two panel animations overlap, the first to
        // end sets it false while the other is still running.
        isAnimating = true;
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                panel.setVisibility(endVisibility);
                isAnimating = false;
            }
        });
        panel.startAnimation(a);
    }

    /** A pop: grows past its size and settles. */
    public static void animatePop(Context context, View view) {
        Animation a = scale(0.6f, 1f, 400);
        // OvershootInterpolator carries the scale past 1 before it settles back.
        a.setInterpolator(new OvershootInterpolator());
        play(view, a);
    }

    public static void popInImage(Context context, View view) {
        // Grows from zero size and, unlike animatePop, also makes the view visible.
        Animation a = scale(0f, 1f, 500);
        a.setInterpolator(new OvershootInterpolator());
        show(view, a);
    }

    public static void animateImage(Context context, View view) {
        animatePop(context, view);
    }

    public static void animateIconTap(Context context, View view) {
        Animation a = scale(1f, 1.2f, 150);
        a.setRepeatCount(1);
        a.setRepeatMode(Animation.REVERSE);
        play(view, a);
    }

    public static void animateRankTitle(Context context, View view) {
        show(view, pair(scale(0.3f, 1f, 500), alpha(0f, 1f, 500)));
    }

    public static void animateLogo(Context context, View logo) {
        // Turns from a quarter turn counter-clockwise to upright about the centre while growing
        // from 30 percent, both over 600 ms.
        Animation a = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(600);
        show(logo, pair(a, scale(0.3f, 1f, 600)));
    }

    /** A pulse repeated the given number of times (reversing each time when asked). */
    public static void pulse(Context context, View view, boolean reverse, int times) {
        Animation a = scale(1f, 1.25f, 250);
        // The first run is not a repeat, so times 1 plays twice: animateText grows to 125 percent
        // and back in 500 ms. With RESTART, each run starts again from normal size.
        a.setRepeatCount(times);
        a.setRepeatMode(reverse ? Animation.REVERSE : Animation.RESTART);
        play(view, a);
    }

    public static void animateText(Context context, View text) {
        pulse(context, text, true, 1);
    }

    /** Points won float up and fade away. */
    public static void animatePoints(Context context, View points) {
        points.setVisibility(View.VISIBLE);
        Animation a = pair(slide(0f, 0f, 0f, -1.5f, 1200), alpha(1f, 0f, 1200));
        // Fill after keeps the view at its end state, faded out and 1.5 heights up, while its
        // visibility stays VISIBLE.
        a.setFillAfter(true);
        play(points, a);
    }

    public static void setTextAnimated(Context context, TextView text, boolean show) {
        fade(context, text, show);
    }
}

/*
 * A floating action button that fulfils the AnimatedFab contract with scale animations. show moves
 * the button to the given offset and, if it was not visible, grows it from size 0. hide shrinks it
 * to 0 around its current position and leaves it invisible. Both use a 200 ms duration and an
 * interpolator loaded from resources.
 */
package com.galledex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;
import com.galledex.manager.R;

public class Fab extends FloatingActionButton implements AnimatedFab {
    /**
     * Duration of FAB show/hide anim
     */
    private static final int FAB_ANIM_DURATION = 200;

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show() {
        // The no-argument form brings the button back to its untranslated position.
        show(0, 0);
    }

    @Override
    public void show(float translationX, float translationY) {
        // The translation starts even when the button is already visible, so calling show again
        // only moves it.
        setTranslation(translationX, translationY);

        if (getVisibility() != View.VISIBLE) {
            // Scale from the translated pivot when it is known, otherwise from the center
            float pivotX = getPivotX() + translationX;
            float pivotY = getPivotY() + translationY;

            ScaleAnimation anim;
            // RELATIVE_TO_SELF with 0.5 scales around the middle of the view. The other branch
            // uses view-local pixels, for example pivot 28 plus translation 10 gives 38.
            if (pivotX == 0 || pivotY == 0) {
                anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                anim = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);

            }
            anim.setDuration(FAB_ANIM_DURATION);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }

        // Visibility is set at once, and the scale animation started above draws the button
        // growing from size 0.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            float pivotX = getPivotX() + getTranslationX();
            float pivotY = getPivotY() + getTranslationY();

            // Unlike show, there is no fallback to the center: the pivot is always the view's
            // pivot shifted by its current translation.
            ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, pivotX, pivotY);
            anim.setDuration(FAB_ANIM_DURATION);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }

        setVisibility(View.INVISIBLE);
    }

    private void setTranslation(float translationX, float translationY) {
        // animate() returns the view's own property animator, so a new call replaces any
        // translation still running.
        animate().setInterpolator(getInterpolator())
                .setDuration(FAB_ANIM_DURATION)
                .translationX(translationX)
                .translationY(translationY);
    }

    private Interpolator getInterpolator() {
        // A new interpolator is loaded from the resource on each call.
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }
}

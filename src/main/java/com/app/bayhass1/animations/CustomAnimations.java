/*
 * Gives an input field visual error feedback in two ways. pulseAnimate shakes a view with the YoYo
 * library, and RunAnimation plays the bounce animation resource on a layout. In both, a listener
 * turns the EditText hint red when the animation starts and sets a second color when it ends.
 */
package com.app.bayhass1.animations;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.bayhass1.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class CustomAnimations {

    public void pulseAnimate(View v, int speed, EditText editText) {

        // The hint turns red at once, before the animator's start callback sets the same color
        // again.
        editText.setHintTextColor(Color.parseColor("#e74c3c"));
        // speed is used as the YoYo duration.
        YoYo.with(Techniques.Shake).withListener(new PulseAnimatorListener(editText)).duration(speed).playOn(v);

    }


    class PulseAnimatorListener implements Animator.AnimatorListener {

        private final EditText editText;

        PulseAnimatorListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            editText.setHintTextColor(Color.parseColor("#e74c3c"));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The hint color is reset only here, when the shake ends normally; a cancel leaves it
            // unchanged.
            editText.setHintTextColor(Color.parseColor("#669999cc"));
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public void RunAnimation(Context context, EditText editText, LinearLayout layout) {
        Animation anm = AnimationUtils.loadAnimation(context, R.anim.bounce);
        // reset rewinds the loaded animation, and clearAnimation stops any animation still running
        // on the layout, so each call restarts the bounce from the beginning.
        anm.reset();


        anm.setAnimationListener(new BounceAnimationListener(editText));
        layout.clearAnimation();
        layout.startAnimation(anm);
    }

    class BounceAnimationListener implements Animation.AnimationListener {

        private final EditText editText;

        BounceAnimationListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            editText.setHintTextColor(Color.parseColor("#e74c3c"));
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets the hint back from red to the second color once the bounce finishes.
            editText.setHintTextColor(Color.parseColor("#669999cc"));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}

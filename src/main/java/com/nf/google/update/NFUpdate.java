package com.nf.google.update;

import android.app.Activity;

import com.nf.google.review.NFReview;

/**
 * Updates are taken from the same store page as reviews.
 */
public class NFUpdate extends NFReview {
    public void update(Activity activity) {
        gotoReview(activity);
    }
}

/*
 * Stand-in for youth Banner's com.youth.banner.Transformer (the library is not served here): the
 * page transition classes a Banner can use. Default is the plain slide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /** The plain slide: pages move side by side with no extra effect. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}

/*
 * Stand-in for youth Banner's com.youth.banner.listener.OnBannerListener (the library is not
 * served here): told which page of the banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

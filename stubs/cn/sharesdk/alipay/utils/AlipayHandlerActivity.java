/*
 * Stand-in for ShareSDK's cn.sharesdk.alipay.utils.AlipayHandlerActivity (the SDK is not served
 * here): the activity Alipay returns to after a share; with no Alipay client it just closes.
 */
package cn.sharesdk.alipay.utils;

import android.app.Activity;
import android.os.Bundle;

public class AlipayHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

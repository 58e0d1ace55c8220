/*
 * Fixes the set-up order for subclasses. The layout is set before setUpData and setUpView run, so
 * both can find views, and setUpView can rely on fields that setUpData has already filled.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/*基类：onCreate 依次调用 setUpContentView、setUpData、setUpView
* */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
        setUpData(savedInstanceState);
        setUpView();
    }

    protected abstract void setUpContentView();

    protected abstract void setUpData(Bundle savedInstanceState);

    protected abstract void setUpView();
}

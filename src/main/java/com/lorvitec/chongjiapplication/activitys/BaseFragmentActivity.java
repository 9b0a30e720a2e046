package com.lorvitec.chongjiapplication.activitys;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens: a support-library activity, so that screens can host support
 * fragments and show support dialogs.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}

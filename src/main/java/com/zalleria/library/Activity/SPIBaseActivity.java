package com.zalleria.library.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的基类
 */
public class SPIBaseActivity extends AppCompatActivity {
}

package com.valreno.workwell.ui.activity.tomato;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 番茄钟基础 Activity
 */
public class TomatoBaseActivity extends AppCompatActivity {
}

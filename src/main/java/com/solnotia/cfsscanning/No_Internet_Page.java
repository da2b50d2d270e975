package com.solnotia.cfsscanning;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the screens' connectivity receivers when the network goes away.
 */
public class No_Internet_Page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, which needs the activity set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_page);
    }
}

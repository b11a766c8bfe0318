/*
 * Shows the app name with its version and opens the instructions screen from a row, with a back
 * arrow that closes the screen.
 */
package com.android.thermometer.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.thermometer.view.main.ExtendTextView;
import com.pally.girnar.R;

import app.util.Logger;

/**
 * 关于页面: the app's name and version, and a row that opens the instructions.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
        // An empty title leaves only the back arrow on the bar once it becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Runs after setContentView, because the toolbar lookup needs the inflated layout.
        setupToolbar();
        // Stays empty if the package lookup fails, so the text is then the app name followed by a
        // single space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AboutActivity", e.toString());
        }
        TextView name = findViewById(R.id.about_name);
        name.setText(getString(R.string.app_name) + " " + version);
        ExtendTextView instructions = findViewById(R.id.about_instructions);
        instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, InstructionActivity.class));
            }
        });
    }
}

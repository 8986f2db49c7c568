/*
 * Home screen that shows the main layout and starts SpinnerActivity each time the spinner button
 * is clicked.
 */
package com.lanlezo.giaidokiemtien;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.spinnerBtn).setOnClickListener(view -> startActivity(new Intent(this, SpinnerActivity.class)));
    }
}

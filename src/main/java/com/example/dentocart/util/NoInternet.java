/*
 * Shows the nointernet layout and wires its retry button to a fresh connectivity check.
 */
package com.example.dentocart.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.dentocart.R;

/**
 * Opened over a screen that found no connection. Retry closes it once a network is back.
 */
public class NoInternet extends AppCompatActivity {
    Button retry_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nointernet);
        retry_btn = findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each press. When Neededclass.isOnline reports
                // true, finish() closes this activity; otherwise a long toast shows and the screen
                // stays open for another try.
                if (Neededclass.isOnline(getApplicationContext())) {
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Still no internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

/*
 * Displays the add_address layout as a screen of its own, with no listeners, data or other
 * behavior.
 */
package com.example.dentocart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class delivery2 extends AppCompatActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.add_address);
}
}

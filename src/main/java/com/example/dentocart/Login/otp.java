/*
 * Screen whose only action is a next arrow that closes it and opens the Dashboard.
 */
package com.example.dentocart.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;

public class otp extends AppCompatActivity {
    ImageView img_next;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);
        img_next=(ImageView)findViewById(R.id.img_next);
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps under 2000 ms after the last accepted one. After a tap at 3500, a
                // tap at 5000 is dropped and one at 5500 is accepted, so a double tap cannot open
                // the Dashboard twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent=new Intent(otp.this,Dashboard.class);
                finish();
                startActivity(intent);
            }
        });
    }
}

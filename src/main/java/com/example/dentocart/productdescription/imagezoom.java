/*
 * Shows one product image full screen with pinch zoom. The image path from the "click" extra is
 * appended to a fixed image-cache base URL, and Glide loads the result as a bitmap into a
 * PhotoView.
 */
package com.example.dentocart.productdescription;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.github.chrisbanes.photoview.PhotoView;

public class imagezoom extends AppCompatActivity {
    ImageView test;
    PhotoView photoView;
    String image_path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is read before setContentView; the path is only needed once the view exists.
        Bundle data = getIntent().getExtras();
        image_path = data.getString("click");
        setContentView(R.layout.zoomlayout);
         test =findViewById(R.id.test);
         photoView = findViewById(R.id.photo_view);

        Glide.with(this).asBitmap().load("http://shop.example/image/cache/"+image_path).into(photoView);


    }
}

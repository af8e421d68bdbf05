/*
 * Supplies banner pages to a ViewPager, one per entry in the banner list. instantiateItem inflates
 * a page, loads its image, adds it to the container and returns the page view itself as the key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.Image_slider_model;

import java.util.List;

public class advadapter extends PagerAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    List<Image_slider_model> banner;


    public advadapter(Context ctx, List<Image_slider_model> banner) {
        this.ctx = ctx;
        this.banner = banner;

    }

    @Override
    public int getCount() {
     return banner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.swipe, container, false);
            ImageView img_swipe=(ImageView)v.findViewById(R.id.swipe_image);
            TextView text_swipe=(TextView)v.findViewById(R.id.swipe_txt);
            // The image path is appended to a fixed cache prefix and loaded as a bitmap.
            Glide.with(ctx).asBitmap().load("http://store.example/image/cache/"+banner.get(position).getImage()).into(img_swipe);
        Log.e("name","namebannerhttp://store.example/image/cache/"+banner.get(position).getImage());
            // Labels each page with its zero-based index and a trailing space, so the first page
            // reads "0 ".
            text_swipe.setText(position+" ");
            container.addView(v);
            return v;
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }
}

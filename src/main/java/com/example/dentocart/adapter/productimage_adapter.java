/*
 * Feeds a ViewPager of product images: one page for each gallery image, or a single page with the
 * product's main image when the gallery list is empty. Each page is inflated from swipe2 and added
 * to the container. Its image is loaded with Glide from the store's image cache path plus the
 * image's relative path. Tapping the image opens the imagezoom activity with that path in the
 * "click" extra. The view returned by instantiateItem serves as the page key for isViewFromObject
 * and destroyItem.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.example.dentocart.productdescription.imagezoom;
import com.example.dentocart.retrofit_model.product_detail_description;
import com.example.dentocart.retrofit_model.product_image;

import java.util.List;

public class productimage_adapter extends PagerAdapter {
    List<product_image> img_arr;
    private LayoutInflater inflater;
    private Context ctx;
    List<product_detail_description>prod_arr;

    public productimage_adapter(List<product_detail_description>prod_arr, List<product_image>img_arr, Context ctx)
    {
        this.img_arr=img_arr;
        this.ctx=ctx;
        this.prod_arr=prod_arr;

    }




    @Override
    public int getCount() {

        // without gallery images a single page shows the product's main image
        if(img_arr.size()!=0){

            return img_arr.size();
            }
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated view itself, so an identity
        // comparison is enough. The cast expects swipe2's root to be a LinearLayout.
        return view==(LinearLayout)object;

    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.swipe2, container, false);

        ImageView imageView = (ImageView) v.findViewById(R.id.swipe_image);
        TextView heading = (TextView) v.findViewById(R.id.swipe_txt);


        if(img_arr.size()!=0){

            Glide
                    .with(ctx)
                    .asBitmap()
                    .load("http://store.example/image/cache/"+img_arr.get(position).getImage())
                    .into(imageView);
        }else{
            Glide
                    .with(ctx)
                    .asBitmap()
                    .load("http://store.example/image/cache/"+prod_arr.get(0).getImage())
                    .into(imageView);
        }

        // The page label is the zero-based position followed by a space, e.g. "0 " on the first
        // page.
        heading.setText(position + " ");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imagezoom_acivity = new Intent(ctx, imagezoom.class);
               // With no gallery images getCount returns 1, so position is 0 here and the first
               // product entry's image path is passed on.
               if(img_arr.size()==0){
                   imagezoom_acivity.putExtra("click",prod_arr.get(position).getImage());
               }else{
                   imagezoom_acivity.putExtra("click",img_arr.get(position).getImage());

               }

                // NEW_TASK lets startActivity run from a context that is not an Activity.
                imagezoom_acivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(imagezoom_acivity);
            }
        });

        // The page must be in the container before it is returned, because the pager looks it up
        // there through isViewFromObject.
        container.addView(v);



        return v;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewGroup) view).removeView((View) object);
    }
}

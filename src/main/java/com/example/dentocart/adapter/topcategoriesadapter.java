/*
 * Fills an AdapterView with top categories through BaseAdapter. Each cell shows a category name
 * and an image loaded with Glide. Tapping a cell replaces the content of frame_container with a
 * new fragment2, whose arguments carry the category id under "catid". The transaction goes on the
 * back stack, so Back returns to the categories. The context must be a FragmentActivity for the
 * cast in the click handler to succeed.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.Dashboard.fragment.fragment2;
import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.Category_model;

import java.util.List;

public class topcategoriesadapter extends BaseAdapter {
    Context context;
    List<Category_model> categories;
    /**
     * These fields hold the views of whichever cell getView handled last. They are reassigned on
     * every call and used only within that call.
     */
    TextView name_txt;
    ImageView categories_img;
    LinearLayout linear_ln;

public topcategoriesadapter(Context context,List<Category_model> categories)
{
    this.context=context;
    this.categories=categories;


}
    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A view is inflated only when none is offered for reuse. Passing the parent with
        // attachToRoot false applies the layout's params without adding the view to the parent
        // here.
        if (view==null) {

            view= LayoutInflater.from(context)
                     .inflate(R.layout.topcategories_layout, viewGroup, false);

        }
        // The lookups run on every call, reused views included, because the views are not kept in
        // a holder.
        name_txt=view.findViewById(R.id.name_txt);
        categories_img=view.findViewById(R.id.categories_img);
        linear_ln=view.findViewById(R.id.linear_ln);


        name_txt.setText(categories.get(position).getName());

        Glide
                .with(context)
                .asBitmap()
                .load("http://store.example/image/cache/"+categories.get(position).getImage())
                .into(categories_img);
        Log.e("image","image for"+"http://store.example/image/cache/"+categories.get(position).getImage());


        // The listener is replaced on every call, so a reused cell opens the category at its
        // current position.
        linear_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new fragment2();

                Bundle bundle = new Bundle();
                bundle.putString("catid",categories.get(position).getCategory_id());
                Log.e("id","id"+categories.get(position).getCategory_id());
                fragment.setArguments(bundle);

                // Insert the fragment by replacing any existing fragment
                FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                // replace removes whatever fragment is in frame_container. The "findThisFragment"
                // tag lets other code find the new fragment, and addToBackStack(null) lets Back
                // undo the swap.
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container,fragment,"findThisFragment")
                        .addToBackStack(null)
                        .commit();


            }
        });

        return view;
    }
}

/*
 * Loads the category menu from the API, turns it into a three-level tree of Items and shows it in
 * a MultiLevelRecyclerView through MyAdapter. onCreate sets the layout, starts the request behind
 * a progress HUD, makes the back image finish the activity and gives the recycler view a layout
 * manager. When a response arrives with status "true", its mani_categories go into the field that
 * buildCategoryTree reads, and the tree becomes the adapter's data.
 */
package com.example.dentocart.searchbycategories;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.category_full;
import com.example.dentocart.retrofit_model.children;
import com.example.dentocart.retrofit_model.main_category;
import com.example.dentocart.retrofit_model.menu_all_retrofit;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.multilevelview.MultiLevelRecyclerView;
import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Shopbycategories extends AppCompatActivity {

    MultiLevelRecyclerView multiLevelRecyclerView;
    ImageView img_back;
    KProgressHUD hud;
    main_category data;
    List<children> childern;
    List<category_full> mani_categories;

    ArrayList<String> one_arr = new ArrayList<>();
    ArrayList<String> two_arr = new ArrayList<>();
    ArrayList<String> three_arr = new ArrayList<>();
    ArrayList<String> four_arr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilevelone);

        // Retrofit's enqueue returns at once and, on Android, delivers its callback on the main
        // thread after onCreate finishes. By then multiLevelRecyclerView, assigned below, is set
        // for onResponse to use.
        loadingdata();
        img_back=findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        one_arr.add("1");
        one_arr.add("2");
        one_arr.add("3");
        one_arr.add("4");
        one_arr.add("5");

        two_arr.add("a");
        two_arr.add("b");
        two_arr.add("c");
        two_arr.add("d");
        two_arr.add("e");

        three_arr.add("Z");
        three_arr.add("Y");
        three_arr.add("X");
        three_arr.add("W");
        three_arr.add("V");

        four_arr.add("11Z");
        four_arr.add("22Y");
        four_arr.add("33X");
        four_arr.add("44W");
        four_arr.add("55V");



        multiLevelRecyclerView = findViewById(R.id.rv_list);

        // Rows are listed vertically; the adapter is attached only later, in onResponse.
        multiLevelRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }





    // builds the three-level category tree from mani_categories
    private List<?> buildCategoryTree(int recursiveCount, int maxRecursionCount) {

        // Each category becomes an Item(0), each of its getChildern entries an Item(1), and each
        // getChild entry an Item(2); the id goes in the second text for MyAdapter's title click.
        // Example: two categories, the first holding three children with one child each, give a
        // list of two top items, the first carrying three children.
        List<RecyclerViewItem> topLevels = new ArrayList<>();
        for (int i = 0; i < mani_categories.size(); i++) {
            Item top = new Item(0);

            // Name and id are passed as arguments of a "%s" format, so a percent sign in them shows
            // as it is.
            top.setText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getName()));
            top.setSecondText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getId()));

            List<RecyclerViewItem> threes = new ArrayList<>();

            for (int k = 0; k < mani_categories.get(i).getChildern().size(); k++) {
                Item three = new Item(1);
                three.setText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getChildern().get(k).getName()));
                three.setSecondText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getChildern().get(k).getId()));
                List<RecyclerViewItem> fours = new ArrayList<>();

                for (int l = 0; l < mani_categories.get(i).getChildern().get(k).getChild().size(); l++) {
                    Item four = new Item(2);
                    four.setText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getChildern().get(k).getChild().get(l).getName()));
                    four.setSecondText(String.format(Locale.ENGLISH, "%s", mani_categories.get(i).getChildern().get(k).getChild().get(l).getId()));
                    fours.add(four);

                }

                // A node's list is attached only after it is complete. A node without children
                // gets an empty list, and MyAdapter then hides its arrow.
                three.addChildren(fours);
                threes.add(three);

            }

            top.addChildren(threes);
            topLevels.add(top);

        }

        // Every element is an Item built here, so the cast to List<Item> in onResponse holds.
        return topLevels;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed here with no action; other ids get the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void loadingdata()
    {
        try
        {

            // The HUD is shown before the request so it covers the whole wait; both callbacks and
            // the outer catch dismiss it.
            hud = Neededclass.loading(Shopbycategories.this);
            hud.show();

            Call<menu_all_retrofit> call= ApiClient.getClient().create(ApiInterface.class).menu();
            call.enqueue(new Callback<menu_all_retrofit>() {
                @Override
                public void onResponse(Call<menu_all_retrofit> call, Response<menu_all_retrofit> response) {

                    try
                    {
                        // Dismissing first removes the spinner whether or not the body is usable;
                        // any exception from dismissing is ignored.
                        hud.dismiss();
                    }catch (Exception e){}

                    // A null body, or a status other than the text "true", leaves the list with no
                    // adapter and logs nothing.
                    if(response.body() != null && response.body().getStatus().equals("true"))
                    {
                        Log.e("success","success");

                        data=response.body().getData();
                        mani_categories=data.getMani_categories();


                        try
                        {
                            // Index 7 needs at least eight categories; the catch ignores the
                            // out-of-range error so shorter lists still reach the build.
                            Log.e("message",("message test"+mani_categories.get(7).getChildern().size()));
                        }
                        catch (Exception e){}


                        try
                        {
                            // Wrapped in try so that fewer than two categories does not stop the
                            // build.
                            Log.e("name of categories",("name"+mani_categories.get(1).getChildern().size()));
                        }
                        catch (Exception e){}

                        List<?> datalist = buildCategoryTree(0, 12);

                        final MyAdapter myAdapter = new MyAdapter(Shopbycategories.this, (List<Item>) datalist, multiLevelRecyclerView);
                        multiLevelRecyclerView.setAdapter(myAdapter);
                        // Tapping a row does not toggle it, so groups open only through the arrow
                        // button's toggleItemsGroup call in MyAdapter.
                        multiLevelRecyclerView.setToggleItemOnClick(false);
                        multiLevelRecyclerView.setAccordion(false);


                    }
                }

                @Override
                public void onFailure(Call<menu_all_retrofit> call, Throwable t) {
                    try
                    {
                        hud.dismiss();
                    }catch (Exception e){}

                    // On failure no adapter is set, so the list stays empty and only the message
                    // is logged.
                    Log.e("failure","failure"+t.getMessage());
                }
            });
        }
        catch (Exception e)
        {
            try
            {
                // hud is still null if creating it threw, so this dismiss is guarded as well.
                hud.dismiss();
            }
            catch (Exception r){}

            Log.e("error","error"+e.getMessage());
        }
    }

}

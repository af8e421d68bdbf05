/*
 * Shows product reviews and lets the signed-in customer delete their own. Each row shows the
 * review text, the author and a star count. The delete icon appears only where the review's
 * customer id equals the one passed to the constructor. Tapping it asks for confirmation; on OK,
 * delete sends the review id to the server and, if the server reports success, removes that entry
 * from the list and refreshes the rows.
 */
package com.example.dentocart.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.delete_retrofit;
import com.example.dentocart.retrofit_model.review_retro;
import com.example.dentocart.util.ExpandableTextView;

import java.util.List;

    public class Reviewadapter extends RecyclerView.Adapter<Reviewadapter.ViewHolder> {
    List<review_retro> review_arr;
    Context context;
    /**
     * Id of the viewing customer, compared with each review's customer id to decide who sees the
     * delete icon.
     */
    String customer_id;

    public Reviewadapter(Context context, List<review_retro> review_arr, String customer_id) {
        this.context = context;
        this.review_arr = review_arr;
        this.customer_id = customer_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_data, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.content_txt.setText(review_arr.get(position).getText());
        holder.name_txt.setText(review_arr.get(position).getAuthor());
        // The rating string sets how many stars are shown, so "4" gives four stars; a value that
        // is not a whole number makes parseInt throw.
        holder.rate_bar.setNumStars(Integer.parseInt(review_arr.get(position).getRating()));
        if (review_arr.get(position).getCustomer_id().equals(customer_id)) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            // recycled views must not keep the delete button of another review
            holder.img_delete.setVisibility(View.GONE);
        }
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the root view's context. OK is a neutral button, and
                // Cancel only closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getRootView().getContext());
                alertDialog.setMessage("Do you want to delete  your comment");
                alertDialog.setTitle("Warning");
                alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the review id and the position captured when this row was bound.
                        delete(review_arr.get(position).getReview_id(),position);
                    }
                });
                alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return review_arr.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_txt;
        ExpandableTextView content_txt;
        ImageView img_delete;
        RatingBar rate_bar;
        LinearLayout linear_ln;

        public ViewHolder(View itemView) {
            super(itemView);
            rate_bar = itemView.findViewById(R.id.rate_bar);
            name_txt = itemView.findViewById(R.id.name_txt);
            content_txt = itemView.findViewById(R.id.content_txt);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }
    /**
     * Sends the delete request asynchronously; only a body with status "true" changes the list.
     * Failures are only logged, and exceptions thrown while creating the call are swallowed, so
     * the user sees no message in those cases.
     */
    public void delete(String review_id, final int position){
        try {
            ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
            retrofit2.Call<delete_retrofit> call = apiinterface.delete(review_id);
            call.enqueue(new retrofit2.Callback<delete_retrofit>() {
                @Override
                public void onResponse(retrofit2.Call<delete_retrofit> call, final retrofit2.Response<delete_retrofit> response) {
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // Removes the entry at the stored position and rebinds all rows, so later
                        // rows move up one place.
                        review_arr.remove(position);
                        notifyDataSetChanged();
                        Log.e("size","before size"+review_arr.size());
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<delete_retrofit> call, Throwable t) {
                    Log.e("error","error"+t.getMessage());

                }
            });
        } catch (Exception exce) {

        }
    }

}

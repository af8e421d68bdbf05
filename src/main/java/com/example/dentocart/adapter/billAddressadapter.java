/*
 * Shows saved addresses as rows with a single-select radio button. Tapping a radio records that
 * row's adapter position in lastSelectedPosition and refreshes every row, so only that row is
 * checked. The same position is then written as a string to the app's shared preferences under
 * Neededclass.paymentposition, where other screens can read the chosen address. Selection is kept
 * only by position, so it follows list order rather than any address id.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.getaddress;
import com.example.dentocart.retrofit_model.getcountry;
import com.example.dentocart.util.Neededclass;

import java.util.List;

public class billAddressadapter extends RecyclerView.Adapter<billAddressadapter.ViewHolder> {
    List<getaddress> address_arr;
    List<getcountry> country_arr;
    private Context context;
    /**
     * -1 is outside every valid position, so no radio is checked until the user taps one.
     */
    private int lastSelectedPosition = -1;

    public billAddressadapter(List<getaddress> address_arr, List<getcountry> country_arr, Context context) {

        this.address_arr = address_arr;
        this.country_arr = country_arr;
        this.context = context;

    }

    @Override
    public billAddressadapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_data, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Joins the name parts with a space and the rest with commas, so each address shows on one
        // line.
        holder.address_txt.setText(address_arr.get(position).getFirstname() + " " + address_arr.get(position).getLastname() + ","
                + address_arr.get(position).getCompany() + "," + address_arr.get(position).getAddress_1() + "," + address_arr.get(position).getAddress_2()
                + "," + address_arr.get(position).getCity() + "," + address_arr.get(position).getPostcode());
        // Recycled holders keep their old radio state, so every bind must set the checked state
        // explicitly or a reused row could show a stale check.
        holder.selectionState.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return address_arr.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView address_txt;
        public RadioButton selectionState;
        /**
         * Built once per holder from the adapter's context, so every holder writes to the same
         * preference file.
         */
        final SharedPreferences.Editor editor1 = context.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();


        public ViewHolder(View itemView) {
            super(itemView);
            address_txt = (TextView) itemView.findViewById(R.id.address_txt);
            selectionState = (RadioButton) itemView.findViewById(R.id.address_select);
            selectionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the holder has no current position, getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), which leaves every row unchecked and stores
                    // "-1".
                    lastSelectedPosition = getAdapterPosition();
                    // A full refresh is what clears the check on the row that was selected before.
                    notifyDataSetChanged();

                    // Position 2 is stored as "2". apply() writes in the background without
                    // blocking the click.
                    editor1.putString(Neededclass.paymentposition, lastSelectedPosition + "");

                    editor1.apply();

                }
            });


        }
    }

}

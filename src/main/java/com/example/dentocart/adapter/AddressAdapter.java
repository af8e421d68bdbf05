/*
 * Lists saved addresses as single-choice rows, each a text line with a radio button. The chosen
 * row is held in lastSelectedPosition. Tapping a radio button updates it, rebinds every row so
 * only that row stays checked, and stores the index in shared preferences for other screens to
 * read.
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

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    List<getaddress> address_arr;
    List<getcountry> country_arr;
    /**
     * -1 means no row is checked, which is the state after construction.
     */
    private int lastSelectedPosition = -1;
    private Context context;

    public AddressAdapter(List<getaddress> address_arr, List<getcountry> country_arr, Context context) {
        this.address_arr = address_arr;
        this.country_arr = country_arr;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_data, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Shows first and last name separated by a space, then company, both address lines, city
        // and postcode separated by commas. An empty field still leaves its comma, and a null
        // value appears as the text "null".
        holder.address_txt.setText(address_arr.get(position).getFirstname() + " " + address_arr.get(position).getLastname() + "," + address_arr.get(position).getCompany() + "," + address_arr.get(position).getAddress_1() + "," + address_arr.get(position).getAddress_2() + "," + address_arr.get(position).getCity() + "," + address_arr.get(position).getPostcode());
        // The radio button value is based on the which element of the array the current rendering
// view corresponds to.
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
         * Each holder creates its own editor when it is built; all of them write to the same
         * preferences file.
         */
        final SharedPreferences.Editor editor1 = context.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

        public ViewHolder(View itemView) {
            super(itemView);
            address_txt = (TextView) itemView.findViewById(R.id.address_txt);
            selectionState=(RadioButton)itemView.findViewById(R.id.address_select);
            selectionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // The index is stored as a string, so tapping the third row saves "2"; apply
                 // writes it in the background.
                 lastSelectedPosition=getAdapterPosition();

                    notifyDataSetChanged();
                    editor1.putString(Neededclass.shippingposition,""+lastSelectedPosition);
                    editor1.apply();
                }
            });
        }
    }
}

/*
 * Shows four identical order-status rows, each with a StateProgressBar labelled with five fixed
 * stage names. onBindViewHolder sets nothing, so the rows look the same and show only what the
 * layout and labels give them.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dentocart.R;
import com.kofigyan.stateprogressbar.StateProgressBar;

public class orderstatusAdapter extends RecyclerView.Adapter<orderstatusAdapter.ViewHolder> {
    Context context;
    /**
     * Five stage labels; "\n" breaks the longer ones onto two lines under the bar.
     */
    String descriptionData[] = {"ordered", "Ready to \nship", "shipped", "out for \ndelivery", "delivered"};

    public orderstatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public orderstatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_data, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(orderstatusAdapter.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 4 and does not depend on any data.
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        StateProgressBar stateProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            stateProgressBar = (StateProgressBar) itemView.findViewById(R.id.loading);
            // The labels never change, so they are set once when the holder is created and binding
            // needs no work.
            stateProgressBar.setStateDescriptionData(descriptionData);

        }
    }
}

/*
 * Shows category items in a MultiLevelRecyclerView. Each row shows an item's text as the title and
 * its second text as the subtitle. The row is tinted and indented by its view type, and an arrow
 * button toggles its children through the recycler view. Shopbycategories creates the adapter with
 * itself, the item list and the recycler view; onCreateViewHolder inflates item_layout into a
 * Holder and onBindViewHolder fills it. Tapping a title starts Dashboard with the subtitle as
 * catid and finishes the activity. A nested abstract listener separates single taps from double
 * taps.
 */
package com.example.dentocart.searchbycategories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends MultiLevelAdapter {

    /**
     * Holds the list passed to the constructor; onBindViewHolder and the expand click read items
     * from it by adapter position.
     */
    private List<Item> mListItems = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds only the last bound row, not the row a later click
     * belongs to.
     */
    private Item mItem;
    private Activity mContext;
    private MultiLevelRecyclerView mMultiLevelRecyclerView;
    private Holder mViewHolder;

    MyAdapter(final Activity context, List<Item> listItems, MultiLevelRecyclerView multiLevelRecyclerView) {
        super(listItems);
        this.mListItems = listItems;
        this.mContext = context;

        this.mMultiLevelRecyclerView = multiLevelRecyclerView;

    }

    /**
     * Finds the row's views once and wires the arrow button. The whole-row listener does nothing,
     * so only the arrow and, after binding, the title react to taps.
     */
    private class Holder extends RecyclerView.ViewHolder {
        TextView mTitle, mSubtitle;
        ImageView mExpandIcon;
        LinearLayout mTextBox, mExpandButton;

        Holder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mSubtitle = itemView.findViewById(R.id.subtitle);
            mExpandIcon = itemView.findViewById(R.id.image_view);
            mTextBox = itemView.findViewById(R.id.text_box);
            mExpandButton = itemView.findViewById(R.id.expand_field);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            mExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs before isExpanded is read, so the arrow shows the state the
                    // toggle leaves, as onBindViewHolder does.
                    mMultiLevelRecyclerView.toggleItemsGroup(getAdapterPosition());
                    setExpandButton(mExpandIcon, mListItems.get(getAdapterPosition()).isExpanded());
                }
            });


        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_layout, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mViewHolder = (Holder) holder;
         mItem = mListItems.get(position);


        // The view type picks the tint: types 1 and 2 each get their own colour, and any other
        // type gets the default.
        int type = getItemViewType(position);

        switch (type) {
            case 1:
                holder.itemView.setBackgroundColor(Color.parseColor("#efefef"));
                break;
            case 2:
                holder.itemView.setBackgroundColor(Color.parseColor("#dedede"));
                break;
            default:
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }


        mViewHolder.mTitle.setText(mItem.getText());
        mViewHolder.mSubtitle.setText(mItem.getSecondText());

        // The arrow shows only when the item reports children and that list is non-empty;
        // otherwise GONE removes it from the layout.
        if (mItem.hasChildren() && mItem.getChildren().size() > 0) {
            setExpandButton(mViewHolder.mExpandIcon, mItem.isExpanded());
            mViewHolder.mExpandButton.setVisibility(View.VISIBLE);
        } else mViewHolder.mExpandButton.setVisibility(View.GONE);
        Log.e("AppLog", mItem.getLevel() + " " + mItem.getPosition() + " " + mItem.isExpanded() + " " +  mItem.getText());

        // title click opens the dashboard for the category id shown in the subtitle



            mViewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,Dashboard.class);
                    // Reads the subtitle through the captured holder rather than mViewHolder,
                    // which later binds overwrite, so it sends the id of the row that was tapped.
                    intent.putExtra("catid",((Holder) holder).mSubtitle.getText().toString());
                    intent.putExtra( "1","first");
                    // NEW_TASK with CLEAR_TASK clears the existing task before Dashboard starts,
                    // and finish() ends this activity as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    mContext.finish();

                }
            });






        float scale = mContext.getResources().getDisplayMetrics().density;

        // indent the text by 20dp per level
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mViewHolder.mTextBox.getLayoutParams();
        // Example: type 2 at density 3.0 gives 2*20*3 + 0.5 = 120.5, which truncates to 120 px;
        // the added .5 rounds the value instead of flooring it.
        marginLayoutParams.leftMargin = (int) (getItemViewType(position) * 20 * scale + .5f);

    }

    /**
     * Open items get the down arrow and closed items the up arrow; the bind and the expand click
     * both use this, so the icons agree.
     */
    private void setExpandButton(ImageView imageView, boolean isOpen) {
        imageView.setImageResource(isOpen ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_up_black_24dp);
    }

    public abstract class DoubleClickListener implements View.OnClickListener {

        private static final long DOUBLE_CLICK_TIME_DELTA = 300; //milliseconds

        long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long clickTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first tap is single. Taps at 1000 and 1200 ms
            // differ by 200, which is under 300, so the second tap is a double.
            if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                onDoubleClick(v);
            } else {
                onSingleClick(v);
            }
            // Updated on every tap, doubles included, so three quick taps give single, double,
            // double.
            lastClickTime = clickTime;
        }

        public abstract void onSingleClick(View v);
        public abstract void onDoubleClick(View v);
    }


}

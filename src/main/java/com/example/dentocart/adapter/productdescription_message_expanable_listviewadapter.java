/*
 * Backs an expandable list with one group, headed "Description", whose single child shows an HTML
 * message passed to the constructor. Group and child views are inflated only when the list
 * supplies no view to reuse. The header text and the HTML rendering are set at that moment, so a
 * reused view keeps what it was first given. The ids are always 0, and children cannot be
 * selected.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.dentocart.R;

import java.util.ArrayList;

public class productdescription_message_expanable_listviewadapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * This one-entry list sets the group count and supplies the header text by group position.
     */
    ArrayList<String> list=new ArrayList<String>()
    {{
        add("Description");
    }};

String message;
    public productdescription_message_expanable_listviewadapter(Context context,String message) {
        this.message=message;
        this.context=context;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, which is the description body.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if(view==null) {
            LayoutInflater inflters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflters.inflate(R.layout.progress_expanable_list_group, null);
            TextView txt=view.findViewById(R.id.lblListHeader);
            txt.setText(list.get(groupPosition));

        }
        return view;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        // The HTML is rendered only when a new child view is inflated; a view handed back for
        // reuse is returned as it is.
        if ( view == null ) {

            LayoutInflater inflters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflters.inflate(R.layout.progress_expanable_list_item,
                    null);

WebView wb=view.findViewById(R.id.web_id);
TextView txt=view.findViewById(R.id.description_txt);

// From API level 24 the flags overload of Html.fromHtml is used, while earlier levels have only
// the single-argument form. COMPACT mode separates block elements with single line breaks.
if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
    txt.setText(Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT));
}else{
    txt.setText(Html.fromHtml(message));
}


        }




        return view;

        }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

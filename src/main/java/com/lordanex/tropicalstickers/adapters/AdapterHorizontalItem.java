/*
 * Binds a fixed array of asset file names to image rows, and Picasso loads each one from the app's
 * assets folder. getView inflates a row only when no recycled view is offered. It stores the row's
 * ImageView in a Holder kept as the view tag, and later binds reuse that holder so the lookup is
 * skipped.
 */
package com.lordanex.tropicalstickers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.utils.Global;
import com.squareup.picasso.Picasso;

public class AdapterHorizontalItem extends ArrayAdapter<String>{


    private LayoutInflater mInflater;
    String[] imageList;
    Context m_context;
    Global m_global;

    public AdapterHorizontalItem(Context context ,String[] objects) {
        super(context, R.layout.horizontal_data_view, objects);
        imageList= objects;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_context = context;
        m_global = (Global) m_context.getApplicationContext();
    }

    @Override
    public int getCount() {
           // The count comes from the same array handed to super, so positions 0 to length-1 are
           // always valid indexes into imageList.
           return imageList.length;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        Holder holder = null;


        if (rowView == null) {

            rowView = mInflater.inflate(R.layout.horizontal_data_view, parent, false);

            holder = new Holder();
            holder.imageView=rowView.findViewById(R.id.ivHorizontalItem);

            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }

        Picasso.with(m_context).load("file:///android_asset/"+imageList[position]).fit().noFade().skipMemoryCache().placeholder(R.drawable.loading).into(holder.imageView);

        return rowView;
    }

    private static class Holder{
       public ImageView imageView;
    }
}

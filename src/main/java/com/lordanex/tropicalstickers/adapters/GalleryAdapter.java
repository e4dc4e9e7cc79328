/*
 * Shows a list of image paths in a grid, one ImageView per cell, each loaded by Picasso. Cells are
 * recycled through a Holder stored as the view tag, and getItem hands back the raw path string at
 * a position.
 */
package com.lordanex.tropicalstickers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordanex.tropicalstickers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    ArrayList<String> pathArray = new ArrayList<>();
    private Context mContext;
    LayoutInflater inflater;


    public GalleryAdapter(Context c, ArrayList<String> pathArray) {
        mContext = c;
        // The list reference is kept rather than copied, so getCount and getView read whatever the
        // caller's list holds at the time they run.
        this.pathArray = pathArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pathArray.size();
    }

    public Object getItem(int position) {
        return pathArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * This field is overwritten on every getView call, so it only ever holds the holder of the
     * cell being bound.
     */
    Holder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.list_item_gallery, null);
            holder.img = convertView.findViewById(R.id.grid_picture);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        // The path goes to Picasso unchanged, so entries must already be in a form Picasso can
        // load. centerInside scales the image to fit whole inside the cell.
        Picasso.with(mContext).load(pathArray.get(position)).fit().centerInside().noFade().skipMemoryCache().placeholder(R.drawable.loading).into(holder.img);
        return convertView;
    }
    public class Holder {
        ImageView img;
    }
}

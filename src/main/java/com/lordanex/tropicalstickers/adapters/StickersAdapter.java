/*
 * Shows stickers from a list of file-system paths in a grid, turning each path into a file URI for
 * Picasso. The caller's list is held by reference and indexed directly by getCount, getItem and
 * getView. That way a grid position given to a click handler maps straight back to a path through
 * getItem. Cell views are recycled with a ViewHolder kept in the view tag.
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

public class StickersAdapter extends BaseAdapter {

    Context m_context;
    LayoutInflater layoutInflater;
    private ArrayList<String> list_sticker_paths;
    private String[] list_sticker_paths_favorites;

    public StickersAdapter(Context context, ArrayList<String> list_sticker_paths) {
        m_context = context;
        this.list_sticker_paths = list_sticker_paths;
    }

    @Override
    public int getCount() {
        return list_sticker_paths.size();

    }

    @Override
    public Object getItem(int position) {
        return list_sticker_paths.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // The inflater is looked up only when a new cell must be built; recycled cells skip
            // it.
            layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item_stickers, null);


            holder.sticker_preview = convertView.findViewById(R.id.stickers_grid_image);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String stickerPath = "file://" + list_sticker_paths.get(position);
        // No skipMemoryCache is set here, so Picasso may reuse cached bitmaps when cells scroll
        // back into view.
        Picasso.with(m_context).load(stickerPath).noFade().fit().centerInside().placeholder(R.drawable.loading).into(holder.sticker_preview);

        return convertView;
    }


    class ViewHolder {
        ImageView sticker_preview;
    }

}

/*
 * Shows the stored favorite stickers in a grid and lets a long press remove one after a yes/no
 * confirmation. The favorites come from MyUtility.getFavoriteList on m_global.main and are copied
 * into an ArrayList. Both the StickersAdapter and the long-press handler read that list by
 * position. After a removal the fragment is detached and then attached again, so onCreateView runs
 * once more and rebuilds the grid from the updated favorites.
 */
package com.lordanex.tropicalstickers.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.adapters.StickersAdapter;
import com.lordanex.tropicalstickers.utils.Global;
import com.lordanex.tropicalstickers.utils.MyUtility;

import java.util.ArrayList;
import java.util.Arrays;

public class FavoritesPackageFragmentList extends Fragment {


    GridView grid;
    String[] categories;
    ArrayAdapter<String> adapter;
    Spinner dropdown;
    Global m_global;
    Context m_context;
    String s;

    AlertDialog.Builder exit_yes_no_dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorites_package, container, false);


        m_global = (Global) getActivity().getApplication();
        m_context = getActivity();


        grid = view.findViewById(R.id.choose_stickers_grid);

        // The list is read once per onCreateView, so the grid shows the favorites as they were
        // stored when this view was built.
        String list_items[]= MyUtility.getFavoriteList(m_global.main);

        // It is final so the long-press listener can capture it. The same list backs the adapter,
        // so a grid position indexes the same entry here as in the grid.
        final ArrayList<String> list_stickers = new ArrayList<String>(Arrays.asList(list_items));

        StickersAdapter adapter = new StickersAdapter(m_context, list_stickers);

        grid.setAdapter(adapter); //setting the GridView data adapter

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Gives a tactile cue that the long press was registered before the dialog
                // appears.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // A fresh builder is made per long press, so each dialog's Yes handler captures
                // that press's position and view.
                exit_yes_no_dialog = new AlertDialog.Builder(m_context);

                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, leaving Yes and No as the only ways out.
                exit_yes_no_dialog.setMessage("Are you sure you want to remove this sticker from favorites?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                               // Removal is by the path value rather than by index. list_stickers
                               // itself is not changed here; the grid only reflects the removal
                               // once the re-attach below rebuilds it.
                               MyUtility.removeFavoriteItem(m_global.main,list_stickers.get(position));
                                // re-attach to reload the favorites grid; detach and attach
                                // in one transaction cancel out, so each runs on its own now
                                getFragmentManager()
                                        .beginTransaction()
                                        .detach(FavoritesPackageFragmentList.this)
                                        .commitNow();
                                getFragmentManager()
                                        .beginTransaction()
                                        .attach(FavoritesPackageFragmentList.this)
                                        .commitNow();

                                // The dialog is dismissed after the rebuild, so it stays on screen
                                // until both transactions have run.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                exit_yes_no_dialog.show();


                // Returning true consumes the long press, so the grid does not also fire an
                // ordinary item click.
                return true;
            }
        });



        return view;
    }




}

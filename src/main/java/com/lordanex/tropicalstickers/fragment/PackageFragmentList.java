/*
 * Shows the stickers of one of five asset packs in a grid, choosing the pack by which of five
 * intent extras the hosting activity carries. The first non-null extra, checked from
 * package_1_intent to package_5_intent, wins. That branch sets exactly one of five selection flags
 * on the Global application object, loads the pack's stickers with
 * MyAwesomeFunctions.getStickersFromAssets and hands them to a StickersAdapter. Every branch
 * installs the same long-press handler. It scans the stored favorites for the pressed sticker,
 * adds it only if absent, and reports either outcome in a toast.
 */
package com.lordanex.tropicalstickers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordanex.tropicalstickers.R;
import com.lordanex.tropicalstickers.adapters.StickersAdapter;
import com.lordanex.tropicalstickers.utils.Global;
import com.lordanex.tropicalstickers.utils.MyAwesomeFunctions;
import com.lordanex.tropicalstickers.utils.MyUtility;

import java.util.ArrayList;

public class PackageFragmentList extends Fragment {


    /**
     * The long-press handlers read this field at press time, so getAdapter returns whichever
     * StickersAdapter the chosen branch installed.
     */
    GridView grid;
    String[] categories;
    ArrayAdapter<String> adapter;
    ImageButton btn_back;
    Spinner dropdown;
    /**
     * This is the application object, so the selection flags set below live on it beyond this
     * fragment's views. Its main field is what MyUtility reads and writes favorites through.
     */
    Global m_global;
    Context m_context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_package_fragment_list, container, false);


        m_global = (Global) getActivity().getApplication();
        m_context = getActivity();


        grid = view.findViewById(R.id.choose_stickers_grid);

        categories = MyAwesomeFunctions.listAssetFiles(m_context, "pack_1");

        // getExtras is called on the launching intent for each of the five keys. The intent must
        // carry an extras bundle, and each key must be absent or hold a String, or the cast
        // throws.
        String package_1=(String)getActivity().getIntent().getExtras().get("package_1_intent");
        String package_2=(String)getActivity().getIntent().getExtras().get("package_2_intent");
        String package_3=(String)getActivity().getIntent().getExtras().get("package_3_intent");
        String package_4=(String)getActivity().getIntent().getExtras().get("package_4_intent");
        String package_5=(String)getActivity().getIntent().getExtras().get("package_5_intent");


        // The else-if chain sets precedence: if both package_1_intent and package_3_intent are
        // present, only pack 1 is shown. If none is present, no adapter or listener is set and the
        // flags keep their previous values.
        if(package_1!=null)
        {
            // All five flags are written so exactly one is true afterwards, which clears any flag
            // left set by a previously opened pack.
            m_global.setSelectedFirst(true);
            m_global.setSelectedSecond(false);
            m_global.setSelectedTheerd(false);
            m_global.setSelectedFour(false);
            m_global.setSelectedFifth(false);

            ArrayList<String> stickers = MyAwesomeFunctions.getStickersFromAssets(m_context, "pack_1");
            StickersAdapter adapter = new StickersAdapter(m_context, stickers);

            grid.setAdapter(adapter); //setting the GridView data adapter


            // A long press never removes anything here; it only adds a sticker that is not yet a
            // favorite.
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                @Override
                                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                                   // Favorites are read again on every press, so a
                                                   // sticker added by an earlier press is found by the
                                                   // scan below and is not stored twice.
                                                   String[] list= MyUtility.getFavoriteList(m_global.main);

                                                    // The adapter's getItem returns the path string at
                                                    // this position, and that exact string is what gets
                                                    // compared and stored.
                                                    String selectedSticker = (String) grid.getAdapter().getItem(position);
                                                    // Declared before the loop so its final value can
                                                    // still be read once the loop ends.
                                                    int int_for=0;

                                                    // A linear scan: break leaves int_for at the first
                                                    // matching index, otherwise the loop ends with
                                                    // int_for equal to list.length.
                                                    for (int_for=0;int_for<list.length;int_for++)
                                                    {
                                                       // The comparison is an exact, case-sensitive match
                                                       // of the path strings.
                                                       if (list[int_for].equals(selectedSticker))
                                                       {
                                                           break;
                                                       }

                                                    }

                                                    // Equality with the length means no match was found.
                                                    // With three favorites and no match, int_for ends at
                                                    // 3 and the sticker is added. A match at index 1
                                                    // leaves 1, so the duplicate message shows. An empty
                                                    // list gives 0 == 0, so the first favorite is always
                                                    // added.
                                                    if (int_for==list.length)
                                                    {
                                                        MyUtility.addFavoriteItem(m_global.main, selectedSticker);

                                                        Toast.makeText(m_context, "Successfully added to favorites", Toast.LENGTH_SHORT).show();

                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(m_context, "You have already added this sticker to favorites!", Toast.LENGTH_SHORT).show();

                                                    }



                                                    // Returning true consumes the long press, so the
                                                    // grid does not also fire an ordinary click.
                                                    return true;
                                                }
                                            }
            );
        }
            else if (package_2!=null)
            {


                // Same setup as pack 1, but only the second flag is turned on.
                m_global.setSelectedFirst(false);
                m_global.setSelectedSecond(true);
                m_global.setSelectedTheerd(false);
                m_global.setSelectedFour(false);
                m_global.setSelectedFifth(false);

                // Loads the pack_2 asset folder; the resulting paths feed both the grid and the
                // handler's getItem lookups.
                ArrayList<String> stickers = MyAwesomeFunctions.getStickersFromAssets(m_context, "pack_2");
                StickersAdapter adapter = new StickersAdapter(m_context, stickers);

                grid.setAdapter(adapter); //setting the GridView data adapter


                grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                     @Override
                   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                                    // Read again per press, as in the pack 1 handler, so
                                                    // earlier additions count as duplicates.
                                                    String[] list= MyUtility.getFavoriteList(m_global.main);

                                                    String selectedSticker = (String) grid.getAdapter().getItem(position);
                                                    int int_for=0;

                                                    // break keeps the match index; with no match,
                                                    // int_for ends at list.length.
                                                    for (int_for=0;int_for<list.length;int_for++)
                                                    {
                                                        if (list[int_for].equals(selectedSticker))
                                                        {
                                                            break;
                                                        }

                                                    }

                                                    // Only when the scan reaches list.length without a
                                                    // match is the sticker stored.
                                                    if (int_for==list.length)
                                                    {
                                                        MyUtility.addFavoriteItem(m_global.main, selectedSticker);

                                                        Toast.makeText(m_context, "Succesfully added to favorites", Toast.LENGTH_SHORT).show();

                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(m_context, "You have already added this sticker to favorites!", Toast.LENGTH_SHORT).show();

                                                    }





                                                    // Consumes the long press so no ordinary click
                                                    // follows.
                                                    return true;
                                                }
                                                                                                           }
                );
            }
            else if (package_3!=null)
            {


                // Only the third flag is turned on and the other four are cleared.
                m_global.setSelectedFirst(false);
                m_global.setSelectedSecond(false);
                m_global.setSelectedTheerd(true);
                m_global.setSelectedFour(false);
                m_global.setSelectedFifth(false);

                // The pack_3 folder supplies this grid's stickers.
                ArrayList<String> stickers = MyAwesomeFunctions.getStickersFromAssets(m_context, "pack_3");
                StickersAdapter adapter = new StickersAdapter(m_context, stickers);

                grid.setAdapter(adapter); //setting the GridView data adapter


                grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                    @Override
                                                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                                        String[] list= MyUtility.getFavoriteList(m_global.main);

                                                        // The grid field is read at press time and holds
                                                        // this branch's adapter, so the item is a pack 3
                                                        // path.
                                                        String selectedSticker = (String) grid.getAdapter().getItem(position);
                                                        int int_for=0;

                                                        for (int_for=0;int_for<list.length;int_for++)
                                                        {
                                                            if (list[int_for].equals(selectedSticker))
                                                            {
                                                                break;
                                                            }

                                                        }

                                                        // The same end-of-scan test as above: reaching
                                                        // list.length means the sticker is new.
                                                        if (int_for==list.length)
                                                        {
                                                            MyUtility.addFavoriteItem(m_global.main, selectedSticker);

                                                            Toast.makeText(m_context, "Succesfully added to favorites", Toast.LENGTH_SHORT).show();

                                                        }
                                                        else
                                                        {
                                                            Toast.makeText(m_context, "You have already added this sticker to favorites!", Toast.LENGTH_SHORT).show();

                                                        }




                                                        // Consumes the long press so no ordinary click
                                                        // follows.
                                                        return true;
                                                    }
                                                }
                );
            }

            else if (package_4!=null)
            {


                // Only the fourth flag is turned on and the other four are cleared.
                m_global.setSelectedFirst(false);
                m_global.setSelectedSecond(false);
                m_global.setSelectedTheerd(false);
                m_global.setSelectedFour(true);
                m_global.setSelectedFifth(false);

                // The pack_4 folder supplies this grid's stickers.
                ArrayList<String> stickers = MyAwesomeFunctions.getStickersFromAssets(m_context, "pack_4");
                StickersAdapter adapter = new StickersAdapter(m_context, stickers);

                grid.setAdapter(adapter); //setting the GridView data adapter


                grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                    @Override
                                                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                                        String[] list= MyUtility.getFavoriteList(m_global.main);

                                                        // Gives the pack 4 path at the pressed position,
                                                        // which is the value compared and stored.
                                                        String selectedSticker = (String) grid.getAdapter().getItem(position);
                                                        int int_for=0;

                                                        for (int_for=0;int_for<list.length;int_for++)
                                                        {
                                                            if (list[int_for].equals(selectedSticker))
                                                            {
                                                                break;
                                                            }

                                                        }

                                                        // An empty favorites list passes this test at once,
                                                        // since the loop never runs and int_for stays 0.
                                                        if (int_for==list.length)
                                                        {
                                                            MyUtility.addFavoriteItem(m_global.main, selectedSticker);

                                                            Toast.makeText(m_context, "Succesfully added to favorites", Toast.LENGTH_SHORT).show();

                                                        }
                                                        else
                                                        {
                                                            Toast.makeText(m_context, "You have already added this sticker to favorites!", Toast.LENGTH_SHORT).show();

                                                        }





                                                        // Consumes the long press so no ordinary click
                                                        // follows.
                                                        return true;
                                                    }
                                                }
                );
            }
            else if (package_5!=null)
            {


                // Only the fifth flag is turned on. As the last branch, this means an intent with
                // none of the five keys skips all setup.
                m_global.setSelectedFirst(false);
                m_global.setSelectedSecond(false);
                m_global.setSelectedTheerd(false);
                m_global.setSelectedFour(false);
                m_global.setSelectedFifth(true);

                // The pack_5 folder supplies this grid's stickers.
                ArrayList<String> stickers = MyAwesomeFunctions.getStickersFromAssets(m_context, "pack_5");
                StickersAdapter adapter = new StickersAdapter(m_context, stickers);

                grid.setAdapter(adapter); //setting the GridView data adapter


                grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                    @Override
                                                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                                        // Read again per press so repeated presses on one
                                                        // sticker produce the duplicate message after the
                                                        // first.
                                                        String[] list= MyUtility.getFavoriteList(m_global.main);

                                                        String selectedSticker = (String) grid.getAdapter().getItem(position);
                                                        int int_for=0;

                                                        for (int_for=0;int_for<list.length;int_for++)
                                                        {
                                                            if (list[int_for].equals(selectedSticker))
                                                            {
                                                                break;
                                                            }

                                                        }

                                                        // A match stops the scan before list.length, which
                                                        // routes to the duplicate message instead of
                                                        // storing.
                                                        if (int_for==list.length)
                                                        {
                                                            MyUtility.addFavoriteItem(m_global.main, selectedSticker);

                                                            Toast.makeText(m_context, "Succesfully added to favorites", Toast.LENGTH_SHORT).show();

                                                        }
                                                        else
                                                        {
                                                            Toast.makeText(m_context, "You have already added this sticker to favorites!", Toast.LENGTH_SHORT).show();

                                                        }




                                                        // Consumes the long press so no ordinary click
                                                        // follows.
                                                        return true;
                                                    }
                                                }
                );
            }



        // The view is returned whether or not any branch matched. With no match, the grid has no
        // adapter and shows no items.
        return view;
    }





}

/*
 * Supplies the pages of SelectStickerActivity's tab pager: page 0 holds a PackageFragmentList and
 * page 1 a FavoritesPackageFragmentList, and the caller sets the page count.
 */
package com.lordanex.tropicalstickers.activities;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lordanex.tropicalstickers.fragment.FavoritesPackageFragmentList;
import com.lordanex.tropicalstickers.fragment.PackageFragmentList;
import com.lordanex.tropicalstickers.utils.Global;

public class Pager extends FragmentStatePagerAdapter {
    int tabCount;
    Context m_context;
    Global m_global;
    SelectStickerActivity selectStickerAct;

    public Pager(FragmentManager fm, int tabCount, SelectStickerActivity selectStickerActHandle) {
        super(fm);
        this.tabCount = tabCount;
        selectStickerAct = selectStickerActHandle;
    }

    @Override
    public Fragment getItem(int position) {

        // Building page 0 calls selectFavoritesMessage and building page 1 calls selectAllMessage,
        // each time the adapter creates that fragment. Positions past 1 return null, so tabCount
        // must be at most 2.
        switch (position) {
            case 0:
                PackageFragmentList packageFragmentList = new PackageFragmentList();
                selectStickerAct.selectFavoritesMessage();
                return packageFragmentList;

            case 1:
                FavoritesPackageFragmentList favoritesPackageFragmentList = new FavoritesPackageFragmentList();
                selectStickerAct.selectAllMessage();
                return favoritesPackageFragmentList;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, which runs getItem again.
        return POSITION_NONE;
    }
}

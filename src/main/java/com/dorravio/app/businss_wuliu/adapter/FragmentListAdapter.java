/*
 * Supplies a ViewPager with a caller-owned list of BaseFragment pages and returns each page by its
 * list index.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorravio.app.common.base.BaseFragment;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter
{
	private List<BaseFragment> fragments;

	public FragmentListAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments)
	{
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	/**
	 * A null list yields zero pages, so the pager never asks getItem for a position and the list
	 * is never read.
	 */
	@Override
	public int getCount()
	{
		return fragments != null ? fragments.size() : 0;
	}
}

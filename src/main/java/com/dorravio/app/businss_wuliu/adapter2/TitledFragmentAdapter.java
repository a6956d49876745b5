/*
 * Backs a titled tab pager with a caller-owned BaseFragment list and takes each tab title from the
 * fragment's title field. It also records the fragment the pager marks as primary in
 * currentFragment.
 */
package com.dorravio.app.businss_wuliu.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorravio.app.common.base.BaseFragment;

import java.util.List;

public final class TitledFragmentAdapter extends FragmentPagerAdapter
{
	private List<BaseFragment> fragments;

	public BaseFragment currentFragment;

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	public TitledFragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments)
	{
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return fragments.get(position).title;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// currentFragment stays null until the pager first calls this method, and it is updated
		// before the superclass handles the primary item.
		if (object instanceof BaseFragment)
		{
			currentFragment = (BaseFragment) object;
		}

		super.setPrimaryItem(container, position, object);
	}
}

/*
 * Pages through a list of images. It builds a zoomable PhotoView for each page the pager asks for
 * and hands String entries to the shared Glide loader, which uses an error placeholder. Views are
 * added to the container on creation and removed when the pager destroys the page.
 */
package com.dorravio.app.businss_wuliu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorravio.app.common.util.GlideImageLoader;
import uk.co.senab.photoview.PhotoView;

import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter
{
	Context context;

	List<Object> images;

	GlideImageLoader imageLoader;

	public PhotoPagerAdapter(Context context, List<Object> images)
	{
		this.context = context;
		this.images = images;
		this.imageLoader = GlideImageLoader.getInstance(context);
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	/**
	 * instantiateItem returns the PhotoView itself as the page key, so comparing by identity is
	 * enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		PhotoView photoView = new PhotoView(context);

		// Only String entries are loaded, and any other entry type leaves the PhotoView blank.
		if (images.get(position) instanceof String)
		{
			imageLoader.loadWithErrorPlaceholder((String) images.get(position), photoView);
		}
		container.addView(photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}

/*
 * Binds BookInfo records into search_result_item rows for a list view, reusing each row's
 * BookViewHolder through the view tag. setItems swaps in a new list and redraws. getView fills the
 * text fields, then sets the cover from IconCache or from the formatted cover url. It also stores
 * the row's position on the action button, where the shared ItemClickListener reads it back.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.IconCache;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result rows for books, each with an action button that opens that row's book.
 */
public class SearchResultAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held as a raw list and cast to BookInfo in getItemAt, so an element of another type fails
	 * there with a ClassCastException.
	 */
	List items = new ArrayList();
	LayoutInflater inflater;
	String tagName;
	
	public SearchResultAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * A position outside the list throws IndexOutOfBoundsException; getItem and getView both go
	 * through here.
	 */
	public BookInfo getItemAt(int position) {
		return (BookInfo) items.get(position);
	}
	
	/**
	 * A null list is ignored, and other lists are kept by reference. An empty tag keeps the
	 * previous tagName, and the tag must not be null.
	 */
	public void setItems(List booklist, String tag) {
		if(booklist != null) {
			if (!tag.equals("")) {
				tagName = tag;
			}
			items = booklist;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final BookInfo info = getItemAt(position);
		BookViewHolder holder;
		if(convertView == null) {
			holder = new BookViewHolder(this);
			// Inflated with a null parent, so the layout root's own layout parameters are dropped
			// and the list view applies its defaults.
			convertView = inflater.inflate(R.layout.search_result_item, null);
			holder.cover 	   = (SmartImageView) convertView.findViewById(R.id.coverView2);
			holder.actionButton = (ImageView) convertView.findViewById(R.id.actionButton);
			holder.title       = (TextView) convertView.findViewById(R.id.postTitle2);
			holder.status      = (TextView) convertView.findViewById(R.id.statusView);
			holder.authorView  = (TextView) convertView.findViewById(R.id.authorView);
			holder.wordCount   = (TextView) convertView.findViewById(R.id.timeLeftView);
			holder.updateTime  = (TextView) convertView.findViewById(R.id.difficulty2);
			holder.lastChapter  = (TextView) convertView.findViewById(R.id.lastChapterView);
			holder.category    = (TextView) convertView.findViewById(R.id.infoView);
			// One listener is attached per inflated row. It finds its book through the button tag
			// set on each bind, so recycled rows open the right book.
			holder.actionButton.setOnClickListener(new ItemClickListener(this, holder));
			
			// The stored holder lets a recycled row skip every findViewById lookup, via the else
			// branch below.
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}
		
		
		// Every text field is set on each bind, which overwrites whatever a recycled row showed
		// before.
		holder.title.setText(info.title);
		holder.status.setText(info.status);
		// Only this exact status text selects the view. Every other status clears the selection,
		// so a recycled row never keeps it.
		if (info.status.equals("连载中"))
			holder.status.setSelected(true);
		else
			holder.status.setSelected(false);
		holder.authorView.setText(info.author);
		holder.wordCount.setText(info.wordCount);
		holder.updateTime.setText(info.updateTime);
		holder.lastChapter.setText(info.lastChapter);
		holder.category.setText(info.category);
		// This formatted address is both the cache key and the address loaded on a miss or an
		// error.
		String url = com.telsario.reader.android.util.AppUtils.formatUrl(info.coverUrl);
		// A cached bitmap is shown when present. On a cache miss, or if the lookup throws, the
		// cover loads from the url with default_bookcover as fallback.
		try {
			Bitmap coverBitmap = IconCache.getInstance().getBitmap(url);
			if(coverBitmap != null) {
				holder.cover.setImageBitmap(coverBitmap);
			} else {
				holder.cover.setImageUrl(com.telsario.reader.android.util.AppUtils.formatUrl(info.coverUrl), Integer.valueOf(R.drawable.default_bookcover));
			}
		} catch (Exception e) {
			holder.cover.setImageUrl(url, Integer.valueOf(R.drawable.default_bookcover));
		}

		// ItemClickListener reads this position back with toString and parseInt.
		holder.actionButton.setTag(Integer.valueOf(position));
		// The returned view is either the newly inflated row or the recycled one, now filled for
		// this position.
		return convertView;
	}
	
	
}

/*
 * Narrows the adapter's full video list to items whose name contains the constraint, ignoring
 * case. The list is built on a worker thread, then publishResults swaps it into displayedVideos
 * and refreshes the view.
 */
package app.video.list;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import com.videoplayer.app.media.library.browse.list.model.VideoItem;

public class VideoFilter extends Filter {

	public final VideoListAdapter adapter;

	public VideoFilter(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		String filterPattern = constraint.toString();
		// Runs on a worker thread: only publishResults changes the adapter.
		List<VideoItem> shown;
		// An empty pattern restores the full list itself, not a copy, so displayedVideos and
		// videos again name the same list.
		if (filterPattern.isEmpty()) {
			shown = adapter.videos;
		} else {
			List<VideoItem> filtered = new ArrayList<>();
			for (VideoItem item : adapter.videos)
				if (item.name.toLowerCase().contains(filterPattern.toLowerCase()))
					filtered.add(item);
			shown = filtered;
		}
		FilterResults filterResults = new FilterResults();
		filterResults.values = shown;
		return filterResults;
	}

	@Override
	public void publishResults(CharSequence constraint, FilterResults results) {
		adapter.displayedVideos = (List<VideoItem>) results.values;
		adapter.notifyDataSetChanged();
	}
}

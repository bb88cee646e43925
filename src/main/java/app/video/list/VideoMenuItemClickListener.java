/*
 * Handles a row's popup menu. The play item replays a tap on the row. Any other item long-presses
 * the row, then passes the item to the list adapter's action-mode callback together with the
 * adapter's current action mode.
 */
package app.video.list;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import fenratec.screen.onmulti.video.play.montage.llc.R;

/** A row's menu: Play as a tap on the row; Delete as the selection's Delete, of that row alone. */
public class VideoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final VideoListAdapter.VideoViewHolder holder;

	public VideoMenuItemClickListener(VideoListAdapter.VideoViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.play)
			return holder.itemView.performClick();
		VideoListAdapter adapter = (VideoListAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
		// The long press has to come first, because adapter.actionMode is read only on the next
		// line, after it.
		holder.itemView.performLongClick();
		return adapter.actionModeCallback.onActionItemClicked(adapter.actionMode, item);
	}
}

/*
 * Shows each playlist item's title in a RecyclerView row and, on a tap, seeks the shared player to
 * that item's index at 0 ms. A row's index doubles as the player's window index, so the list must
 * be in the same order as the sources the player was prepared with. A null list shows no rows
 * instead of failing.
 */
package app.video.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

import fenratec.screen.onmulti.video.play.montage.llc.R;
import fenratec.screen.onmulti.video.play.montage.llc.model.MediaItem;

/**
 * The playlist sheet's titles. A tap moves the player to that item. The list is null when the player
 * was opened with one URI.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.TitleHolder> {

	public final List<MediaItem> items;
	public final SimpleExoPlayer player;

	public PlaylistAdapter(Context context, List<MediaItem> items, SimpleExoPlayer player) {
		this.items = items;
		this.player = player;
	}

	@Override
	public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false));
	}

	@Override
	public void onBindViewHolder(TitleHolder holder, int position) {
		((TextView) holder.itemView).setText(items.get(position).title);
		// The index is read when the tap happens, not captured at bind time, so it stays right if
		// rows shift; a tap on the third row calls seekTo(2, 0).
		holder.itemView.setOnClickListener(v -> player.seekTo(holder.getAdapterPosition(), 0));
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public static class TitleHolder extends RecyclerView.ViewHolder {
		public TitleHolder(View view) {
			super(view);
		}
	}
}

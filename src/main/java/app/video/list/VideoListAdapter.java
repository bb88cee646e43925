/*
 * Binds videos to a RecyclerView in either a row or a grid layout, chosen once at construction,
 * and lets the user play or select them. Rows read from displayedVideos, which starts as the full
 * videos list and is swapped by VideoFilter. A tap plays the shown list from that row. A long
 * press opens an action mode in which taps toggle rows in selectedItems, keyed by displayed
 * position, until the menu plays or deletes the selection or the mode ends and clears it.
 */
package app.video.list;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.videoplayer.app.media.library.browse.list.model.VideoItem;

import fenratec.screen.onmulti.video.play.montage.llc.R;
import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;

public class VideoListAdapter extends RecyclerView.Adapter
		implements Filterable {

	public final Context context;
	public final List<VideoItem> videos;
	/**
	 * Same list as videos until a filter publishes results; every position used by binding, clicks
	 * and selectedItems indexes this list, not videos.
	 */
	public List<VideoItem> displayedVideos;
	public final Boolean listLayout;
	public boolean selectionMode = false;
	public ActionMode actionMode;
	/**
	 * Holds only true values, since deselecting deletes the key, so size() is the selected count.
	 */
	public final SparseBooleanArray selectedItems = new SparseBooleanArray();

	public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.context_menu, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework that the menu inflated in onCreateActionMode
			// needs no update.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.play: {
					ArrayList<VideoItem> playlist = new ArrayList<>();
					// SparseBooleanArray keeps its keys sorted, so the playlist follows list
					// order: with rows 5 and 2 selected, row 2 comes first.
					for (int i = 0; i < selectedItems.size(); i++)
						playlist.add(displayedVideos.get(selectedItems.keyAt(i)));
					Intent intent = new Intent(context, Video_playeractivity.class);
					intent.putExtra("list", playlist);
					intent.putExtra("position", 0);
					context.startActivity(intent);
					actionMode.finish();
					return true;
				}
				case R.id.delete: {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("Delete videos from device?");
					dialog.setMessage(selectedItems.size() + " videos will be deleted permanently from device.");
					dialog.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							for (int i = 0; i < selectedItems.size(); i++) {
								// Paths are read before any row is removed, so the selected
								// positions still match displayedVideos here.
								File item = new File(displayedVideos.get(selectedItems.keyAt(i)).path);
								String[] selectionArgs = new String[]{item.getAbsolutePath()};
								ContentResolver resolver = context.getContentResolver();
								Uri baseUri = MediaStore.Files.getContentUri("external");
								// Remove the file's entry from the media store, and the file if it stays
								resolver.delete(baseUri, "_data=?", selectionArgs);
								if (item.exists())
									item.delete();
							}
							// Walks backward so removing index i does not shift the lower indexes
							// still to be checked; each removed item is then also removed by value
							// from the full list.
							for (int i = displayedVideos.size() - 1; i > -1; i--)
								if (selectedItems.get(i)) videos.remove(displayedVideos.remove(i));
							VideoListAdapter.this.notifyDataSetChanged();
							actionMode.finish();
						}
					});
					dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					dialog.show();
					return true;
				}
				default:
					return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Runs however the mode ends, including after play or delete; clearing the state and
			// rebinding hides the checkboxes and shows the overflow buttons again.
			actionMode = null;
			selectionMode = false;
			selectedItems.clear();
			VideoListAdapter.this.notifyDataSetChanged();
		}
	};
	public int backgroundColor;

	public VideoListAdapter(Context context, List<VideoItem> videos, int columns, boolean listLayout, int backgroundColor) {
		this.context = context;
		this.videos = videos;
		this.displayedVideos = videos;
		this.listLayout = listLayout;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final VideoViewHolder HOLDER = (VideoViewHolder) holder;
		// Stored so the listeners set in the holder's constructor know which displayed row they
		// act on.
		HOLDER.position = position;
		HOLDER.nameView.setText(displayedVideos.get(position).name);
		HOLDER.durationView.setText(displayedVideos.get(position).duration);
		// sizeView and dateView exist only for the list layout, matching the holder's constructor.
		if (listLayout) {
			HOLDER.sizeView.setText(String.format("Size: %s", displayedVideos.get(position).size));
			HOLDER.dateView.setText(String.format("Modified: %s", displayedVideos.get(position).modified));
		}
		Glide.with(context).load(displayedVideos.get(position).path).into(HOLDER.thumbnail);
		if (selectionMode) {
			HOLDER.overflow.setVisibility(View.INVISIBLE);
			HOLDER.delete.setVisibility(View.VISIBLE);
		} else {
			HOLDER.overflow.setVisibility(View.VISIBLE);
			HOLDER.delete.setVisibility(View.INVISIBLE);
		}

		// Reapplied on every bind because recycled views keep the selected and checked state of
		// their previous row.
		if (selectedItems.get(position)) {
			HOLDER.itemView.setSelected(true);
			HOLDER.delete.setChecked(true);
		} else {
			HOLDER.itemView.setSelected(false);
			HOLDER.delete.setChecked(false);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view;
		// The layout flag also decides which container gets backgroundColor: the whole row in list
		// mode, only the name card in grid mode.
		if (listLayout) {
			view = layoutInflater.inflate(R.layout.video_listview, parent, false);
			ConstraintLayout layout = view.findViewById(R.id.play);
			layout.setBackgroundColor(backgroundColor);
		} else {
			view = layoutInflater.inflate(R.layout.video_gridview, parent, false);
			RelativeLayout nameCard = view.findViewById(R.id.name_card_lay);
			nameCard.setBackgroundColor(backgroundColor);
		}
		return new VideoViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return displayedVideos.size();
	}

	@Override
	public Filter getFilter() {
		// Creates a fresh filter on each call; it reads and replaces this adapter's lists
		// directly.
		return new VideoFilter(this);
	}

	public class VideoViewHolder
			extends RecyclerView.ViewHolder {
		public final ImageView thumbnail;
		public final ImageView overflow;
		public final TextView nameView;
		public final TextView durationView;
		public int position;
		public TextView sizeView, dateView;
		public final CheckBox delete;

		public VideoViewHolder(final View view) {
			super(view);
			thumbnail = view.findViewById(R.id.thumb);
			overflow = view.findViewById(R.id.extra);
			nameView = view.findViewById(R.id.name);
			durationView = view.findViewById(R.id.duration);
			delete = view.findViewById(R.id.delete);
			// In grid layout these stay null.
			if (listLayout) {
				sizeView = view.findViewById(R.id.size);
				dateView = view.findViewById(R.id.date);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Outside selection mode the player receives the whole displayed list,
					// filtered or not, along with the tapped row's index.
					if (!selectionMode) {
						Intent intent = new Intent(context, Video_playeractivity.class);
						intent.putExtra("list", (Serializable) displayedVideos);
						intent.putExtra("position", position);
						context.startActivity(intent);
					} else {
						if (selectedItems.get(position)) {
							view.setSelected(false);
							delete.setChecked(false);
							selectedItems.delete(position);
							// Deselecting the last row ends the mode, whose destroy callback
							// clears the selection state; returning early skips setting a title on
							// the ending mode.
							if (selectedItems.size() == 0) {
								actionMode.finish();
								VideoListAdapter.this.notifyDataSetChanged();
								return;
							}
						} else {
							view.setSelected(true);
							delete.setChecked(true);
							selectedItems.put(position, true);
						}
						actionMode.setTitle(String.format("%d selected", selectedItems.size()));
					}
				}
			});
			overflow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PopupMenu popup = new PopupMenu(context, overflow);
					MenuInflater inflater = popup.getMenuInflater();
					inflater.inflate(R.menu.popup, popup.getMenu());
					// The handler is given this holder, whose position field is updated on every
					// bind.
					popup.setOnMenuItemClickListener(new VideoMenuItemClickListener(VideoViewHolder.this));
					popup.show();
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Only the first long press starts the action mode, and rebinding all rows
					// then shows their checkboxes. Later long presses just toggle the row, like a
					// tap in selection mode.
					if (actionMode == null) {
						// The context must be an AppCompatActivity, or this cast throws.
						AppCompatActivity activity = (AppCompatActivity) context;
						actionMode = activity.startSupportActionMode(actionModeCallback);
						VideoListAdapter.this.notifyDataSetChanged();
					}
					selectionMode = true;
					if (selectedItems.get(position)) {
						delete.setChecked(false);
						view.setSelected(false);
						selectedItems.delete(position);
						// For example, long-pressing row 3 twice selects and then deselects it;
						// the count drops to 0 and the mode finishes.
						if (selectedItems.size() == 0) {
							actionMode.finish();
							return true;
						}
					} else {
						delete.setChecked(true);
						view.setSelected(true);
						selectedItems.put(position, true);
					}
					actionMode.setTitle(String.format("%d selected", selectedItems.size()));
					return true;
				}
			});
		}
	}
}

/*
 * Feeds a list view of either voices or albums for the editing screen, chosen by constructor. The
 * voice constructor leaves mType null; remove and getView use the album list only when mType
 * equals ALBUM in any case. The owner shares its data and selection lists by reference, changes
 * their order through remove and insert, and switches row appearance with setViewStatus. Each row
 * shows a title and cover, or a title, author and duration, plus a selection mark or a move handle
 * depending on that status.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

/*
 * 连播、专辑排序管理适配器
 * */
public class AlbumEditVoiceAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied, so remove and insert change the caller's lists too.
	 */
	private List<VoiceInfo> mVoiceList = null;
	private List<VoiceInfo> mSelectVoiceList = null;
	private List<Album> mAlbumList;
	private List<Album> mSelectAlbumList;

	private Context mContext;
	/**
	 * Row mode: delete, duplicate, shift or sortManual; any other value, including the initial
	 * def, takes the default branch in getView.
	 */
	private String mViewStatus = "def";//item显示状态

	private String mType;

	AlbumEditVoiceAdapter(List<VoiceInfo> list, Context context, List<VoiceInfo> selectList) {
		mVoiceList = list;
		mContext = context;
		mSelectVoiceList = selectList;
	}


	AlbumEditVoiceAdapter(Context context, List<Album> list, List<Album> selectList, String type) {
		mAlbumList = list;
		mContext = context;
		mSelectAlbumList = selectList;
		mType = type;
	}

	//删除一个元素
	public void remove(int position) {
		// Removing an index shifts later rows up; e.g. with [A, B, C], remove(0) leaves [B, C].
		// The index must lie within the chosen list.
		if (mType != null && mType.equalsIgnoreCase("ALBUM")) {
			mAlbumList.remove(position);
		} else {
			mVoiceList.remove(position);
		}
		notifyDataSetChanged();
	}

	//插入一个元素
	void insert(VoiceInfo voiceInfo, int position) {
		// Valid positions run from 0 to the list size inclusive; with [B, C], insert(x, 2) appends
		// to give [B, C, x].
		mVoiceList.add(position, voiceInfo);
		notifyDataSetChanged();
	}

	void insert(Album album, int position) {
		mAlbumList.add(position, album);
		notifyDataSetChanged();
	}

	//设置view的状态
	void setViewStatus(String viewStatus) {
		// There is no notifyDataSetChanged here, so visible rows keep their old look until the
		// caller refreshes the adapter.
		mViewStatus = viewStatus;
	}

	@Override
	public int getCount() {
		// Counts the album list whenever no voice list was given, whatever mType holds.
		return (mVoiceList == null ? mAlbumList : mVoiceList).size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Recycles rows through a holder stored as the view's tag. Each status branch sets the
	 * background, handle visibility and selection visibility every time, so a recycled row keeps
	 * no settings from another mode.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mType != null && mType.equalsIgnoreCase("ALBUM")) {
			ViewAlbums holder;

			if (convertView == null) {
				// Inflated with no parent, so the layout root's layout_ params are not applied.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.album_edit_item_adapter, null);
				holder = new ViewAlbums();
				holder.mSelectIcon = (ImageView) convertView.findViewById(R.id.item_select_icon);
				holder.mAlbumIcon = (RoundedImageView) convertView.findViewById(R.id.album_icon_round);
				holder.mAlbumTitle = (TextView) convertView.findViewById(R.id.album_name);
				holder.mEdifyVoiceListItemMove = (ImageView) convertView.findViewById(R.id.edify_voice_list_item_move_btn);
				convertView.setTag(holder);

			} else {
				holder = (ViewAlbums) convertView.getTag();
			}

			Album album = mAlbumList.get(position);
			if (album != null) {
				holder.mAlbumTitle.setText(album.getName());
				String cover = album.getCoverUrl();
				UtImageLoader.displayImage(mContext, cover, holder.mAlbumIcon, R.drawable.icon_cover_def_1);
			}

			// In album mode the selection mark is shown for delete, duplicate and shift alike. It
			// is ticked when the selection list contains this album, as judged by List.contains
			// and the item's equals.
			switch (mViewStatus) {
				case "delete":
				case "duplicate":
				case "shift": {
					convertView.setBackgroundColor(Color.WHITE);
					holder.mEdifyVoiceListItemMove.setVisibility(View.GONE);
					holder.mSelectIcon.setVisibility(View.VISIBLE);
					if (mSelectAlbumList != null && mSelectAlbumList.contains(album)) {
						holder.mSelectIcon.setImageResource(R.drawable.ui_is_select);
					} else {
						holder.mSelectIcon.setImageResource(R.drawable.ui_no_select);
					}
					break;
				}
				case "sortManual": {
					convertView.setBackgroundColor(Color.TRANSPARENT);
					holder.mEdifyVoiceListItemMove.setVisibility(View.VISIBLE);
					holder.mSelectIcon.setVisibility(View.GONE);
					break;
				}
				default: {
					convertView.setBackgroundColor(Color.WHITE);
					holder.mEdifyVoiceListItemMove.setVisibility(View.GONE);
					holder.mSelectIcon.setVisibility(View.GONE);
					break;
				}
			}
		} else {
			ViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.edify_voice_list_adapter, null);
				holder = new ViewHolder();
				holder.mEdifyVoiceListSelectImg = (ImageView) convertView.findViewById(R.id.edify_voice_list_select_img);
				holder.mEdifyVoiceListItemTitle = (TextView) convertView.findViewById(R.id.edify_voice_list_item_title);
				holder.mEdifyVoiceListAuthor = (TextView) convertView.findViewById(R.id.edify_voice_list_item_author);
				holder.mEdifyVoiceListItemMove = (ImageView) convertView.findViewById(R.id.edify_voice_list_item_move_btn);
				holder.mEdifyVoiceListDuration = (TextView) convertView.findViewById(R.id.edify_voice_list_item_time);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final VoiceInfo voiceInfo = mVoiceList.get(position);
			if (voiceInfo != null) {
				String title = voiceInfo.getName();
				holder.mEdifyVoiceListItemTitle.setText(title);
				String authorName = voiceInfo.getAnnouncerName();
				holder.mEdifyVoiceListAuthor.setText(authorName);
				//播主标志
				Drawable authorDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.icon_item_author);
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to its minimum size; with empty bounds the icon would take no space.
				authorDrawable.setBounds(0, 0, authorDrawable.getMinimumWidth(), authorDrawable.getMinimumHeight());
				holder.mEdifyVoiceListAuthor.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
				holder.mEdifyVoiceListAuthor.setCompoundDrawables(authorDrawable, null, null, null);
				// Fractional seconds are dropped before formatting; e.g. 125.9 becomes 125.
				int durationSec = (int) Math.floor(voiceInfo.getDuration());
				holder.mEdifyVoiceListDuration.setText(UtStringHelper.formatDuration(durationSec));

				//时长标志
				Drawable playDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.find_main_voice_duration_sign);
				playDrawable.setBounds(0, 0, playDrawable.getMinimumWidth(), playDrawable.getMinimumHeight());
				holder.mEdifyVoiceListDuration.setCompoundDrawables(playDrawable, null, null, null);
				holder.mEdifyVoiceListDuration.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));

				// Voice rows show the selection mark only for delete; duplicate and shift fall to
				// the default branch here, unlike album rows.
				switch (mViewStatus) {
					case "delete": {
						convertView.setBackgroundColor(Color.WHITE);
						holder.mEdifyVoiceListItemMove.setVisibility(View.GONE);
						holder.mEdifyVoiceListSelectImg.setVisibility(View.VISIBLE);
						if (mSelectVoiceList != null && mSelectVoiceList.contains(voiceInfo)) {
							holder.mEdifyVoiceListSelectImg.setImageResource(R.drawable.ui_is_select);
						} else {
							holder.mEdifyVoiceListSelectImg.setImageResource(R.drawable.ui_no_select);
						}
						break;
					}
					case "sortManual": {
						convertView.setBackgroundColor(Color.TRANSPARENT);
						holder.mEdifyVoiceListItemMove.setVisibility(View.VISIBLE);
						holder.mEdifyVoiceListSelectImg.setVisibility(View.GONE);
						break;
					}
					default: {
						convertView.setBackgroundColor(Color.WHITE);
						holder.mEdifyVoiceListItemMove.setVisibility(View.GONE);
						holder.mEdifyVoiceListSelectImg.setVisibility(View.GONE);
						break;
					}
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView mEdifyVoiceListItemTitle;
		TextView mEdifyVoiceListAuthor;
		TextView mEdifyVoiceListDuration;
		ImageView mEdifyVoiceListSelectImg;
		ImageView mEdifyVoiceListItemMove;
	}

	class ViewAlbums {
		RoundedImageView mAlbumIcon;
		TextView mAlbumTitle;
		ImageView mSelectIcon;
		ImageView mEdifyVoiceListItemMove;
	}

}

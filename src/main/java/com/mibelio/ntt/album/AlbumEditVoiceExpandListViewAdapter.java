/*
 * Drives an expandable list in which each group is one album and its voices are the children.
 * Group rows show the album name and an arrow that reflects expansion. While a group is expanded
 * they also show a sort control, whose click is forwarded, with the group position and expansion
 * state, to the listener set through setGroupItemSortListener. Child rows show a voice's title,
 * author and floored duration and are not selectable. Ids are plain positions and are declared
 * unstable.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.AlbumVoices;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;

import java.util.List;

/**
 * 连播、专辑排序管理可分组扩展适配器
 */
public class AlbumEditVoiceExpandListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Shared by reference with the caller; changes there appear after notifyDataSetChanged.
	 */
	private List<AlbumVoices> mAlbumSortVoiceList;
	private Context mContext;

	//分组条目点击监听器
	GroupItemClickListener mGroupItemClickListener;

	AlbumEditVoiceExpandListViewAdapter(List<AlbumVoices> list, Context context) {
		mAlbumSortVoiceList = list;
		mContext = context;
	}

	interface GroupItemClickListener {
		//监听相应的分组号和展开状态
		void onGroupItemClick(int groupPosition, boolean isExpanded);
	}

	//设置分组条目点击事件
	public void setGroupItemSortListener(GroupItemClickListener groupItemClickListener) {
		// May be set or replaced at any time: the click handler reads this field at click time,
		// not when the row was bound.
		mGroupItemClickListener = groupItemClickListener;
	}


	@Override
	public int getGroupCount() {
		if (mAlbumSortVoiceList != null) {
			return mAlbumSortVoiceList.size();
		}
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null voice list counts as zero children, so that group expands to nothing.
		if (mAlbumSortVoiceList != null && mAlbumSortVoiceList.get(groupPosition).getVoiceInfo() != null) {
			return mAlbumSortVoiceList.get(groupPosition).getVoiceInfo().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (mAlbumSortVoiceList != null) {
			return mAlbumSortVoiceList.get(groupPosition);
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (mAlbumSortVoiceList != null) {
			return mAlbumSortVoiceList.get(groupPosition).getVoiceInfo().get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are positions, so they change whenever items move; returning false tells the list not to
	 * rely on them across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_group_item_view, parent, false);
			holder = new GroupViewHolder();
			holder.mGroupIcon = (ImageView) convertView.findViewById(R.id.group_item_icon);
			holder.mGroupTitle = (TextView) convertView.findViewById(R.id.group_item_title);
			holder.mGroupSort = (TextView) convertView.findViewById(R.id.group_item_sort);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Reached only for positions below getGroupCount, which is zero when the list is null.
		final AlbumVoices albumSortVoice = mAlbumSortVoiceList.get(groupPosition);
		if (albumSortVoice != null) {
			holder.mGroupTitle.setText(albumSortVoice.getAlbumName());

			// The arrow and the sort control's visibility follow the expanded flag passed in by
			// the list, so they change on the next bind after expanding or collapsing.
			if (isExpanded) {
				holder.mGroupIcon.setImageResource(R.drawable.icon_up);
				holder.mGroupSort.setVisibility(View.VISIBLE);

			} else {
				holder.mGroupIcon.setImageResource(R.drawable.icon_right);
				holder.mGroupSort.setVisibility(View.GONE);
			}

			// A new handler is set on each bind, replacing any left on a recycled row. It captures
			// this bind's position and expanded flag, e.g. group 2 bound while expanded reports
			// (2, true).
			holder.mGroupSort.setOnClickListener(v -> {
				if (mGroupItemClickListener != null) {
					mGroupItemClickListener.onGroupItemClick(groupPosition, isExpanded);
				}
			});

		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// Reuses the voice row layout but binds only title, author and duration, so its other
			// views stay as the layout defines them.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.edify_voice_list_adapter, null);
			holder = new ChildViewHolder();
			holder.mChildItemTitle = (TextView) convertView.findViewById(R.id.edify_voice_list_item_title);
			holder.mChildItemAuthor = (TextView) convertView.findViewById(R.id.edify_voice_list_item_author);
			holder.mChildItemDuration = (TextView) convertView.findViewById(R.id.edify_voice_list_item_time);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		final VoiceInfo voiceInfo = mAlbumSortVoiceList.get(groupPosition).getVoiceInfo().get(childPosition);
		if (voiceInfo != null) {
			String title = voiceInfo.getName();
			holder.mChildItemTitle.setText(title);
			String authorName = voiceInfo.getAnnouncerName();
			holder.mChildItemAuthor.setText(authorName);
			//播主标志
			Drawable authorDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.icon_item_author);
			authorDrawable.setBounds(0, 0, authorDrawable.getMinimumWidth(), authorDrawable.getMinimumHeight());
			holder.mChildItemAuthor.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
			holder.mChildItemAuthor.setCompoundDrawables(authorDrawable, null, null, null);
			// Duration is floored to whole seconds before formatting, so 59.99 becomes 59.
			int durationSec = (int) Math.floor(voiceInfo.getDuration());
			holder.mChildItemDuration.setText(UtStringHelper.formatDuration(durationSec));

			//时长标志
			Drawable playDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.find_main_voice_duration_sign);
			playDrawable.setBounds(0, 0, playDrawable.getMinimumWidth(), playDrawable.getMinimumHeight());
			holder.mChildItemDuration.setCompoundDrawables(playDrawable, null, null, null);
			holder.mChildItemDuration.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
		}
		return convertView;
	}

	/**
	 * Child rows report as disabled to the list, so taps on them are not handled as item clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	//分组内容
	class GroupViewHolder {
		ImageView mGroupIcon;
		TextView mGroupTitle;
		TextView mGroupSort;
	}

	//分组子类内容
	class ChildViewHolder {
		TextView mChildItemTitle;
		TextView mChildItemAuthor;
		TextView mChildItemDuration;
	}
}

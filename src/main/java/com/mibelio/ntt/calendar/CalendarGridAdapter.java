/*
 * Renders a list of day entries as a calendar grid of seven cells per row. getView inflates a cell
 * view or reuses one, caching its child views in a ViewHolder stored as the view tag. It shows the
 * left divider only in the first column and the top divider only in the first row. setItemTypeView
 * then fills the cell from the entry's first Cell: title, uid-based background color, finish
 * markers and a marker for several entries. When the context is a BaseAutoTrackerActivity, the
 * cell view is also bound for click tracking with the cell's uid and name.
 */
package com.mibelio.ntt.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.ScheduleCell;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<ScheduleCell> mScheduleList;
	/**
	 * Palette read by getBgColor modulo its length, so it needs at least one entry.
	 */
	private int mBgColors[];
	/**
	 * A uid's index in this list chooses its palette entry.
	 */
	private List<Long> mIds;
	public CalendarGridAdapter(Context context,  List<ScheduleCell> scheduleList, int bgColors[], List<Long> ids) {
		this.mContext = context;
		this.mScheduleList = scheduleList;
		this.mBgColors = bgColors;
		this.mIds = ids;
	}

	@Override
	public int getCount() {
		// A null schedule list gives an empty grid.
		if (mScheduleList != null) {
			return mScheduleList.size();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_item_view, parent, false);
			// This id lets the tracking binding below find the cell's root view.
			convertView.setId(R.id.schedule_cell_item_layout);
			
			holder = new ViewHolder();
			
			holder.mCalendarItemTitle = (TextView) convertView.findViewById(R.id.calendar_item_course_title);
			holder.mCalendarItemLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_item_course_layout);
			holder.mCalendarItemMultipleIcon = (ImageView) convertView.findViewById(R.id.calendar_item_course_multiple_icon);
			holder.mCalendarItemAllFinish = (RelativeLayout) convertView.findViewById(R.id.calendar_course_item_all_finish_layout);
			holder.mCalendarItemKnobFinish = (ImageView) convertView.findViewById(R.id.calendar_course_item_knob_finish);
			holder.mCalendarItemDay = (TextView) convertView.findViewById(R.id.calendar_item_course_day);
			holder.mCalendarItemPreviewFinish = (ImageView) convertView.findViewById(R.id.calendar_course_item_preview_finish);
			holder.mCalendarLineLeft = (ImageView) convertView.findViewById(R.id.calendar_item_line_left);
			holder.mCalendarLineTop  = (ImageView) convertView.findViewById(R.id.calendar_item_line_top);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only positions 0, 7, 14 and so on draw a left line, for example position 8 gives 8 % 7 =
		// 1 and hides it.
		if (position % 7 == 0) {
			holder.mCalendarLineLeft.setVisibility(View.VISIBLE);
		} else {
			holder.mCalendarLineLeft.setVisibility(View.GONE);
		}
		
		// Row index: position 6 is row 0 and shows the top line, position 7 is row 1 and hides it.
		int line = position/7;
		if (line == 0) {
			holder.mCalendarLineTop.setVisibility(View.VISIBLE);
		} else {
			holder.mCalendarLineTop.setVisibility(View.GONE);
		}
		
		// The entry may be null; setItemTypeView leaves such a cell blank.
		setItemTypeView(mScheduleList.get(position), convertView, holder, position);
		
		return convertView;
	}



	@Override
	public Object getItem(int position) {
		// Every position returns null here and id 0 below, so data must be read from the schedule
		// list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Child views looked up once per inflated cell and reused on recycling.
	 */
	class ViewHolder {
		TextView mCalendarItemTitle;
		RelativeLayout mCalendarItemLayout;
		ImageView mCalendarItemMultipleIcon;
		RelativeLayout mCalendarItemAllFinish;
		ImageView mCalendarItemKnobFinish;
		TextView mCalendarItemDay;
		ImageView mCalendarItemPreviewFinish;
		ImageView mCalendarLineLeft;
		ImageView mCalendarLineTop;
		
	}
	
	
	private void setItemTypeView(ScheduleCell scheduleCell, View grandView, ViewHolder viewHolder, int cellPosition) {
		// Clear what a recycled view may still show from an earlier day.
		viewHolder.mCalendarItemTitle.setText("");
		viewHolder.mCalendarItemLayout.setBackgroundColor(Color.TRANSPARENT);
		viewHolder.mCalendarItemLayout.setAlpha(1f);
		viewHolder.mCalendarItemAllFinish.setVisibility(View.GONE);
		viewHolder.mCalendarItemPreviewFinish.setVisibility(View.GONE);
		viewHolder.mCalendarItemMultipleIcon.setVisibility(View.GONE);
		
		if (scheduleCell == null) {
			return;
		}
		
		List<Cell> cells = scheduleCell.getCellList();
		if (cells == null || cells.isEmpty()) {
			return ;
		}
	
		// Only the first entry is drawn; further entries just turn on the multiple icon below.
		Cell cell = scheduleCell.getCellList().get(0);
		
		viewHolder.mCalendarItemTitle.setText(cell.getName());
		
		viewHolder.mCalendarItemDay.setVisibility(View.GONE);
		
		viewHolder.mCalendarItemLayout.setBackgroundColor(getBgColor(cell.getUid()));
		// Filled days are drawn at half opacity; the reset above restores full opacity for empty
		// ones.
		viewHolder.mCalendarItemLayout.setAlpha(0.5f);
		
		if (cell.getStatus() != null) {
			if (cell.getStatus().equals("finished")) {
				viewHolder.mCalendarItemAllFinish.setVisibility(View.VISIBLE);
				viewHolder.mCalendarItemPreviewFinish.setVisibility(View.GONE);	
			} else {
				viewHolder.mCalendarItemAllFinish.setVisibility(View.GONE);
				
				// The preview marker shows once one more step completes the total: total 5 with
				// progress 4 gives 5 <= 5 and shows it, while progress 3 gives 5 <= 4 and hides
				// it. A total of 0 never shows it.
				if (cell.getProgressTotal() > 0 && cell.getProgressTotal() <= (cell.getProgress() + 1)) {
					viewHolder.mCalendarItemPreviewFinish.setVisibility(View.VISIBLE);	
				} else {
					viewHolder.mCalendarItemPreviewFinish.setVisibility(View.GONE);	
				}
			}
		} else {
			// With no status, the same progress rule applies as for an unfinished cell.
			viewHolder.mCalendarItemAllFinish.setVisibility(View.GONE);
			
			if (cell.getProgressTotal() > 0 && cell.getProgressTotal() <= (cell.getProgress() + 1)) {
				viewHolder.mCalendarItemPreviewFinish.setVisibility(View.VISIBLE);	
			} else {
				viewHolder.mCalendarItemPreviewFinish.setVisibility(View.GONE);	
			}
		}
		
		if (scheduleCell.getCellList().size() > 1) {
			viewHolder.mCalendarItemMultipleIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mCalendarItemMultipleIcon.setVisibility(View.GONE);
		}
		
		
		//* 兼容 无痕埋点 点击事件 绑定 */
		if (mContext instanceof BaseAutoTrackerActivity) {
			// The tracking payload holds the uid and name, bound together with the cell position.
			Map<String, Object> eventDataMap = new HashMap<String, Object>();

			eventDataMap.put("uid", cell.getUid());
			eventDataMap.put("name", cell.getName());
			
			TrackBindDataHelper.bindTrackButtonViewContent(
				(BaseAutoTrackerActivity) mContext, grandView, R.id.schedule_cell_item_layout, cellPosition, eventDataMap);
		}
		//* 兼容 无痕埋点 点击事件 绑定 */
		
		
	}
	
	private int getBgColor(long uid) {
		// The long uid is boxed to Long for the lookup. An unknown uid takes index size, so all
		// unknown uids share one color. With ids [10, 20] and three colors, uid 20 gives colors[1]
		// and uid 99 gives colors[2].
		int position = mIds.indexOf(uid);
		if (position < 0) {
			position = mIds.size();
		}
		
		return mBgColors[position % mBgColors.length];
	}
}

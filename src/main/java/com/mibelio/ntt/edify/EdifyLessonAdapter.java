/*
 * Feeds a list of lessons into an AdapterView, one Button per lesson. getView recycles rows
 * through a ViewHolder stored in each row's tag and labels the Button with the lesson uid. It
 * styles the Button for today or for another day. When a click listener was supplied, it attaches
 * that listener with the uid stored as the Button's tag.
 */
package com.mibelio.ntt.edify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.LessonBasic;

import java.util.List;

public class EdifyLessonAdapter extends BaseAdapter {

    private final List<LessonBasic> lessonBasics;
    /**
     * Fixed for the adapter's lifetime; it selects the highlight text colour and ring background
     * for every row at once.
     */
    private boolean today = false;
    /**
     * When null, no row gets a click listener or a uid tag, so rows are display-only.
     */
    private View.OnClickListener listener;


    /**
     * Without the flag the adapter uses the other-day style and attaches no listener.
     */
    public EdifyLessonAdapter(List<LessonBasic> lessonBasics) {
        this.lessonBasics = lessonBasics;
    }
    public EdifyLessonAdapter(List<LessonBasic> lessonBasics, boolean today) {
        this.lessonBasics = lessonBasics;
        this.today = today;
    }

    public EdifyLessonAdapter(List<LessonBasic> lessonBasics, boolean today, View.OnClickListener listener) {
        this.lessonBasics = lessonBasics;
        this.listener= listener;
        this.today = today;
    }

    @Override
    public int getCount() {
        return lessonBasics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as the item, the same value as getItemId; the LessonBasic itself is
        // read only inside getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonBasic lessonBasic = lessonBasics.get(position);
        ViewHolder holder;
        // A null convertView means a fresh row. It is inflated with attachToRoot false, because
        // the AdapterView adds it itself, and a new holder is kept in its tag. Otherwise the
        // holder saved earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edify_course_list_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A rep of 1 adds an asterisk to the label, so uid 12 shows as "12*"; any other rep shows
        // just "12".
        if (lessonBasic.getRep()==1){
            holder.mLesson.setText( new StringBuilder(lessonBasic.getUid() +"*"));
        }else {
            holder.mLesson.setText(String.valueOf(lessonBasic.getUid()));
        }
        if (today){
            holder.mLesson.setTextColor(ContextCompat.getColor(parent.getContext().getApplicationContext(),R.color.course_day_today));
            holder.mLesson.setBackgroundResource(R.drawable.course_today_ring_def);
        }else {
            holder.mLesson.setTextColor(ContextCompat.getColor(parent.getContext().getApplicationContext(),R.color.black_type_2));
            holder.mLesson.setBackgroundResource(R.drawable.course_other_day_ring);
        }
        if (listener != null) {
            // Storing the uid on the Button gives the one shared listener a way to identify the
            // clicked lesson from the view it receives.
            holder.mLesson.setTag(lessonBasic.getUid());
            holder.mLesson.setOnClickListener(listener);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lesson)
        Button mLesson;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * A ScrollView whose only child is a vertical LinearLayout holding one TextView per kept
 * SubtitleLine. setLyricFile fills mLines and rebuilds the children in the same order, so while
 * mLines is not empty, child i shows mLines.get(i). setCurrentTimeMillis and onLineClick both
 * depend on that match. mCurrentIndex remembers the highlighted child, so a time update recolours
 * only the old and new lines.
 */
package com.mibelio.ntt.play;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.subtitle.LrcSubtitleResolver;
import com.mibelio.ntt.play.subtitle.SrtSubtitleResolver;
import com.mibelio.ntt.play.subtitle.SubtitleFileReader;
import com.mibelio.ntt.play.subtitle.SubtitleLine;
import com.mibelio.ntt.play.subtitle.SubtitleMimeType;
import com.mibelio.ntt.play.subtitle.TxtSubtitleResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌词/字幕显示控件：按文件后缀（srt、lrc，其余按 txt）解析字幕文件，一句一行显示，
 * 随播放时间高亮当前句并滚动到中间；点击某一句把该句的开始时间和内容交给监听。
 */
public class LyricViews extends ScrollView {

    public interface OnPlayerClickListener {
        /**
         * @param currentPlayTime 被点击句子的开始时间（毫秒）
         * @param content         被点击句子的内容
         */
        void onPlayerClick(long currentPlayTime, String content);
    }

    private final LinearLayout mContainer;
    private final List<SubtitleLine> mLines = new ArrayList<>();
    /**
     * -1 means no line is highlighted; it is reset each time a file is loaded.
     */
    private int mCurrentIndex = -1;
    private OnPlayerClickListener mOnPlayerClickListener;

    public LyricViews(Context context) {
        this(context, null);
    }

    public LyricViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showEmpty();
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        mOnPlayerClickListener = listener;
    }

    /**
     * A null, missing or unreadable file (an encrypted one that does not decrypt included) shows
     * the "no lyric" line.
     */
    public void setLyricFile(File file, boolean encrypted) {
        // Cleared first so that a failed load leaves no lines from the previous file.
        mLines.clear();
        mCurrentIndex = -1;
        if (file != null && file.isFile()) {
            try {
                List<String> source = new SubtitleFileReader().readSubtitleFile(file, encrypted);
                String name = file.getName().toLowerCase();
                List<SubtitleLine> lines;
                // The file name is lowercased before the SubtitleMimeType suffixes are matched; a
                // name matching neither suffix is parsed as plain text.
                if (name.endsWith("." + SubtitleMimeType.SRT)) {
                    lines = new SrtSubtitleResolver(source).resolveSubtitle();
                } else if (name.endsWith("." + SubtitleMimeType.LRC)) {
                    lines = new LrcSubtitleResolver(source, true).resolveSubtitle();
                } else {
                    lines = new TxtSubtitleResolver(source).resolveSubtitle();
                }
                for (SubtitleLine line : lines) {
                    // Lines whose original text is null or only whitespace are dropped, so they
                    // get no row and can never be clicked or highlighted.
                    if (line.getOriginal() != null && line.getOriginal().trim().length() > 0) {
                        mLines.add(line);
                    }
                }
            } catch (Exception e) {
                // A failure midway through the loop could leave some lines added; clearing them
                // makes the placeholder show instead of a partial lyric.
                mLines.clear();
            }
        }
        if (mLines.isEmpty()) {
            showEmpty();
            return;
        }
        // Removes the placeholder row from showEmpty before the real rows go in.
        mContainer.removeAllViews();
        for (SubtitleLine line : mLines) {
            TextView textView = createLineView(lineText(line));
            textView.setOnClickListener(this::onLineClick);
            mContainer.addView(textView);
        }
        scrollTo(0, 0);
    }

    /**
     * Highlights the last line that has started by this time and centres it. Lyrics without any
     * time tags are shown as plain text and never highlighted.
     */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        if (mLines.isEmpty() || !hasTimeline()) {
            return;
        }
        // The scan stops at the first line that starts after the given time, so it picks the right
        // line only when start times ascend. Example: starts 0, 2000, 5000 at time 3000 give index
        // 1. A time before a first start above 0 gives -1, which clears the highlight.
        int index = -1;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).getStart() <= currentTimeMillis) {
                index = i;
            } else {
                break;
            }
        }
        // While the time stays inside the same line, repeated calls cost one scan and no redraw.
        if (index == mCurrentIndex) {
            return;
        }
        // The old row goes back to the grey that createLineView gives every row.
        if (mCurrentIndex >= 0 && mCurrentIndex < mContainer.getChildCount()) {
            ((TextView) mContainer.getChildAt(mCurrentIndex)).setTextColor(ContextCompat.getColor(getContext(), R.color.ntt_999999));
        }
        mCurrentIndex = index;
        if (index >= 0) {
            final TextView current = (TextView) mContainer.getChildAt(index);
            current.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text));
            // Posted so it runs after layout, when getTop and getHeight hold real values. The
            // target centres the line in the view and is clamped at 0. Example: top 900, view
            // height 600, row height 60 give 900 - 270 = 630.
            post(() -> smoothScrollTo(0, Math.max(0, current.getTop() - (getHeight() - current.getHeight()) / 2)));
        }
    }

    /**
     * A lyric counts as timed if any line has a start or end above 0. If every value is 0,
     * highlighting stays off.
     */
    private boolean hasTimeline() {
        for (SubtitleLine line : mLines) {
            if (line.getStart() > 0 || line.getEnd() > 0) {
                return true;
            }
        }
        return false;
    }

    private void onLineClick(View view) {
        // The clicked row's child index is also its index in mLines.
        int index = mContainer.indexOfChild(view);
        if (mOnPlayerClickListener == null || index < 0 || index >= mLines.size()) {
            return;
        }
        SubtitleLine line = mLines.get(index);
        mOnPlayerClickListener.onPlayerClick(line.getStart(), line.getOriginal());
    }

    /**
     * Shows the translation on a second line under the original; a null or blank translation is
     * left out.
     */
    private static String lineText(SubtitleLine line) {
        String translate = line.getTranslate();
        if (translate == null || translate.trim().length() == 0) {
            return line.getOriginal();
        }
        return line.getOriginal() + "\n" + translate;
    }

    private void showEmpty() {
        mContainer.removeAllViews();
        mContainer.addView(createLineView("暂无歌词"));
    }

    private TextView createLineView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ntt_999999));
        // 8dp converted to pixels for this screen; rows get twice that on the left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}

/*
 * Binds an audio list row with an icon, title and description, and marks the row that matches the
 * currently playing voice. convert compares the item's "uid" with the uid of PlayManager's current
 * VoiceInfo, then calls setupPlayStatus to switch the icon, title colour and weight.
 */
package com.mibelio.ntt.adapter.content;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType4 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

	public RecycleAdapterContentType4(int layoutResId,
                                      @Nullable List<Map<String, Object>> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
		super.convert(helper, item);
		if(null != item && null != helper) {
			try {
				ImageView icon_iv=(ImageView)helper.getView(R.id.content_icon);
				TextView title_tv=(TextView)helper.getView(R.id.content_title);
				TextView desc_tv=(TextView)helper.getView(R.id.content_des);


				String title = UtMapGetter.getMapObject2String(item, "title");
				// This is a direct cast, unlike the map-getter calls. A non-String value throws,
				// and the catch below only prints the stack trace.
				String desc = (String) item.get("desc");

				title_tv.setText(title);
				int uid = UtMapGetter.getMapObject2Int(item, "uid");
				desc_tv.setText(desc);

				// No current voice, or a different uid, gives the idle look.
				VoiceInfo voiceInfo=PlayManager.getInstance().getPhoneCurrentVoiceInfo();
				if(voiceInfo==null){
					setupPlayStatus(false,icon_iv,title_tv);
				}else if(voiceInfo.getUid()==uid){
					// On a matching uid, the service's isPlaying() decides the look. If
					// getMusicService() returns null, the row is shown as playing.
					setupPlayStatus(PlayManager.getInstance().getMusicService()!=null?PlayManager.getInstance().getMusicService().isPlaying():true,icon_iv,title_tv);
				}else{
					setupPlayStatus(false,icon_iv,title_tv);
				}
			}catch (Exception e){
				// Any failure is only logged. The views then keep what the recycled holder last
				// showed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both branches set the icon, colour and typeface, so a recycled row never keeps the playing
	 * look from an earlier item.
	 */
	private void setupPlayStatus(boolean isplaying,ImageView ivicon, TextView tvtitle){
		if(isplaying){
			UtImageLoader.displayLocalImage(mContext, ivicon, R.drawable.ui_playing);
			tvtitle.setTextColor(ContextCompat.getColor(mContext,R.color.main_text));
			tvtitle.setTypeface(Typeface.DEFAULT_BOLD);
		}else{
			UtImageLoader.displayLocalImage(mContext, ivicon, R.drawable.ui_play_pause);
			tvtitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_1));
			tvtitle.setTypeface(Typeface.DEFAULT);
		}
	}

}

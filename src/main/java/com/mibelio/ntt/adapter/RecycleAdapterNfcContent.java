/*
 * Fills each row of a list of NFC entries from an NfcInfo. Every row first gets the shared parts:
 * the id row shown, the flag hidden, an optional small icon, and the id padded to ten digits by
 * getNfcId. The row's type then picks one of three content shapes, each read from the content map
 * under the same key as the type. A track is converted to VoiceInfo, while album and group fields
 * are read straight from nested maps through UtMapGetter. Track and album use item_cover with the
 * bottom stats row; group swaps in item_cover_lengthen and hides that row.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

/**
 * Desction: nfc播放 列表内容适配器
 */
public class RecycleAdapterNfcContent extends BaseTrackQuickAdapter<NfcInfo, DTrackBaseViewHolder> {
    public RecycleAdapterNfcContent(int layoutResId, List<NfcInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, NfcInfo item) {
        super.convert(helper, item);
        if (item != null) {
            RoundedImageView item_cover = helper.getView(R.id.item_cover);
            TextView item_title = helper.getView(R.id.item_title);
            TextView item_info = helper.getView(R.id.item_info);
            TextView item_id = helper.getView(R.id.item_id);
            TextView item_count = helper.getView(R.id.item_count);
            TextView item_play_count = helper.getView(R.id.item_play_count);
            ImageView item_flag = helper.getView(R.id.item_flag);
            RelativeLayout item_id_layout = helper.getView(R.id.item_id_layout);
            RoundedImageView item_icon = helper.getView(R.id.item_icon);
            LinearLayout item_bottom_layout = helper.getView(R.id.item_bottom_layout);
            LinearLayout ll_lengthen_icon = helper.getView(R.id.ll_lengthen_icon);
            LinearLayout ll_icon = helper.getView(R.id.ll_icon);
            RoundedImageView item_cover_lengthen = helper.getView(R.id.item_cover_lengthen);
            item_id_layout.setVisibility(View.VISIBLE);
            item_flag.setVisibility(View.GONE);

            // A blank icon hides the image view, so a recycled row does not keep a previous
            // entry's icon.
            if (!UtStringHelper.isBlank(item.getIcon())) {
                item_icon.setVisibility(View.VISIBLE);
                UtImageLoader.displayImage(mContext.getApplicationContext(), item.getIcon(), item_icon);
            } else {
                item_icon.setVisibility(View.GONE);
            }
            item_id.setText(getNfcId(item.getNfcId()));

            // Types other than track, album and group fall through to default and leave the cover,
            // title and stats views untouched.
            switch (item.getType()) {
                case "track":
                    if (item.getContent() != null) {
                        // The nested value is cast to a map without a check. A missing entry ends
                        // binding here, with the common parts already set.
                        Map<String, Object> voice = (Map<String, Object>) item.getContent().get("track");
                        if (voice == null) {
                            return;
                        }

                        // Serialising the map and parsing it back lets fastjson match its keys to
                        // VoiceInfo's fields instead of reading each key by hand.
                        String object2String = JSON.toJSONString(voice);
                        VoiceInfo voiceInfo = JSON.parseObject(object2String, VoiceInfo.class);

                        if (voiceInfo == null) {
                            return;
                        }
                        ll_lengthen_icon.setVisibility(View.GONE);
                        ll_icon.setVisibility(View.VISIBLE);
                        item_bottom_layout.setVisibility(View.VISIBLE);

                        UtImageLoader.displayImage(mContext, voiceInfo.getCoverUrl(), item_cover, R.drawable.icon_cover_def_1);
                        item_title.setText(voiceInfo.getName());
                        Drawable count = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_find_main_voice_duration_sign);
                        // setCompoundDrawables draws at the drawable's own bounds, so each icon is
                        // sized to its minimum width and height first; the album branch does the
                        // same.
                        count.setBounds(0, 0, count.getMinimumWidth(), count.getMinimumHeight());
                        item_count.setCompoundDrawables(count, null, null, null);
                        // The duration is cast to int before formatting, which drops any
                        // fractional part.
                        item_count.setText(UtStringHelper.formatDuration((int) voiceInfo.getDuration()));
                        item_info.setVisibility(View.GONE);
                        // Clears the play count text and icon, which an album row bound to this
                        // holder earlier would have set.
                        item_play_count.setText("");
                        item_play_count.setCompoundDrawables(null, null, null, null);
                    }
                    break;

                case "album":
                    if (item.getContent() != null) {
                        Map<String, Object> album = (Map<String, Object>) item.getContent().get("album");
                        if (album == null) {
                            return;
                        }
                        // Album fields are read by key from the raw map. tracksCnt feeds the info
                        // line, likeCnt the count with the find_main_sign_no_fav icon, and playCnt
                        // the play count.
                        String mapObject2String = UtMapGetter.getMapObject2String(album, "coverUrl"); //封面
                        String text = UtMapGetter.getMapObject2String(album, "name");  //专辑名称
                        int mapObject2Int = UtMapGetter.getMapObject2Int(album, "tracksCnt");  //专辑音频数量
                        int crawCount = UtMapGetter.getMapObject2Int(album, "likeCnt");

                        int playCount = UtMapGetter.getMapObject2Int(album, "playCnt");
                        item_bottom_layout.setVisibility(View.VISIBLE);
                        ll_lengthen_icon.setVisibility(View.GONE);
                        ll_icon.setVisibility(View.VISIBLE);

                        UtImageLoader.displayImage(mContext.getApplicationContext(), mapObject2String, item_cover, R.drawable.icon_cover_def_1);
                        item_title.setText(text);
                        item_info.setVisibility(View.VISIBLE);
                        // For example, tracksCnt 12 shows "声音：12".
                        item_info.setText("声音：" + mapObject2Int);   //专辑音频数量
                        item_count.setText(UtStringHelper.formatNumberCount(crawCount));
                        Drawable raw1 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.find_main_sign_no_fav);
                        raw1.setBounds(0, 0, raw1.getMinimumWidth(), raw1.getMinimumHeight());
                        item_count.setCompoundDrawables(raw1, null, null, null);
                        item_play_count.setText(UtStringHelper.formatNumberCount(playCount));
                        Drawable raw = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.find_main_play_count);
                        raw.setBounds(0, 0, raw.getMinimumWidth(), raw.getMinimumHeight());
                        item_play_count.setCompoundDrawables(raw, null, null, null);
                    }
                    break;
                case "group":
                    if (item.getContent() != null) {
                        //群组音频
                        Map<String, Object> group = (Map<String, Object>) item.getContent().get("group");
                        if (group == null) {
                            return;
                        }
                        // Groups use item_cover_lengthen instead of the square cover and hide the
                        // bottom stats row, so only the title and manager name show.
                        ll_lengthen_icon.setVisibility(View.VISIBLE);
                        ll_icon.setVisibility(View.GONE);
                        item_bottom_layout.setVisibility(View.GONE);
                        String object2String = UtMapGetter.getMapObject2String(group, "coverUrl"); ///封面
                        UtImageLoader.displayImage(mContext, object2String, item_cover_lengthen, R.drawable.icon_cover_def_1);
                        String name = UtMapGetter.getMapObject2String(group, "name"); // 群组名称
                        item_title.setText(name);
                        String managerName = UtMapGetter.getMapObject2String(group, "managerName"); //管理员名
                        item_info.setVisibility(View.VISIBLE);
                        item_info.setText(managerName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prefixes "ID:" and left-pads a non-null id with zeros to ten characters, so "1234" gets 6
     * zeros and becomes "ID:0000001234". Ids of ten or more characters are appended as they are,
     * with no trimming.
     */
    private StringBuilder getNfcId(String nfcId) {
        StringBuilder NfcidBuilder = new StringBuilder();
        int size = 10; //默认10位
        NfcidBuilder.append("ID:");
        if (nfcId != null && nfcId.length() < size) {
            int and = size - nfcId.length();
            for (int i = 0; i < and; i++) {
                NfcidBuilder.append("0");
            }
        }
        NfcidBuilder.append(nfcId);

        return NfcidBuilder;
    }
}

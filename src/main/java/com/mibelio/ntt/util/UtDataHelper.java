package com.mibelio.ntt.util;

import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.VoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a play list down to what the device takes at once: a window of at most limit tracks that
 * starts at the chosen track, moved back only as far as needed to stay full near the list's end.
 * For example 250 tracks, index 10, limit 100 give tracks 10..109 and play index 0; index 200
 * gives tracks 150..249 and play index 50.
 */
public class UtDataHelper {

    private static int getLimitStart(AlbumVoiceList albumVoiceList, int index, int limit) {
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null) {
            return 0;
        }
        int size = albumVoiceList.getVoiceInfo().size();
        if (size <= limit) {
            return 0;
        }
        return Math.max(0, Math.min(index, size - limit));
    }

    public static AlbumVoiceList getLimitVoiceList(AlbumVoiceList albumVoiceList, int index, int limit) {
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null
                || albumVoiceList.getVoiceInfo().size() <= limit) {
            return albumVoiceList;
        }
        List<VoiceInfo> voiceInfos = albumVoiceList.getVoiceInfo();
        int start = getLimitStart(albumVoiceList, index, limit);
        AlbumVoiceList limitList = new AlbumVoiceList();
        limitList.setVoiceInfo(new ArrayList<>(voiceInfos.subList(start, start + limit)));
        limitList.setOffset(albumVoiceList.getOffset());
        limitList.setLimit(limit);
        limitList.setTotal(albumVoiceList.getTotal());
        return limitList;
    }

    /**
     * The chosen track's position in the list getLimitVoiceList gives.
     */
    public static int getLimitPlayIndex(AlbumVoiceList albumVoiceList, int index, int limit) {
        return index - getLimitStart(albumVoiceList, index, limit);
    }
}

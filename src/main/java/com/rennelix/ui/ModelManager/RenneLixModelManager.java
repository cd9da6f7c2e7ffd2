package com.rennelix.ui.ModelManager;

import com.rennelix.room.TkLiveInfo;
import com.rennelix.ui.holder.VideoItemToMany;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's state shared by its views: the joined room, the video tiles on show, the
 * playback's switches and the live screen that the views call back.
 */
public class RenneLixModelManager {

    private static final RenneLixModelManager INSTANCE = new RenneLixModelManager();

    /** Whether a playback offers the audio-only mode; no setting of this app turns it on. */
    public boolean isShowAudioSwitch;
    private LiveViewInterface liveViewInterface;
    private final List<VideoItemToMany> videoItemList = new ArrayList<>();

    public static RenneLixModelManager getInstance() {
        return INSTANCE;
    }

    public LiveViewInterface getLiveViewInterface() {
        return liveViewInterface;
    }

    public void setLiveViewInterface(LiveViewInterface liveViewInterface) {
        this.liveViewInterface = liveViewInterface;
    }

    /** The joined live room. */
    public TkLiveInfo getLiveRoomBean() {
        return TkLiveInfo.getInstance();
    }

    /** The video tiles on show. */
    public List<VideoItemToMany> getVideoItemList() {
        return videoItemList;
    }
}

/*
 * Carries one page of videos whose items are ActicityStarData.VideoActorBean, the element type of
 * the star page's video_actor list.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * One page of a star's videos.
 */
public class ActorVideoData {
    private String maxPage;
    private List<ActicityStarData.VideoActorBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<ActicityStarData.VideoActorBean> getList() {
        return list;
    }
}

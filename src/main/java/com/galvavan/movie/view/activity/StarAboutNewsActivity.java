package com.galvavan.movie.view.activity;

import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * News about the star in "id": the film news screen with the star's news request. The views are
 * bound by VideoAboutNewsActivity_ViewBinding.
 */
public class StarAboutNewsActivity extends VideoAboutNewsActivity {

    /**
     * Sends the id as actor_id and the page as decimal text, so page 2 becomes "2".
     */
    @Override
    protected Observable<BaseData<AboutNewsData>> requestNews(String id, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("actor_id", id);
        params.put("page", page + "");
        return httpRequestApi.getActorNewsList(params);
    }
}

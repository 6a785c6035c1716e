/*
 * Declares the server calls as a Retrofit service. RequestBase.createReq builds it with Gson and
 * the RxJava adapter, so each method returns an Observable that makes its request when subscribed.
 * Every body is parsed by Gson into BaseData wrapping the declared data class. Paths are ApiPaths
 * constants resolved against the base URL of the Retrofit instance. Form maps with @FieldMap are
 * encoded entry by entry; Retrofit rejects a null key or value in them when the call is built.
 */
package com.galvavan.movie.common.retrofitnetwork.api;

import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.retrofitnetwork.modle.AboutNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityCommentListData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityCollectionListData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityLoginData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMoviePosterData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityNewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityPersonalData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityStarPosterData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActorData;
import com.galvavan.movie.common.retrofitnetwork.modle.ActorVideoData;
import com.galvavan.movie.common.retrofitnetwork.modle.AtlasBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.CommentData;
import com.galvavan.movie.common.retrofitnetwork.modle.IndexData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.LiveVodData;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;
import com.galvavan.movie.common.retrofitnetwork.modle.NewsData;
import com.galvavan.movie.common.retrofitnetwork.modle.OnlineData;
import com.galvavan.movie.common.retrofitnetwork.modle.OnlineStateBean;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductData;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.RecruitData;
import com.galvavan.movie.common.retrofitnetwork.modle.StoreData;
import com.galvavan.movie.common.retrofitnetwork.modle.ThematicListData;
import com.galvavan.movie.common.retrofitnetwork.modle.ThreeLoginData;
import com.galvavan.movie.common.retrofitnetwork.modle.VideoData;
import com.galvavan.movie.common.retrofitnetwork.modle.VideoListData;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * All server calls. Parameter maps are sent as form fields of a POST; single values go as query
 * parameters of a GET, named as the maps name the same value elsewhere.
 */
public interface HttpRequestApi {

    // 首页
    @GET(ApiPaths.INDEX_PATH)
    Observable<BaseData<IndexData>> getIndexData();

    // 视频列表 {movietype, page}
    @FormUrlEncoded
    @POST(ApiPaths.VIDEO_LIST_PATH)
    Observable<BaseData<VideoListData>> getVideoList(@FieldMap Map<String, String> params);

    // 电影列表 {movietype, pagesize, page}
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_LIST_PATH)
    Observable<BaseData<MovieData>> getMovieList(@FieldMap Map<String, String> params);

    // 新闻列表 {movietype, page}
    @FormUrlEncoded
    @POST(ApiPaths.NEWS_LIST_PATH)
    Observable<BaseData<NewsData>> getNewsList(@FieldMap Map<String, String> params);

    // 看回放 {sign, xkuc, vid, id}
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_VOD_PATH)
    Observable<BaseData<VideoData>> getVideos(@FieldMap Map<String, String> params);

    // 影评列表 {id, type, page, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.COMMENT_LIST_BY_MOVIE_PATH)
    Observable<BaseData<CommentData>> getComments(@FieldMap Map<String, String> params);

    // 明星列表 {movietype, pagesize, page}
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_LIST_PATH)
    Observable<BaseData<ActorData>> getActorList(@FieldMap Map<String, String> params);

    // 明星详情 {actor_id, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_INFO_PATH)
    Observable<BaseData<ActicityStarData>> getStarDetails(@FieldMap Map<String, String> params);

    // 明星海报 {actor_id, type, page, pagesize}
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_POSTER_PATH)
    Observable<BaseData<ActivityStarPosterData>> getStarPosterList(@FieldMap Map<String, String> params);

    /**
     * Same path, form encoding and result type as getStarPosterList; only the method name differs.
     */
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_POSTER_PATH)
    Observable<BaseData<ActivityStarPosterData>> getStarPosterData(@FieldMap Map<String, String> params);

    /**
     * A third declaration of the actor poster call with identical path and types. Choosing any of
     * the three sends the same request shape, so the difference lies only in which callers use
     * which.
     */
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_POSTER_PATH)
    Observable<BaseData<ActivityStarPosterData>> getActorPosters(@FieldMap Map<String, String> params);

    // 活动优惠
    @GET(ApiPaths.ACTIVITY_OFFER_PATH)
    Observable<BaseData<RecruitData>> getRecruitData();

    // 活动列表
    @GET(ApiPaths.ACTIVITY_LIST_PATH)
    Observable<BaseData<ActivityNewsData>> getActivityNews();

    // 反馈 {xkuc, content, channel, platform}
    @FormUrlEncoded
    @POST(ApiPaths.FEEDBACK_PATH)
    Observable<BaseData<Object>> sendFeedback(@FieldMap Map<String, String> params);

    // 我的影评 {xkuc, page}
    @FormUrlEncoded
    @POST(ApiPaths.MY_COMMENT_LIST_PATH)
    Observable<BaseData<ActicityCommentListData>> getCommentList(@FieldMap Map<String, String> params);

    // 第三方登录 {openid, site, token}
    @FormUrlEncoded
    @POST(ApiPaths.LOGIN_BY_OPENID_PATH)
    Observable<BaseData<ThreeLoginData>> threeLogin(@FieldMap Map<String, String> params);

    // 评论添加 {xkuc, content, id, type}
    @FormUrlEncoded
    @POST(ApiPaths.COMMENT_ADD_PATH)
    Observable<BaseData<Object>> addComment(@FieldMap Map<String, String> params);

    // 收藏 {xkuc, mapping_id, type}
    @FormUrlEncoded
    @POST(ApiPaths.ADD_FAVS_PATH)
    Observable<BaseData<Object>> addCollection(@FieldMap Map<String, String> params);

    /**
     * Posts the form map to the remove-favourite path. The data is typed Object, so Gson leaves
     * whatever it holds as generic maps, lists or primitives, and callers normally check only the
     * BaseData envelope.
     */
    @FormUrlEncoded
    @POST(ApiPaths.DEL_FAVS_PATH)
    Observable<BaseData<Object>> cancelCollection(@FieldMap Map<String, String> params);

    // 收藏列表 {xkuc, type, page}
    @FormUrlEncoded
    @POST(ApiPaths.GET_FAVS_PATH)
    Observable<BaseData<ActivityCollectionListData>> getCollectionList(@FieldMap Map<String, String> params);

    // 电影海报 {id, type, page, pagesize}
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_POSTER_LIST_PATH)
    Observable<BaseData<ActivityMoviePosterData>> getMoviePosterList(@FieldMap Map<String, String> params);

    /**
     * Identical in path and types to getMoviePosterList above.
     */
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_POSTER_LIST_PATH)
    Observable<BaseData<ActivityMoviePosterData>> getMoviePosters(@FieldMap Map<String, String> params);

    // 验证码 {phone, act}
    @FormUrlEncoded
    @POST(ApiPaths.SMS_CODE_GET_PATH)
    Observable<BaseData<Object>> sendSmsCode(@FieldMap Map<String, String> params);

    // 注册 {phone, username, password, smsCode}
    @FormUrlEncoded
    @POST(ApiPaths.REGISTER_PATH)
    Observable<BaseData<ActivityLoginData>> register(@FieldMap Map<String, String> params);

    // 登录 {loginname, password}
    @FormUrlEncoded
    @POST(ApiPaths.LOGIN_PATH)
    Observable<BaseData<ActivityLoginData>> userLogin(@FieldMap Map<String, String> params);

    // 用户信息
    @GET(ApiPaths.APP_INFO_PATH)
    Observable<BaseData<ActivityPersonalData>> getPersonalData(@Query("xkuc") String xkuc);

    // {nickname, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.UPDATE_NICKNAME_PATH)
    Observable<BaseData<Object>> changeNickname(@FieldMap Map<String, String> params);

    // {xkuc, password, newPassword}
    @FormUrlEncoded
    @POST(ApiPaths.UPDATE_PASSWORD_PATH)
    Observable<BaseData<Object>> changePassword(@FieldMap Map<String, String> params);

    // 重置密码 {phone, smsCode, password}
    @FormUrlEncoded
    @POST(ApiPaths.RESET_PASSWORD_PATH)
    Observable<BaseData<Object>> resetPassword(@FieldMap Map<String, String> params);

    // {username, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.UPDATE_USERNAME_PATH)
    Observable<BaseData<Object>> changeUsername(@FieldMap Map<String, String> params);

    // 上传头像, part "file"
    @Multipart
    @POST(ApiPaths.UPLOAD_AVATAR_PATH)
    Observable<BaseData<Object>> uploadHeadImage(@Query("xkuc") String xkuc, @Part MultipartBody.Part file);

    // 商店
    @GET(ApiPaths.STORE_INDEX_PATH)
    Observable<BaseData<StoreData>> getStoreData();

    // {page}
    @FormUrlEncoded
    @POST(ApiPaths.STORE_RECOMMEND_PATH)
    Observable<BaseData<ProductData>> getProductList(@FieldMap Map<String, String> params);

    // {page, topicId}
    @FormUrlEncoded
    @POST(ApiPaths.STORE_TOPIC_PATH)
    Observable<BaseData<ThematicListData>> getThematicList(@FieldMap Map<String, String> params);

    @GET(ApiPaths.STORE_INFO_PATH)
    Observable<BaseData<ProductDetailsData>> getProductDetails(@Query("id") String id, @Query("productId") String productId);

    // 直播列表 {page}
    @FormUrlEncoded
    @POST(ApiPaths.LIVE_LIST_PATH)
    Observable<BaseData<LiveData>> getLiveList(@FieldMap Map<String, String> params);

    /**
     * A GET with only the live id in the query string, answered with the live detail data.
     */
    @GET(ApiPaths.LIVE_INFO_PATH)
    Observable<BaseData<LiveDetailsData>> getLiveDetails(@Query("id") String id);

    // 看直播 {sign, xkuc, liveVid, liveId}
    @FormUrlEncoded
    @POST(ApiPaths.LIVE_VOD_PATH)
    Observable<BaseData<LiveVodData>> getLiveVod(@FieldMap Map<String, String> params);

    /**
     * Sends liveId as a query parameter of a GET and parses the reply as OnlineData. The method
     * has no request body, so any server-side change it causes comes from the GET itself.
     */
    @GET(ApiPaths.LIVE_SET_ONLINE_PATH)
    Observable<BaseData<OnlineData>> getOnlineCount(@Query("liveId") String liveId);

    /**
     * Takes no parameters; the whole reply is parsed into OnlineStateBean.
     */
    @GET(ApiPaths.LIVE_STARTED_LIST_PATH)
    Observable<BaseData<OnlineStateBean>> getOnlineState();

    // 电影详情 {movietype, id, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_DETAIL_PATH)
    Observable<BaseData<ActivityMovieDetailsData>> getMovieDetails(@FieldMap Map<String, String> params);

    // {sign, xkuc}
    @FormUrlEncoded
    @POST(ApiPaths.UPDATE_SIGN_PATH)
    Observable<BaseData<Object>> updateSign(@FieldMap Map<String, String> params);

    // 所有类型的海报: type "2" = movie, "6" = actor
    @GET(ApiPaths.POSTER_ALL_TYPES_PATH)
    Observable<BaseData<AtlasBean>> getAtlas(@Query("type") String type, @Query("id") String id);

    /**
     * Same path and types as getAtlas. The caller still supplies type, and nothing in the method
     * fixes it to the movie value.
     */
    @GET(ApiPaths.POSTER_ALL_TYPES_PATH)
    Observable<BaseData<AtlasBean>> getMovieAtlas(@Query("type") String type, @Query("id") String id);

    /**
     * Same as getAtlas; type is likewise left to the caller.
     */
    @GET(ApiPaths.POSTER_ALL_TYPES_PATH)
    Observable<BaseData<AtlasBean>> getActorAtlas(@Query("type") String type, @Query("id") String id);

    // 搜索: type "1" = movie, "3" = video, "5" = news, "6" = actor
    @GET(ApiPaths.SEARCH_PATH)
    Observable<BaseData<MovieData>> searchMovie(@Query("keyword") String keyword, @Query("type") String type);

    /**
     * Identical to searchMovie: same path, same query names and the same MovieData result.
     */
    @GET(ApiPaths.SEARCH_PATH)
    Observable<BaseData<MovieData>> searchMovies(@Query("keyword") String keyword, @Query("type") String type);

    /**
     * The search call again, but the body is mapped onto ActorData. Gson maps onto the declared
     * class whatever type string was sent, so only the caller's choice of type keeps the two
     * consistent.
     */
    @GET(ApiPaths.SEARCH_PATH)
    Observable<BaseData<ActorData>> searchActors(@Query("keyword") String keyword, @Query("type") String type);

    /**
     * Same search path, parsed as NewsData. As with the other search methods, the declared class
     * and the type value are chosen independently by the caller.
     */
    @GET(ApiPaths.SEARCH_PATH)
    Observable<BaseData<NewsData>> getSearchNews(@Query("keyword") String keyword, @Query("type") String type);

    // 绑定手机号 {loginPhone, xkuc, smsCode}
    @FormUrlEncoded
    @POST(ApiPaths.BIND_PHONE_PATH)
    Observable<BaseData<Object>> bindPhone(@FieldMap Map<String, String> params);

    // 分类商品 {categoryId, page}
    @FormUrlEncoded
    @POST(ApiPaths.STORE_SEARCH_CATEGORY_PATH)
    Observable<BaseData<ProductData>> getCategoryProducts(@FieldMap Map<String, String> params);

    // 商品搜索 {keyword, page}
    @FormUrlEncoded
    @POST(ApiPaths.STORE_SEARCH_LIST_PATH)
    Observable<BaseData<ProductData>> searchProducts(@FieldMap Map<String, String> params);

    // 明星相关视频 {actor_id, page}
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_VIDEO_PATH)
    Observable<BaseData<ActorVideoData>> getActorVideos(@FieldMap Map<String, String> params);

    // 电影相关新闻 {id, page}
    @FormUrlEncoded
    @POST(ApiPaths.MOVIE_NEWS_LIST_PATH)
    Observable<BaseData<AboutNewsData>> getMovieNewsList(@FieldMap Map<String, String> params);

    // 明星相关新闻 {actor_id, page}
    @FormUrlEncoded
    @POST(ApiPaths.ACTOR_NEWS_LIST_PATH)
    Observable<BaseData<AboutNewsData>> getActorNewsList(@FieldMap Map<String, String> params);
}

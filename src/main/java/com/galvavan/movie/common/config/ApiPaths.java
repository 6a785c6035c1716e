/*
 * Holds the server base address and the endpoint paths as string constants. Each path is relative
 * with no leading slash, and BASE_URL ends with a slash, so joining the two gives a full address.
 * Paths are grouped by their first segment: galvavan/ for content, user/ for accounts, store/app/
 * for the shop, plus single paths under smscode/, image/, paygate/ and download/. The segments are
 * case-sensitive strings: MOVIE_DETAIL_PATH starts with "Galvavan" while the others start with
 * "galvavan".
 */
package com.galvavan.movie.common.config;

public class ApiPaths {
    // URL
    public static final String BASE_URL = "http://app.movieapp.example/";

    // 首页api
    public static final String INDEX_PATH = "galvavan/index/index";
    //视频列表
    public static final String VIDEO_LIST_PATH = "galvavan/video/videolist";
    //电影列表
    public static final String MOVIE_LIST_PATH = "galvavan/movie/movielist";
    //新闻列表
    public static final String NEWS_LIST_PATH = "galvavan/news/newslist";
    //获取电影新闻列表
    public static final String MOVIE_NEWS_LIST_PATH = "galvavan/movie/newslist";
    //获取演员新闻列表
    public static final String ACTOR_NEWS_LIST_PATH = "galvavan/actor/newslist";
    //视频详情页
    public static final String VIDEO_INFO_PATH = "galvavan/video/videoInfo";
    //电影详情页
    public static final String MOVIE_INFO_PATH = "galvavan/movie/movieInfo";
    //看电影
    public static final String MOVIE_VOD_PATH = "galvavan/movie/vod";
    //获取影评列表
    public static final String COMMENT_LIST_BY_MOVIE_PATH = "galvavan/comment/commentlistbymovie";
    //获取明星列表
    public static final String ACTOR_LIST_PATH = "galvavan/actor/actorlist";
    //明星详情页面
    public static final String ACTOR_INFO_PATH = "galvavan/actor/info";
    //明星海报列表
    public static final String ACTOR_POSTER_PATH = "galvavan/actor/actorposter";
    //明星相关视频
    public static final String ACTOR_VIDEO_PATH = "galvavan/actor/actorVideo";
    //活动优惠
    public static final String ACTIVITY_OFFER_PATH = "galvavan/news/activityoffer";
    /**
     * Shares the galvavan/news/ prefix with ACTIVITY_OFFER_PATH, NEWS_LIST_PATH and
     * NEWS_INFO_PATH.
     */
    public static final String ACTIVITY_LIST_PATH = "galvavan/news/activitylist";

    // 新闻详情
    public static final String NEWS_INFO_PATH = "galvavan/news/newsinfo";
    //反馈
    public static final String FEEDBACK_PATH = "galvavan/feedback/feedback";
    //我的影评
    public static final String MY_COMMENT_LIST_PATH = "galvavan/comment/getMyList";
    /**
     * Sits under user/ like LOGIN_PATH and REGISTER_PATH, not under galvavan/.
     */
    public static final String LOGIN_BY_OPENID_PATH = "user/loginByOpenid";
    //评论添加
    public static final String COMMENT_ADD_PATH = "galvavan/comment/add";
    //收藏
    public static final String ADD_FAVS_PATH = "galvavan/ucenter/addfavs";
    /**
     * Counterpart of ADD_FAVS_PATH under the same galvavan/ucenter/ prefix.
     */
    public static final String DEL_FAVS_PATH = "galvavan/ucenter/delfavs";
    /**
     * Third path under galvavan/ucenter/, next to the add and delete paths.
     */
    public static final String GET_FAVS_PATH = "galvavan/ucenter/getfavs";
    //获取海报列表
    public static final String MOVIE_POSTER_LIST_PATH ="galvavan/movie/posterlist";
    //获取版本信息
    public static final String VERSION_INDEX_PATH = "galvavan/version/index";

    /**
     * The only path under the download/ prefix.
     */
    public static final String SHARE_DOWNLOAD_PATH = "download/sharedownloadh5";

    /**
     * The only path under the smscode/ prefix.
     */
    public static final String SMS_CODE_GET_PATH = "smscode/get";
    //注册
    public static final String REGISTER_PATH = "user/reg";
    //登录
    public static final String LOGIN_PATH = "user/login";
    /**
     * Another account path under user/, alongside login, registration and the profile updates.
     */
    public static final String APP_INFO_PATH = "user/appinfo";
    //更新昵称
    public static final String UPDATE_NICKNAME_PATH = "user/upnickname";
    //更新密码
    public static final String UPDATE_PASSWORD_PATH = "user/upassword";
    //修改用户名
    public static final String UPDATE_USERNAME_PATH = "user/upusername";
    //重置密码
    public static final String RESET_PASSWORD_PATH = "user/reset";
    //上传头像
    public static final String UPLOAD_AVATAR_PATH = "image/uploadavatar";
    //充值
    public static final String VIP_PAY_PATH = "paygate/xkvip";

    //商店接口
    public static final String STORE_INDEX_PATH = "store/app/index";
    /**
     * The store/app/ group begins with STORE_INDEX_PATH; this and the paths below share that
     * prefix.
     */
    public static final String STORE_RECOMMEND_PATH = "store/app/recommend";
    /**
     * Category and list searches are separate paths in the store group.
     */
    public static final String STORE_SEARCH_CATEGORY_PATH = "store/app/searchcategory";
    public static final String STORE_SEARCH_LIST_PATH = "store/app/searchlist";
    /**
     * Same store/app/ prefix as the paths around it.
     */
    public static final String STORE_TOPIC_PATH = "store/app/topic";
    /**
     * Unlike the rest of this group, this path ends in a camel-cased segment.
     */
    public static final String STORE_INFO_PATH = "store/app/getInfo";

    //直播列表
    public static final String LIVE_LIST_PATH = "galvavan/live/list";
    //直播详情页
    public static final String LIVE_INFO_PATH = "galvavan/live/liveinfo";
    //看直播
    public static final String LIVE_VOD_PATH = "galvavan/live/vod";
    //设置最新的在线人数
    public static final String LIVE_SET_ONLINE_PATH = "galvavan/live/setOnlinePeople";
    //根据直播状态来获取直播列表
    public static final String LIVE_STARTED_LIST_PATH = "galvavan/live/startandnostartlist";

    //获取电影详情
    public static final String MOVIE_DETAIL_PATH = "Galvavan/movie/moviedetail";
    //修改用户的个性签名
    public static final String UPDATE_SIGN_PATH = "user/upsign";

    //获取所有类型的海报列表
    public static final String POSTER_ALL_TYPES_PATH = "galvavan/poster/alltypeposters";
    //搜索列表
    public static final String SEARCH_PATH = "galvavan/search/index";


    //绑定手机号
    public static final String BIND_PHONE_PATH = "user/bindphone";
}

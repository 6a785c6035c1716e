/*
 * Builds a movie detail page: it reads the movie type, id and title from the launching intent,
 * then starts two requests, one for the picture atlas and one for the movie details. The details
 * response fills the share fields, the collection state, the title, a poster strip laid out by
 * showAboutPosters and a MovieDetailsAdapter list. Poster taps open PictureBrowserActivity on the
 * atlas list at a matching position, and loaded poster bitmaps feed applyPaletteColor, which tints
 * the title bar, poster strip and status bar. A bottom comment bar turns into a reply panel while
 * the soft keyboard is up and posts through addComment, while the title-bar buttons finish, toggle
 * the collection or open a share dialog.
 */
package com.galvavan.movie.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.Refreshable;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.AtlasBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.MovieDetailsAdapter;
import com.galvavan.movie.view.helper.KeyboardHelper;
import com.galvavan.movie.view.customview.ShareDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseActivity, from which the layout hook, httpRequestApi, requestBase, userCookie,
 * randomComment, addComment and collectionOperation used below are inherited.
 */
public class MovieDetailsListActivity extends BaseActivity {
	@BindView(R.id.star_details_picture_layout)
	GridLayout star_details_picture_layout;
	@BindView(R.id.star_details_pic_horizontal)
	HorizontalScrollView star_details_pic_horizontal;
	@BindView(R.id.star_details_pic_layout)
	LinearLayout star_details_pic_layout;
	@BindView(R.id.star_details_trailer_item_pic)
	ImageView star_details_trailer_item_pic;
	@BindView(R.id.main_movie_recyclerview)
	RecyclerView main_movie_recyclerview;
	@BindView(R.id.currency_bottom_collection)
	ImageView iv_bottom_collection;
	@BindView(R.id.currency_bottom_share)
	ImageView iv_bottom_share;
	@BindView(R.id.currency_details_bottom_button)
	Button currency_details_bottom_button;
	@BindView(R.id.currency_details_bottom_count)
	TextView currency_details_bottom_count;
	@BindView(R.id.currency_details_bottom_edit)
	EditText star_details_bottom_edit;
	@BindView(R.id.currency_details_bottom_realy)
	EditText currency_details_bottom_realy;
	@BindView(R.id.main_other_textview)
	TextView main_other_textview;
	@BindView(R.id.main_title_textview)
	TextView main_title_textview;
	@BindView(R.id.main_title_back)
	ImageView main_title_back;
	@BindView(R.id.currency_details_comment_bottom_realy)
	RelativeLayout currency_details_comment_bottom_realy;
	@BindView(R.id.title_rl)
	RelativeLayout title_rl;
	private Dialog shareDialog;
	/**
	 * Share fields copied from the details response's share block and handed to ShareDialog; they
	 * stay null until that response arrives.
	 */
	private String shareTitle;
	private String shareImg;
	private String shareContent;
	private String shareUrl;
	private String movieId;
	private String movieType;
	PopupWindow popupWindow;
	/**
	 * Reused for the details request; put overwrites any earlier value for the same key.
	 */
	Map<String, String> requestParams;
	/**
	 * Number of two-image rows in the 4+ poster layout, ceil of the posters left after the first
	 * is taken out.
	 */
	private int rowCount;
	/**
	 * Index into the trimmed poster list of the top image of the row being built; it advances by 2
	 * per row.
	 */
	private int posterIndex;
	private MovieDetailsAdapter movieDetailsAdapter;

	/**
	 * Picture list passed to PictureBrowserActivity; null until the atlas request succeeds, and
	 * every poster click checks it first.
	 */
	private AtlasBean atlas;
	private String movieTitle;
	/**
	 * Muted palette colour, or the fallback colour, used for row backgrounds; it stays 0 until a
	 * palette callback runs.
	 */
	private int paletteColor;
	/**
	 * Both fields are set to the same response object, so a change made through posterResponse is
	 * also seen through detailsResponse.
	 */
	private BaseData<ActivityMovieDetailsData> detailsResponse;
	private BaseData<ActivityMovieDetailsData> posterResponse;

	@Override
	protected int getLayoutId() {
		return R.layout.movie_details_list_activity;
	}

	@Override
	protected void initialized() {
		// Whatever hint randomComment leaves on the bottom field is copied to the reply field, so
		// both show the same prompt.
		randomComment(star_details_bottom_edit);
		currency_details_bottom_realy.setHint(star_details_bottom_edit.getHint());
		// Each extra is optional; a missing one leaves its field null, and that null is later sent
		// in the requests.
		if (getIntent().hasExtra("movieType")) {
			movieType = getIntent().getStringExtra("movieType");
		}
		if (getIntent().hasExtra("movieId")) {
			movieId = getIntent().getStringExtra("movieId");
		}
		if (getIntent().hasExtra("movieTitle")) {
			movieTitle = getIntent().getStringExtra("movieTitle");
			// A provisional title; the title from the details response replaces it once it
			// arrives.
			main_title_textview.setText(movieTitle);
		}
		// Must run after the extras are read, because both requests use movieId and movieType.
		initListenersAndData();
	}

	private void initListenersAndData() {
		// While the keyboard is shown the reply panel is visible and its field takes focus; when
		// the keyboard hides the panel is removed again.
		KeyboardHelper.setKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
			@Override
			public void onKeyboardShow(int keyboardHeight) {
				currency_details_comment_bottom_realy.setVisibility(View.VISIBLE);
				currency_details_bottom_realy.findFocus();
				currency_details_bottom_realy.requestFocus();
			}

			@Override
			public void onKeyboardHide(int keyboardHeight) {
				currency_details_comment_bottom_realy.setVisibility(View.GONE);
			}
		});
		currency_details_bottom_realy.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// At exactly 300 characters a toast warns; either way the counter shows what is
				// left, e.g. 120 typed gives "180字".
				if (s.length() == 300) {
					DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.exceed_count_text), false);
					currency_details_bottom_count.setText(300 - s.length() + "字");
				} else {
					currency_details_bottom_count.setText(300 - s.length() + "字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		currency_details_bottom_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = currency_details_bottom_realy.getText().toString();
				addComment(comment, movieId, movieType, new Refreshable() {
					@Override
					public void refresh() {
						// Runs when addComment reports success: setting the same adapter again
						// makes the list rebind, and the bottom field is cleared and the keyboard
						// hidden.
						main_movie_recyclerview.setAdapter(movieDetailsAdapter);
						star_details_bottom_edit.setText("");
						DeviceUtils.hideSoftInput(MovieDetailsListActivity.this);
					}
				});
				currency_details_bottom_realy.setText("");
			}
		});
		requestParams = new HashMap<>();
		// The atlas is loaded separately and may arrive after the details. Every poster click
		// reads atlas, so a click before it arrives, or after it failed, does nothing.
		httpRequestApi.getAtlas("2", movieId)
				.compose(requestBase.<BaseData<AtlasBean>>applyAsySchedulers())
				.subscribe(new ApiSubscriber<BaseData<AtlasBean>>(this, false) {
					@Override
					public void onNext(BaseData<AtlasBean> atlasBeanBaseData) {
						onAtlasLoaded(atlasBeanBaseData);
					}

					public void onAtlasLoaded(BaseData<AtlasBean> atlasBeanBaseData) {
						atlas = atlasBeanBaseData.getData();
					}
				});
		loadMovieDetails();
	}

	private void loadMovieDetails() {
		// The key names here are the ones getMovieDetails is sent; userCookie comes from the base
		// class.
		requestParams.put("movietype", movieType);
		requestParams.put("id", movieId);
		requestParams.put("xkuc", userCookie);
		httpRequestApi.getMovieDetails(requestParams).compose(requestBase.applyAsySchedulers())
				.subscribe(new ApiSubscriber<BaseData<ActivityMovieDetailsData>>(this, false) {
					@Override
					public void onNext(BaseData<ActivityMovieDetailsData> dataBaseData) {
						handleDetails(dataBaseData);
					}

					public void handleDetails(BaseData<ActivityMovieDetailsData> dataBaseData) {
						// detailsResponse must be set before showAboutPosters runs, since that
						// method reads it directly.
						detailsResponse = dataBaseData;
						posterResponse = dataBaseData;
						shareTitle = dataBaseData.getData().getShare().getTitle();
						shareImg = dataBaseData.getData().getShare().getImg();
						shareContent = dataBaseData.getData().getShare().getContent();
						shareUrl = dataBaseData.getData().getShare().getUrl();
						// Only the value "1" marks the movie as collected; any other value leaves
						// collected at its current value, false by default.
						if (!TextUtils.isEmpty(dataBaseData.getData().getCollect())) {
							if (dataBaseData.getData().getCollect().equals("1")) {
								collected = true;
								iv_bottom_collection.setSelected(collected);
							}
						}
						main_title_textview.setText(dataBaseData.getData().getTitle());
						// Runs before the adapter is built; in the 4+ poster case it removes the
						// first poster from this same response object, so the adapter gets the
						// trimmed list.
						showAboutPosters();
						main_movie_recyclerview.setLayoutManager(new LinearLayoutManager(MovieDetailsListActivity.this));
						main_movie_recyclerview.setNestedScrollingEnabled(false);
						movieDetailsAdapter = new MovieDetailsAdapter(MovieDetailsListActivity.this, dataBaseData, movieType
								, movieId);
						main_movie_recyclerview.setAdapter(movieDetailsAdapter);
					}
				});
	}

	/**
	 * Picks a layout by poster count: 1 uses the single-item view, 2 and 3 use the two-item view
	 * with side images, and 0 or 4+ fall to the last branch, where 0 just hides the lead image.
	 */
	private void showAboutPosters() {
		// 设置关联海报
		if (detailsResponse.getData().getAboutPosters().size() == 1) {
			View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_one, null, false);
			final ImageView imageView = (ImageView) view.findViewById(R.id.star_details_poster_item_one_pic);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each poster click opens the browser at the index its poster has in the
					// server list; here the only poster is index 0.
					if (atlas == null) return;
					startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
							.putExtra("imgs", (Serializable) atlas.getData_all().getList())
							.putExtra("postion", 0).putExtra("type", "movie"));
				}
			});


			// The Glide target overrides setResource so the bitmap is shown with 10px rounded
			// corners and also sent to applyPaletteColor for tinting.
			Glide.with(this).load(detailsResponse.getData().getAboutPosters().get(0).getImg_fang()).asBitmap().centerCrop().placeholder(R.drawable
					.enlight_default_wide_load_img).into(new BitmapImageViewTarget(imageView) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable
							circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ApplicationData
							.globalContext.getResources(), resource);
					circularBitmapDrawable.setCornerRadius(10.0F);
					imageView.setImageDrawable(circularBitmapDrawable);
					applyPaletteColor(resource);
				}
			});
			star_details_pic_layout.addView(view);
		} else if (detailsResponse.getData().getAboutPosters().size() == 2) {
			View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_two, null, false);
			final ImageView imageView = (ImageView) view.findViewById(R.id.star_details_poster_item_two_pic);
			ImageView iv_top = (ImageView) view.findViewById(R.id.iv_top_pic);
			ImageView iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom_pic);
			RelativeLayout rl_top_layout = (RelativeLayout) view.findViewById(R.id.rl_top_layout);
			RelativeLayout rl_bottom_layout = (RelativeLayout) view.findViewById(R.id.rl_bottom_layout);

			Glide.with(this).load(detailsResponse.getData().getAboutPosters().get(0)
					.getImg_fang()).asBitmap().centerCrop().placeholder(R.drawable
					.enlight_default_wide_load_img).into(new BitmapImageViewTarget(imageView) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable
							circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ApplicationData
							.globalContext.getResources(), resource);
					circularBitmapDrawable.setCornerRadius(10.0F);
					imageView.setImageDrawable(circularBitmapDrawable);
					applyPaletteColor(resource);
				}
			});

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (atlas == null) return;
					startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
							.putExtra("imgs", (Serializable) atlas.getData_all().getList())
							.putExtra("postion", 0).putExtra("type", "movie"));
				}
			});
			// In the two-poster case the second poster goes into the top side image with style 3,
			// and only the main image has a click action.
			DeviceUtils.loadImageWithStyle(iv_top, detailsResponse.getData().getAboutPosters().get(1).getImg_fang(), 3);
			star_details_pic_layout.addView(view);
		} else if (detailsResponse.getData().getAboutPosters().size() == 3) {
			View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_two, null, false);
			final ImageView imageView = (ImageView) view.findViewById(R.id.star_details_poster_item_two_pic);
			ImageView iv_top = (ImageView) view.findViewById(R.id.iv_top_pic);
			ImageView iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom_pic);
			RelativeLayout rl_top_layout = (RelativeLayout) view.findViewById(R.id.rl_top_layout);
			RelativeLayout rl_bottom_layout = (RelativeLayout) view.findViewById(R.id.rl_bottom_layout);

			Glide.with(this).load(detailsResponse.getData().getAboutPosters().get(0)
					.getImg_fang()).asBitmap().centerCrop().placeholder(R.drawable
					.enlight_default_wide_load_img).into(new BitmapImageViewTarget(imageView) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable
							circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ApplicationData
							.globalContext.getResources(), resource);
					circularBitmapDrawable.setCornerRadius(10.0F);
					imageView.setImageDrawable(circularBitmapDrawable);
					applyPaletteColor(resource);
				}
			});
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (atlas == null) return;
					startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
							.putExtra("imgs", (Serializable) atlas.getData_all().getList())
							.putExtra("postion", 0).putExtra("type", "movie"));
				}
			});
			// The three posters map to browser positions 0, 1 and 2 in list order: main image, top
			// side image, bottom side image.
			DeviceUtils.loadImageWithStyle(iv_top, detailsResponse.getData().getAboutPosters().get(1)
					.getImg_fang(), 3);
			iv_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (atlas == null) return;
					startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
							.putExtra("imgs", (Serializable) atlas.getData_all().getList())
							.putExtra("postion", 1).putExtra("type", "movie"));
				}
			});
			DeviceUtils.loadImageWithStyle(iv_bottom, detailsResponse.getData().getAboutPosters().get(2)
					.getImg_fang(), 3);
			iv_bottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (atlas == null) return;
					startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
							.putExtra("imgs", (Serializable) atlas.getData_all().getList())
							.putExtra("postion", 2).putExtra("type", "movie"));
				}
			});
			star_details_pic_layout.addView(view);
		} else {
			// Four or more posters: the first goes into the large lead image and the rest into
			// two-image rows in the horizontal strip.
			star_details_pic_horizontal.setVisibility(View.VISIBLE);
			// more than three
			if (detailsResponse.getData().getAboutPosters().size() > 0) {
				Glide.with(this).load(detailsResponse.getData().getAboutPosters().get(0)
						.getImg_fang()).asBitmap().centerCrop().placeholder(R.drawable.enlight_default_wide_load_img)
						.into(new BitmapImageViewTarget(star_details_trailer_item_pic) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable
										circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(ApplicationData
												.globalContext
												.getResources(), resource);
								circularBitmapDrawable.setCornerRadius(10.0F);
								star_details_trailer_item_pic.setImageDrawable(circularBitmapDrawable);
								applyPaletteColor(resource);
							}
						});
				star_details_trailer_item_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (atlas == null) return;
						startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity.class)
								.putExtra("imgs", (Serializable) atlas.getData_all().getList())
								.putExtra("postion", 0).putExtra("type", "movie"));
					}
				});
				// The first poster is shown on its own, so it is taken out of the shared list;
				// detailsResponse sees the shorter list too, which applyPaletteColor and the
				// adapter later read.
				posterResponse.getData().getAboutPosters().remove(0);
				// rowCount is ceil(n/2) of the remaining posters: 6 in total leaves 5, giving 2 +
				// 1 = 3 rows; 7 in total leaves 6, giving 3 rows.
				if (posterResponse.getData().getAboutPosters().size() % 2 == 0) {
					rowCount = posterResponse.getData().getAboutPosters().size() / 2;
				} else {
					rowCount = (posterResponse.getData().getAboutPosters().size() / 2) + 1;
				}
				posterIndex = 0;
				for (int i = 0; i < rowCount; i++) {
					View view = LayoutInflater.from(this).inflate(R.layout
							.star_details_picture_item_small, null, false);
					TextView top_num = (TextView) view.findViewById(R.id.star_details_top_num);
					TextView bottom_num = (TextView) view.findViewById(R.id.star_details_bottom_num);
					ImageView top_pic = (ImageView) view.findViewById(R.id.star_details_pic_top);
					ImageView bottom_pic = (ImageView) view.findViewById(R.id.star_details_pic_bottom);
					LinearLayout row_layout = (LinearLayout) view.findViewById(R.id
							.star_details_picture_item_small_layout);
					RelativeLayout rl_top = (RelativeLayout) view.findViewById(R.id.star_details_top_cover);
					RelativeLayout rl_bottom = (RelativeLayout) view.findViewById(R.id.star_details_bottom_cover);
					// A row gets a pair while at least two posters remain from posterIndex; with 5
					// left, rows 0 and 1 take indices 0–1 and 2–3, and row 2 takes index 4 alone.
					if ((posterResponse.getData().getAboutPosters().size() - posterIndex) > 1) {
						//设置顶部图片
						DeviceUtils.loadImageWithStyle(top_pic, posterResponse.getData().getAboutPosters().get
								(posterIndex).getImg_fang(), 3);
						// The loop counter is copied into a final local so the click listeners can
						// capture the row number.
						final int index = i;
						top_pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (atlas == null) return;
								//第一张图已单独显示，前四行顶部图片依次打开第 1、3、5、7 张
								if (index == 0) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 1).putExtra("type", "movie"));
								} else if (index == 1) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 2).putExtra("type", "movie"));
								} else if (index == 2) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 3).putExtra("type", "movie"));
								} else if (index == 3) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 4).putExtra("type", "movie"));
								}
							}
						});
						//设置底部图片
						DeviceUtils.loadImageWithStyle(bottom_pic, posterResponse.getData().getAboutPosters().get
								(posterIndex + 1).getImg_fang(), 3);
						bottom_pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (atlas == null) return;
								// The bottom image of row i opens position 2i+2, e.g. row 0 opens
								// 2 and row 3 opens 8; from row 4 on no branch matches and the tap
								// does nothing.
								if (index == 0) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 2).putExtra("type", "movie"));
								} else if (index == 1) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 3).putExtra("type", "movie"));
								} else if (index == 2) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 4).putExtra("type", "movie"));
								} else if (index == 3) {
									startActivity(new Intent(MovieDetailsListActivity.this, PictureBrowserActivity
											.class)
											.putExtra("imgs", (Serializable) atlas.getData_all().getList())
											.putExtra("postion", index + 5).putExtra("type", "movie"));
								}
							}
						});

						// The last row, when it holds a pair, puts a cover over its bottom image
						// showing the total poster count, and that cover opens
						// MovieDetailsPosterActivity for the full list.
						if (i == rowCount - 1) {
							rl_bottom.setVisibility(View.VISIBLE);
							bottom_num.setText(getResources()
                                    .getString(R.string.star_details_trailer_total_common) +
									detailsResponse
											.getData()
                                            .getTotalPosters() +
									getResources()
											.getString(R.string.star_details_trailer_total_zhang));
							rl_bottom.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									startActivity(new Intent(MovieDetailsListActivity.this, MovieDetailsPosterActivity
											.class)
											.putExtra("actor_name", movieTitle)
											.putExtra("movie_id", movieId));
								}
							});
						}
					} else {//只显示一张图片
						// A single-image row only occurs as the last row when an odd number of
						// posters remain; its cover sits on the top image and shows the total
						// count instead.
						DeviceUtils.loadImageWithStyle(top_pic, posterResponse.getData().getAboutPosters().get
								(posterIndex).getImg_fang(), 3);
						rl_top.setVisibility(View.VISIBLE);
						top_num.setText(this.getResources().getString(R.string.star_details_trailer_total_common) +
								detailsResponse.getData().getTotalPosters() + getResources()
								.getString(R.string.star_details_trailer_total_zhang));
						rl_top.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								startActivity(new Intent(MovieDetailsListActivity.this, MovieDetailsPosterActivity
										.class)
										.putExtra("actor_name", movieTitle)
										.putExtra("movie_id", movieId));
							}
						});
						bottom_pic.setVisibility(View.GONE);
					}
					// Advancing by 2 keeps posterIndex equal to 2 × (next row), which the
					// remaining-count test above relies on.
					posterIndex += 2;
					// Rows take paletteColor as it stands when they are built, which is right
					// after the lead image load starts, so they may get 0 if the palette callback
					// has not run yet.
					row_layout.setBackgroundColor(paletteColor);
					star_details_picture_layout.addView(view);
				}
				// The lead image is shown only once the rows are built; with no posters at all it
				// is hidden instead.
				star_details_trailer_item_pic.setVisibility(View.VISIBLE);

			} else {
				star_details_trailer_item_pic.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called from each poster bitmap callback, so a later bitmap can repaint over an earlier one;
	 * the colour is computed on a new thread through Palette's asynchronous generate.
	 */
	private void applyPaletteColor(final Bitmap resource) {
		new Thread() {
			@Override
			public void run() {
				// Reads detailsResponse, which in the 4+ case has already lost its first poster,
				// so the check counts only the remaining posters.
				if (detailsResponse.getData().getAboutPosters().size() > 0) {
					Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
						@Override
						public void onGenerated(Palette palette) {
							// A page closed before the palette is done has no views left to tint.
							if (title_rl == null) {
								return;
							}
							Palette.Swatch mutedSwatch = palette.getMutedSwatch();
							// getMutedSwatch returns null when the bitmap has no muted colour; the
							// else branch then uses feedback_text_color for the same three
							// targets.
							if (mutedSwatch != null) {
								title_rl.setBackgroundColor(mutedSwatch.getRgb());
								star_details_pic_layout.setBackgroundColor(mutedSwatch.getRgb());
								// Stored so rows built after this point use the same colour as the
								// header.
								paletteColor = mutedSwatch.getRgb();
								SystemBarTintManager tintManager = new SystemBarTintManager(MovieDetailsListActivity.this);
								tintManager.setStatusBarTintEnabled(true);
								tintManager.setStatusBarTintColor(paletteColor);
							} else {
								title_rl.setBackgroundColor(getResources().getColor(R.color
										.feedback_text_color));
								star_details_pic_layout.setBackgroundColor(getResources().getColor(R.color
										.feedback_text_color));
								paletteColor = getResources().getColor(R.color.feedback_text_color);
								SystemBarTintManager tintManager = new SystemBarTintManager(MovieDetailsListActivity.this);
								tintManager.setStatusBarTintEnabled(true);
								tintManager.setStatusBarTintResource(R.color.feedback_text_color);
							}
						}
					});
				} else {
					star_details_trailer_item_pic.setVisibility(View.GONE);
				}
			}
		}.start();
	}


	protected Activity hostActivity;

	@OnClick({R.id.main_title_back, R.id.currency_bottom_collection, R.id.currency_bottom_share})
	public void starDetailsOnclick(View view) {
		switch (view.getId()) {
			case R.id.main_title_back://返回
				finish();
				break;
			case R.id.currency_bottom_collection://收藏
				// The current state is passed in, and collected flips only when the operation's
				// callback reports success.
				collectionOperation(movieId, movieType, collected, iv_bottom_collection, new Refreshable() {
					@Override
					public void refresh() {
						collected = !collected;
					}
				});

				break;
			case R.id.currency_bottom_share://分享
				// If the details have not arrived yet, all share fields are still null when the
				// dialog opens.
				shareDialog = new ShareDialog().show(MovieDetailsListActivity.this, shareTitle, shareImg, shareContent,
						shareUrl);
				break;
		}
	}

	/**
	 * Collection state of this movie: set from the details response and flipped by the collection
	 * callback.
	 */
	boolean collected = false;
}

/*
 * Picks and builds the binding class for each of the 27 app layouts, so a view inflated from one
 * of them can be wrapped in its binding object. A static SparseIntArray turns each R.layout ID
 * into a small local constant. getDataBinder switches on that constant, checks the root view's tag
 * against the expected "layout/<name>_0" string, and builds the matching BindingImpl. getLayoutId
 * goes the other way, from a tag string back to an R.layout ID, through a HashMap in a nested
 * holder class. convertBrIdToString turns a binding variable ID into its name. collectDependencies
 * returns two further mappers that sit beside this one. All the tables are static, filled once in
 * class initializers and only read afterwards, so no instance state is shared between calls.
 */
package com.tv.playnowmedia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.databinding.ActivityAuthBindingImpl;
import com.tv.playnowmedia.databinding.ActivityChaptersCardBindingImpl;
import com.tv.playnowmedia.databinding.ActivityCollectionDetailBindingImpl;
import com.tv.playnowmedia.databinding.ActivityForgotPasswordBindingImpl;
import com.tv.playnowmedia.databinding.ActivityLandingBindingImpl;
import com.tv.playnowmedia.databinding.ActivityMainBindingImpl;
import com.tv.playnowmedia.databinding.ActivityMovieDetailBindingImpl;
import com.tv.playnowmedia.databinding.ActivityResetPasswordBindingImpl;
import com.tv.playnowmedia.databinding.ActivitySeriesDetailBindingImpl;
import com.tv.playnowmedia.databinding.ActivitySplashBindingImpl;
import com.tv.playnowmedia.databinding.ActivityTvAccountSyncBindingImpl;
import com.tv.playnowmedia.databinding.ActivityTvLoadingBindingImpl;
import com.tv.playnowmedia.databinding.ActivityTvWelcomeBindingImpl;
import com.tv.playnowmedia.databinding.ActivityVideoPlayerBindingImpl;
import com.tv.playnowmedia.databinding.ActivityViewMoreBindingImpl;
import com.tv.playnowmedia.databinding.CustomAlertDialogBindingImpl;
import com.tv.playnowmedia.databinding.CustomPrivacyDialogBindingImpl;
import com.tv.playnowmedia.databinding.FragmentAccountBindingImpl;
import com.tv.playnowmedia.databinding.FragmentHomeBindingImpl;
import com.tv.playnowmedia.databinding.FragmentMyListBindingImpl;
import com.tv.playnowmedia.databinding.FragmentSearchBindingImpl;
import com.tv.playnowmedia.databinding.GooglePlanListingDialogBindingImpl;
import com.tv.playnowmedia.databinding.HomeBottomListItemBindingImpl;
import com.tv.playnowmedia.databinding.HomeFeatureListBindingImpl;
import com.tv.playnowmedia.databinding.ItemSubscriptionPlanItemBindingImpl;
import com.tv.playnowmedia.databinding.SeasonListCardBindingImpl;
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 27 and must stay above zero. SparseIntArray.get returns 0
   * for a key it does not hold, and getDataBinder treats 0 as "not one of these layouts". A
   * constant of 0 would make its layout unreachable. Each value must also be unique, or two switch
   * cases would clash.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYCHAPTERSCARD = 2;

  private static final int LAYOUT_ACTIVITYCOLLECTIONDETAIL = 3;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYLANDING = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMOVIEDETAIL = 7;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYSERIESDETAIL = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ACTIVITYTVACCOUNTSYNC = 11;

  private static final int LAYOUT_ACTIVITYTVLOADING = 12;

  private static final int LAYOUT_ACTIVITYTVWELCOME = 13;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 14;

  private static final int LAYOUT_ACTIVITYVIEWMORE = 15;

  private static final int LAYOUT_CUSTOMALERTDIALOG = 16;

  private static final int LAYOUT_CUSTOMPRIVACYDIALOG = 17;

  private static final int LAYOUT_FRAGMENTACCOUNT = 18;

  private static final int LAYOUT_FRAGMENTHOME = 19;

  private static final int LAYOUT_FRAGMENTMYLIST = 20;

  private static final int LAYOUT_FRAGMENTSEARCH = 21;

  private static final int LAYOUT_GOOGLEPLANLISTINGDIALOG = 22;

  private static final int LAYOUT_HOMEBOTTOMLISTITEM = 23;

  private static final int LAYOUT_HOMEFEATURELIST = 24;

  private static final int LAYOUT_ITEMSUBSCRIPTIONPLANITEM = 25;

  private static final int LAYOUT_SEASONLISTCARD = 26;

  private static final int LAYOUT_SUBSCRIPTIONSUCCESSALERTDIALOG = 27;

  /**
   * The 27 passed here is only the starting capacity, matching the number of entries put below.
   * The array grows if more are added, so a wrong count costs only a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Keys are the app's R.layout IDs and values are the local constants declared above. A new
    // layout needs an entry here, a case in the switch of getDataBinder, and a tag entry in
    // InnerLayoutIdLookup. If any of the three is missing, the layout either returns null or fails
    // its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_chapters_card, LAYOUT_ACTIVITYCHAPTERSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_collection_detail, LAYOUT_ACTIVITYCOLLECTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_landing, LAYOUT_ACTIVITYLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_movie_detail, LAYOUT_ACTIVITYMOVIEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_series_detail, LAYOUT_ACTIVITYSERIESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_tv_account_sync, LAYOUT_ACTIVITYTVACCOUNTSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_tv_loading, LAYOUT_ACTIVITYTVLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_tv_welcome, LAYOUT_ACTIVITYTVWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.activity_view_more, LAYOUT_ACTIVITYVIEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.custom_alert_dialog, LAYOUT_CUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.custom_privacy_dialog, LAYOUT_CUSTOMPRIVACYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.fragment_my_list, LAYOUT_FRAGMENTMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.google_plan_listing_dialog, LAYOUT_GOOGLEPLANLISTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.home_bottom_list_item, LAYOUT_HOMEBOTTOMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.home_feature_list, LAYOUT_HOMEFEATURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.item_subscription_plan_item, LAYOUT_ITEMSUBSCRIPTIONPLANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.season_list_card, LAYOUT_SEASONLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tv.playnowmedia.R.layout.subscription_success_alert_dialog, LAYOUT_SUBSCRIPTIONSUCCESSALERTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not registered here, such as a layout owned by one of the dependency
    // mappers, comes back as 0. It then skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here. A view from some other
      // layout with no tag therefore never reaches the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view carries no tag cannot be checked against its
        // expected name, so the call fails rather than guessing.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string and either returns a new binding or
      // throws. No case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          // The literal is the receiver of equals, so a tag that is not a String, or is a String
          // with a different suffix such as "_1", simply fails the comparison. It then reaches the
          // IllegalArgumentException below instead of a ClassCastException. Only the "_0" form is
          // accepted for each layout.
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          // The message names the layout and the tag actually found, which shows which view was
          // inflated against the wrong layout ID.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAPTERSCARD: {
          if ("layout/activity_chapters_card_0".equals(tag)) {
            return new ActivityChaptersCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chapters_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONDETAIL: {
          if ("layout/activity_collection_detail_0".equals(tag)) {
            return new ActivityCollectionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDING: {
          if ("layout/activity_landing_0".equals(tag)) {
            return new ActivityLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // The binding constructors receive the component and the root view exactly as passed
            // in; nothing is checked or copied here before construction.
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIEDETAIL: {
          if ("layout/activity_movie_detail_0".equals(tag)) {
            return new ActivityMovieDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERIESDETAIL: {
          if ("layout/activity_series_detail_0".equals(tag)) {
            return new ActivitySeriesDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_series_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVACCOUNTSYNC: {
          if ("layout/activity_tv_account_sync_0".equals(tag)) {
            return new ActivityTvAccountSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_account_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVLOADING: {
          if ("layout/activity_tv_loading_0".equals(tag)) {
            return new ActivityTvLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVWELCOME: {
          if ("layout/activity_tv_welcome_0".equals(tag)) {
            return new ActivityTvWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            // Same pattern as every other case: a matching tag yields a new binding object on each
            // call, so two calls on one view create two separate bindings.
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWMORE: {
          if ("layout/activity_view_more_0".equals(tag)) {
            return new ActivityViewMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_more is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMALERTDIALOG: {
          if ("layout/custom_alert_dialog_0".equals(tag)) {
            return new CustomAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPRIVACYDIALOG: {
          if ("layout/custom_privacy_dialog_0".equals(tag)) {
            return new CustomPrivacyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_privacy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLIST: {
          if ("layout/fragment_my_list_0".equals(tag)) {
            return new FragmentMyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_GOOGLEPLANLISTINGDIALOG: {
          if ("layout/google_plan_listing_dialog_0".equals(tag)) {
            return new GooglePlanListingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for google_plan_listing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMLISTITEM: {
          if ("layout/home_bottom_list_item_0".equals(tag)) {
            return new HomeBottomListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEATURELIST: {
          if ("layout/home_feature_list_0".equals(tag)) {
            return new HomeFeatureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feature_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBSCRIPTIONPLANITEM: {
          if ("layout/item_subscription_plan_item_0".equals(tag)) {
            return new ItemSubscriptionPlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_plan_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEASONLISTCARD: {
          if ("layout/season_list_card_0".equals(tag)) {
            return new SeasonListCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for season_list_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONSUCCESSALERTDIALOG: {
          if ("layout/subscription_success_alert_dialog_0".equals(tag)) {
            // This is the last of the 27 cases. Because every key in INTERNAL_LAYOUT_ID_LOOKUP
            // maps to one of them, a positive localizedLayoutId always lands in a case.
            return new SubscriptionSuccessAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_success_alert_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup (localizedLayoutId 0). A null result tells
    // the caller this mapper does not handle that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views for one layout. A null or empty array returns null
    // before any lookup, so views[0] below is always safe to read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload, and 0 again means the layout is not
    // registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only to require that it is present. With a
      // registered layout and a null tag on views[0], the call throws. Every other path returns
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper is turned into a binding through this overload. A registered layout
    // with a tagged first view still ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched. 0 is the same value the lookup uses
    // for "unknown", so callers see one result for both cases.
    if (tag == null) {
      return 0;
    }
    // The holder class, and so its map, is first loaded when this line runs. The Integer is
    // unboxed only after the null check, which avoids a NullPointerException for unknown tags. For
    // example, "layout/fragment_home_0" gives R.layout.fragment_home, while
    // "layout/fragment_home_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID it does not hold. So 2 gives "playlistData", and 4 or
    // any negative ID gives null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call, sized for exactly the two mappers added below. Callers
    // may change the returned list without affecting this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance of the library's base adapters mapper. It is created on every call rather
    // than cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A second mapper from another package of the program. Layouts it owns are not in
    // INTERNAL_LAYOUT_ID_LOOKUP, so this mapper returns null or 0 for them.
    result.add(new com.seldara.wwiitv.channel.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names sit in a static nested class, so the array is filled only when
   * convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four IDs put below. The IDs are contiguous from 0, so each ID
     * is also its position in the array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // ID 0 maps to "_all", and IDs 1 to 3 map to the three variable names below. Renaming a
      // variable elsewhere without changing its entry here makes convertBrIdToString return the
      // old name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "playlistData");
      sKeys.put(3, "videoData");
    }
  }

  /**
   * Mirrors INTERNAL_LAYOUT_ID_LOOKUP in the other direction, keyed by tag string instead of
   * resource ID. Its 27 keys must stay identical to the literals tested in getDataBinder, or
   * getLayoutId and getDataBinder will disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings, which SparseIntArray cannot hold. The 27 is
     * an initial capacity; with the default load factor the map may still resize while the 27
     * entries are put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each value is the same R.layout constant used as a key in INTERNAL_LAYOUT_ID_LOOKUP. A tag
      // found here therefore leads back to a layout ID that getDataBinder recognises.
      sKeys.put("layout/activity_auth_0", com.tv.playnowmedia.R.layout.activity_auth);
      sKeys.put("layout/activity_chapters_card_0", com.tv.playnowmedia.R.layout.activity_chapters_card);
      sKeys.put("layout/activity_collection_detail_0", com.tv.playnowmedia.R.layout.activity_collection_detail);
      sKeys.put("layout/activity_forgot_password_0", com.tv.playnowmedia.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_landing_0", com.tv.playnowmedia.R.layout.activity_landing);
      sKeys.put("layout/activity_main_0", com.tv.playnowmedia.R.layout.activity_main);
      sKeys.put("layout/activity_movie_detail_0", com.tv.playnowmedia.R.layout.activity_movie_detail);
      sKeys.put("layout/activity_reset_password_0", com.tv.playnowmedia.R.layout.activity_reset_password);
      sKeys.put("layout/activity_series_detail_0", com.tv.playnowmedia.R.layout.activity_series_detail);
      sKeys.put("layout/activity_splash_0", com.tv.playnowmedia.R.layout.activity_splash);
      sKeys.put("layout/activity_tv_account_sync_0", com.tv.playnowmedia.R.layout.activity_tv_account_sync);
      sKeys.put("layout/activity_tv_loading_0", com.tv.playnowmedia.R.layout.activity_tv_loading);
      sKeys.put("layout/activity_tv_welcome_0", com.tv.playnowmedia.R.layout.activity_tv_welcome);
      sKeys.put("layout/activity_video_player_0", com.tv.playnowmedia.R.layout.activity_video_player);
      sKeys.put("layout/activity_view_more_0", com.tv.playnowmedia.R.layout.activity_view_more);
      sKeys.put("layout/custom_alert_dialog_0", com.tv.playnowmedia.R.layout.custom_alert_dialog);
      sKeys.put("layout/custom_privacy_dialog_0", com.tv.playnowmedia.R.layout.custom_privacy_dialog);
      sKeys.put("layout/fragment_account_0", com.tv.playnowmedia.R.layout.fragment_account);
      sKeys.put("layout/fragment_home_0", com.tv.playnowmedia.R.layout.fragment_home);
      sKeys.put("layout/fragment_my_list_0", com.tv.playnowmedia.R.layout.fragment_my_list);
      sKeys.put("layout/fragment_search_0", com.tv.playnowmedia.R.layout.fragment_search);
      sKeys.put("layout/google_plan_listing_dialog_0", com.tv.playnowmedia.R.layout.google_plan_listing_dialog);
      sKeys.put("layout/home_bottom_list_item_0", com.tv.playnowmedia.R.layout.home_bottom_list_item);
      sKeys.put("layout/home_feature_list_0", com.tv.playnowmedia.R.layout.home_feature_list);
      sKeys.put("layout/item_subscription_plan_item_0", com.tv.playnowmedia.R.layout.item_subscription_plan_item);
      sKeys.put("layout/season_list_card_0", com.tv.playnowmedia.R.layout.season_list_card);
      // This is the last entry. The map is never written after this initializer, so concurrent
      // reads through getLayoutId see a fully built table once class loading has finished.
      sKeys.put("layout/subscription_success_alert_dialog_0", com.tv.playnowmedia.R.layout.subscription_success_alert_dialog);
    }
  }
}

/*
 * Turns an Android layout resource id plus an inflated root view into the matching binding object,
 * and answers the reverse and name lookups that go with it. A layout id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a small ordinal from 1 to 39. The single-view
 * getDataBinder then switches on that ordinal, checks that the root view's tag is the exact string
 * expected for that layout, and constructs the corresponding BindingImpl. getLayoutId runs the
 * other way, from a tag string back to the layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a small integer id into a property name through InnerBrLookup. All
 * three tables are static, filled once in static initializers and only read afterwards, while
 * collectDependencies hands back one further mapper from the base adapters library.
 */
package com.seldara.wwiitv.channel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.databinding.ActivityMobileCollectionTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileForgotPasswordBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileIntroBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileLandingBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileLoadingBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileMainBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileManageAccountBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileMigrationVideoBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobilePlayerBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileResetPasswordBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileSeriesTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileSignInBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileSplashBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileSubscriptionBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileSyncBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileVideoTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityMobileWelcomeBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityNewMobileCollectionTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityNewMobileSeriesTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivityNewMobileVideoTitleBindingImpl;
import com.seldara.wwiitv.channel.databinding.ActivitySeeMoreBindingImpl;
import com.seldara.wwiitv.channel.databinding.CustomPrivacyDialogBindingImpl;
import com.seldara.wwiitv.channel.databinding.FragmentMobileAccountBindingImpl;
import com.seldara.wwiitv.channel.databinding.FragmentMobileHomeBindingImpl;
import com.seldara.wwiitv.channel.databinding.FragmentMobileMyListBindingImpl;
import com.seldara.wwiitv.channel.databinding.FragmentMobileSearchBindingImpl;
import com.seldara.wwiitv.channel.databinding.GoogleSubscriptionPlansDialogLayoutBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemCollectionVideoListBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemCollectionVideoListPlaceholderBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemForMobileFeatureItemBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemHomeCategoryListBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemHomeCategoryListPlaceholderBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemHomeVideoItemBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemHomeVideoItemPlaceholderBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemHomeViewAllItemBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemSeriesSeasonListBindingImpl;
import com.seldara.wwiitv.channel.databinding.ItemSeriesSeasonListPlaceholderBindingImpl;
import com.seldara.wwiitv.channel.databinding.MobileItemSubscriptionPlanItemBindingImpl;
import com.seldara.wwiitv.channel.databinding.MobileSubscriptionSuccessAlertDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the lookups of androidx DataBinderMapper for this module's 39 data-bound layouts. It
 * holds no instance state, so every instance answers the same way and its methods can be called in
 * any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Ordinals run without gaps from 1 to 39 and serve only as switch labels. They start at 1
   * because SparseIntArray.get returns 0 for a key it does not hold, so 0 has to stay free to mean
   * "not one of these layouts". An ordinal of 0 would make that layout look unknown, and
   * getDataBinder would return null for it.
   */
  private static final int LAYOUT_ACTIVITYMOBILECOLLECTIONTITLE = 1;

  private static final int LAYOUT_ACTIVITYMOBILEFORGOTPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYMOBILEINTRO = 3;

  private static final int LAYOUT_ACTIVITYMOBILELANDING = 4;

  private static final int LAYOUT_ACTIVITYMOBILELOADING = 5;

  private static final int LAYOUT_ACTIVITYMOBILEMAIN = 6;

  private static final int LAYOUT_ACTIVITYMOBILEMANAGEACCOUNT = 7;

  private static final int LAYOUT_ACTIVITYMOBILEMIGRATIONVIDEO = 8;

  private static final int LAYOUT_ACTIVITYMOBILEPLAYER = 9;

  private static final int LAYOUT_ACTIVITYMOBILERESETPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYMOBILESERIESTITLE = 11;

  private static final int LAYOUT_ACTIVITYMOBILESIGNIN = 12;

  private static final int LAYOUT_ACTIVITYMOBILESPLASH = 13;

  private static final int LAYOUT_ACTIVITYMOBILESUBSCRIPTION = 14;

  private static final int LAYOUT_ACTIVITYMOBILESYNC = 15;

  private static final int LAYOUT_ACTIVITYMOBILEVIDEOTITLE = 16;

  private static final int LAYOUT_ACTIVITYMOBILEWELCOME = 17;

  private static final int LAYOUT_ACTIVITYNEWMOBILECOLLECTIONTITLE = 18;

  private static final int LAYOUT_ACTIVITYNEWMOBILESERIESTITLE = 19;

  private static final int LAYOUT_ACTIVITYNEWMOBILEVIDEOTITLE = 20;

  private static final int LAYOUT_ACTIVITYSEEMORE = 21;

  private static final int LAYOUT_CUSTOMPRIVACYDIALOG = 22;

  private static final int LAYOUT_FRAGMENTMOBILEACCOUNT = 23;

  private static final int LAYOUT_FRAGMENTMOBILEHOME = 24;

  private static final int LAYOUT_FRAGMENTMOBILEMYLIST = 25;

  private static final int LAYOUT_FRAGMENTMOBILESEARCH = 26;

  private static final int LAYOUT_GOOGLESUBSCRIPTIONPLANSDIALOGLAYOUT = 27;

  private static final int LAYOUT_ITEMCOLLECTIONVIDEOLIST = 28;

  private static final int LAYOUT_ITEMCOLLECTIONVIDEOLISTPLACEHOLDER = 29;

  private static final int LAYOUT_ITEMFORMOBILEFEATUREITEM = 30;

  private static final int LAYOUT_ITEMHOMECATEGORYLIST = 31;

  private static final int LAYOUT_ITEMHOMECATEGORYLISTPLACEHOLDER = 32;

  private static final int LAYOUT_ITEMHOMEVIDEOITEM = 33;

  private static final int LAYOUT_ITEMHOMEVIDEOITEMPLACEHOLDER = 34;

  private static final int LAYOUT_ITEMHOMEVIEWALLITEM = 35;

  private static final int LAYOUT_ITEMSERIESSEASONLIST = 36;

  private static final int LAYOUT_ITEMSERIESSEASONLISTPLACEHOLDER = 37;

  private static final int LAYOUT_MOBILEITEMSUBSCRIPTIONPLANITEM = 38;

  /**
   * The highest ordinal, 39, equals the layout count and the initial capacity given to both lookup
   * tables below, so a new layout would take the next number, 40.
   */
  private static final int LAYOUT_MOBILESUBSCRIPTIONSUCCESSALERTDIALOG = 39;

  /**
   * Keys are R.layout resource ids and values are the ordinals above. The capacity of 39 only
   * sizes the storage up front, and the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call reads it. Each of the 39 layouts appears exactly once here. Adding a layout takes four
    // matching edits: an ordinal constant, a put here, a case in the switch of getDataBinder and a
    // tag entry in InnerLayoutIdLookup. If the put is left out here, getDataBinder returns null
    // for that layout even though its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_collection_title, LAYOUT_ACTIVITYMOBILECOLLECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_forgot_password, LAYOUT_ACTIVITYMOBILEFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_intro, LAYOUT_ACTIVITYMOBILEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_landing, LAYOUT_ACTIVITYMOBILELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_loading, LAYOUT_ACTIVITYMOBILELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_main, LAYOUT_ACTIVITYMOBILEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_manage_account, LAYOUT_ACTIVITYMOBILEMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_migration_video, LAYOUT_ACTIVITYMOBILEMIGRATIONVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_player, LAYOUT_ACTIVITYMOBILEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_reset_password, LAYOUT_ACTIVITYMOBILERESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_series_title, LAYOUT_ACTIVITYMOBILESERIESTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_sign_in, LAYOUT_ACTIVITYMOBILESIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_splash, LAYOUT_ACTIVITYMOBILESPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_subscription, LAYOUT_ACTIVITYMOBILESUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_sync, LAYOUT_ACTIVITYMOBILESYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_video_title, LAYOUT_ACTIVITYMOBILEVIDEOTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_welcome, LAYOUT_ACTIVITYMOBILEWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_mobile_collection_title, LAYOUT_ACTIVITYNEWMOBILECOLLECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_mobile_series_title, LAYOUT_ACTIVITYNEWMOBILESERIESTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_mobile_video_title, LAYOUT_ACTIVITYNEWMOBILEVIDEOTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_see_more, LAYOUT_ACTIVITYSEEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_privacy_dialog, LAYOUT_CUSTOMPRIVACYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_account, LAYOUT_FRAGMENTMOBILEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_home, LAYOUT_FRAGMENTMOBILEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_my_list, LAYOUT_FRAGMENTMOBILEMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_search, LAYOUT_FRAGMENTMOBILESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.google_subscription_plans_dialog_layout, LAYOUT_GOOGLESUBSCRIPTIONPLANSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_video_list, LAYOUT_ITEMCOLLECTIONVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_video_list_placeholder, LAYOUT_ITEMCOLLECTIONVIDEOLISTPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_mobile_feature_item, LAYOUT_ITEMFORMOBILEFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category_list, LAYOUT_ITEMHOMECATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category_list_placeholder, LAYOUT_ITEMHOMECATEGORYLISTPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_video_item, LAYOUT_ITEMHOMEVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_video_item_placeholder, LAYOUT_ITEMHOMEVIDEOITEMPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_view_all_item, LAYOUT_ITEMHOMEVIEWALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series_season_list, LAYOUT_ITEMSERIESSEASONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series_season_list_placeholder, LAYOUT_ITEMSERIESSEASONLISTPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mobile_item_subscription_plan_item, LAYOUT_MOBILEITEMSUBSCRIPTIONPLANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mobile_subscription_success_alert_dialog, LAYOUT_MOBILESUBSCRIPTIONSUCCESSALERTDIALOG);
  }

  /**
   * Builds the binding for a layout with a single root view. For example, layoutId
   * R.layout.activity_mobile_main maps to ordinal 6, the root tag must then equal
   * "layout/activity_mobile_main_0", and the result is a new ActivityMobileMainBindingImpl
   * wrapping component and view. A layout id not in the table yields null, while a known id with a
   * missing or wrong tag throws instead of returning.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an unknown layout id, and the test below relies on every real ordinal
    // being positive to tell the two apart.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here, so views from unrelated
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      // A null tag means the root was not marked with a layout tag at all. This throws a
      // RuntimeException before the switch, so no case tries to build a binding on that view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every ordinal the lookup can return, 1 through 39, has a case, and each case either
      // returns or throws. Control therefore reaches the final return null only when the ordinal
      // was 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMOBILECOLLECTIONTITLE: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, just fails the comparison instead of causing a cast error. Each case accepts
          // exactly one tag string, the same one InnerLayoutIdLookup maps back to this layout id.
          if ("layout/activity_mobile_collection_title_0".equals(tag)) {
            return new ActivityMobileCollectionTitleBindingImpl(component, view);
          }
          // Reached when the layout id and the root tag disagree, for example a view tagged
          // "layout/fragment_mobile_home_0" passed with R.layout.activity_mobile_collection_title.
          // The message names the expected layout and echoes the tag received.
          throw new IllegalArgumentException("The tag for activity_mobile_collection_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEFORGOTPASSWORD: {
          if ("layout/activity_mobile_forgot_password_0".equals(tag)) {
            return new ActivityMobileForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEINTRO: {
          if ("layout/activity_mobile_intro_0".equals(tag)) {
            return new ActivityMobileIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILELANDING: {
          if ("layout/activity_mobile_landing_0".equals(tag)) {
            return new ActivityMobileLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILELOADING: {
          if ("layout/activity_mobile_loading_0".equals(tag)) {
            return new ActivityMobileLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEMAIN: {
          if ("layout/activity_mobile_main_0".equals(tag)) {
            return new ActivityMobileMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEMANAGEACCOUNT: {
          if ("layout/activity_mobile_manage_account_0".equals(tag)) {
            return new ActivityMobileManageAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_manage_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEMIGRATIONVIDEO: {
          if ("layout/activity_mobile_migration_video_0".equals(tag)) {
            return new ActivityMobileMigrationVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_migration_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEPLAYER: {
          if ("layout/activity_mobile_player_0".equals(tag)) {
            return new ActivityMobilePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILERESETPASSWORD: {
          if ("layout/activity_mobile_reset_password_0".equals(tag)) {
            return new ActivityMobileResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILESERIESTITLE: {
          if ("layout/activity_mobile_series_title_0".equals(tag)) {
            return new ActivityMobileSeriesTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_series_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILESIGNIN: {
          if ("layout/activity_mobile_sign_in_0".equals(tag)) {
            return new ActivityMobileSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILESPLASH: {
          if ("layout/activity_mobile_splash_0".equals(tag)) {
            return new ActivityMobileSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILESUBSCRIPTION: {
          if ("layout/activity_mobile_subscription_0".equals(tag)) {
            return new ActivityMobileSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILESYNC: {
          if ("layout/activity_mobile_sync_0".equals(tag)) {
            return new ActivityMobileSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEVIDEOTITLE: {
          if ("layout/activity_mobile_video_title_0".equals(tag)) {
            return new ActivityMobileVideoTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_video_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEWELCOME: {
          if ("layout/activity_mobile_welcome_0".equals(tag)) {
            return new ActivityMobileWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_welcome is invalid. Received: " + tag);
        }
        // The new_ variants have tags and binding classes of their own, separate from
        // activity_mobile_collection_title. A view inflated from one of them fails the tag check
        // if it is passed with the other's layout id.
        case  LAYOUT_ACTIVITYNEWMOBILECOLLECTIONTITLE: {
          if ("layout/activity_new_mobile_collection_title_0".equals(tag)) {
            return new ActivityNewMobileCollectionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_mobile_collection_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWMOBILESERIESTITLE: {
          if ("layout/activity_new_mobile_series_title_0".equals(tag)) {
            return new ActivityNewMobileSeriesTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_mobile_series_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWMOBILEVIDEOTITLE: {
          if ("layout/activity_new_mobile_video_title_0".equals(tag)) {
            return new ActivityNewMobileVideoTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_mobile_video_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEMORE: {
          if ("layout/activity_see_more_0".equals(tag)) {
            return new ActivitySeeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_more is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPRIVACYDIALOG: {
          if ("layout/custom_privacy_dialog_0".equals(tag)) {
            return new CustomPrivacyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_privacy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEACCOUNT: {
          if ("layout/fragment_mobile_account_0".equals(tag)) {
            return new FragmentMobileAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEHOME: {
          if ("layout/fragment_mobile_home_0".equals(tag)) {
            return new FragmentMobileHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEMYLIST: {
          if ("layout/fragment_mobile_my_list_0".equals(tag)) {
            return new FragmentMobileMyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_my_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILESEARCH: {
          if ("layout/fragment_mobile_search_0".equals(tag)) {
            return new FragmentMobileSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_search is invalid. Received: " + tag);
        }
        case  LAYOUT_GOOGLESUBSCRIPTIONPLANSDIALOGLAYOUT: {
          if ("layout/google_subscription_plans_dialog_layout_0".equals(tag)) {
            return new GoogleSubscriptionPlansDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for google_subscription_plans_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTIONVIDEOLIST: {
          if ("layout/item_collection_video_list_0".equals(tag)) {
            return new ItemCollectionVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_video_list is invalid. Received: " + tag);
        }
        // Placeholder layouts have their own ordinals, tags and binding classes. A placeholder
        // view passed with the id of item_collection_video_list therefore throws here rather than
        // being bound with the wrong class.
        case  LAYOUT_ITEMCOLLECTIONVIDEOLISTPLACEHOLDER: {
          if ("layout/item_collection_video_list_placeholder_0".equals(tag)) {
            return new ItemCollectionVideoListPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_video_list_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORMOBILEFEATUREITEM: {
          if ("layout/item_for_mobile_feature_item_0".equals(tag)) {
            return new ItemForMobileFeatureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_for_mobile_feature_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECATEGORYLIST: {
          if ("layout/item_home_category_list_0".equals(tag)) {
            return new ItemHomeCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECATEGORYLISTPLACEHOLDER: {
          if ("layout/item_home_category_list_placeholder_0".equals(tag)) {
            return new ItemHomeCategoryListPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_category_list_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVIDEOITEM: {
          if ("layout/item_home_video_item_0".equals(tag)) {
            return new ItemHomeVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVIDEOITEMPLACEHOLDER: {
          if ("layout/item_home_video_item_placeholder_0".equals(tag)) {
            return new ItemHomeVideoItemPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_video_item_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVIEWALLITEM: {
          if ("layout/item_home_view_all_item_0".equals(tag)) {
            return new ItemHomeViewAllItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_view_all_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIESSEASONLIST: {
          if ("layout/item_series_season_list_0".equals(tag)) {
            return new ItemSeriesSeasonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series_season_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIESSEASONLISTPLACEHOLDER: {
          if ("layout/item_series_season_list_placeholder_0".equals(tag)) {
            return new ItemSeriesSeasonListPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series_season_list_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_MOBILEITEMSUBSCRIPTIONPLANITEM: {
          if ("layout/mobile_item_subscription_plan_item_0".equals(tag)) {
            return new MobileItemSubscriptionPlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mobile_item_subscription_plan_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOBILESUBSCRIPTIONSUCCESSALERTDIALOG: {
          if ("layout/mobile_subscription_success_alert_dialog_0".equals(tag)) {
            return new MobileSubscriptionSuccessAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mobile_subscription_success_alert_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, where get returned 0, so
    // such callers get null rather than an exception.
    return null;
  }

  /**
   * Variant for a layout that yields several root views. It validates the same way as the
   * single-view form but never builds anything: with no ordinal handled here, every call returns
   * null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first because views[0] is read below, so a null or empty array returns null instead
    // of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the remaining views are not looked at.
      final Object tag = views[0].getTag();
      // A known layout id whose first root has no tag throws, matching the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether the layout id was known or not.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a root tag string to its R.layout id. For
   * example, "layout/fragment_mobile_home_0" gives R.layout.fragment_mobile_home, while an unknown
   * or misspelled tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away without consulting the map.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here first initializes that nested class, so its map is
    // built on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before unboxing. Returning tmpVal directly for a missing tag
    // would throw NullPointerException when converting null to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer property id to its name: 0 gives "_all", 1 gives "item", 2 gives
   * "playlistData" and 3 gives "videoData". Any other id, including a negative one, returns null,
   * because SparseArray.get yields null for a missing key. The first call is what builds
   * InnerBrLookup's table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on: a single mapper from the androidx base adapters
   * package, in a list sized for exactly that one entry. Each call makes a new list and a new
   * mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package name because its simple name, DataBinderMapperImpl, is the
    // same as this class's name. Without the qualification it would refer to this class, and the
    // list would hold another instance of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in a nested class. Under Java's class initialization rules, the
   * table is then built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four ids put below, 0 through 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 maps to "_all", the name the data binding library uses for the id that stands for
      // every property at once. Keys must stay unique, because a second put with the same key
      // would silently replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "playlistData");
      sKeys.put(3, "videoData");
    }
  }

  /**
   * Tag-to-layout-id table read by getLayoutId, built on first access like InnerBrLookup. Its keys
   * are exactly the 39 strings tested in the switch of getDataBinder, each paired with the layout
   * id whose case accepts it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 39 up to a table of 64 buckets. At the default load
     * factor of 0.75 its resize threshold is 48, so all 39 entries fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key must match, character for character, the literal in the getDataBinder case for
      // the same layout. If the two drift apart, getLayoutId could return a layout id whose tag
      // check in getDataBinder then throws IllegalArgumentException for that same tag.
      sKeys.put("layout/activity_mobile_collection_title_0", R.layout.activity_mobile_collection_title);
      sKeys.put("layout/activity_mobile_forgot_password_0", R.layout.activity_mobile_forgot_password);
      sKeys.put("layout/activity_mobile_intro_0", R.layout.activity_mobile_intro);
      sKeys.put("layout/activity_mobile_landing_0", R.layout.activity_mobile_landing);
      sKeys.put("layout/activity_mobile_loading_0", R.layout.activity_mobile_loading);
      sKeys.put("layout/activity_mobile_main_0", R.layout.activity_mobile_main);
      sKeys.put("layout/activity_mobile_manage_account_0", R.layout.activity_mobile_manage_account);
      sKeys.put("layout/activity_mobile_migration_video_0", R.layout.activity_mobile_migration_video);
      sKeys.put("layout/activity_mobile_player_0", R.layout.activity_mobile_player);
      sKeys.put("layout/activity_mobile_reset_password_0", R.layout.activity_mobile_reset_password);
      sKeys.put("layout/activity_mobile_series_title_0", R.layout.activity_mobile_series_title);
      sKeys.put("layout/activity_mobile_sign_in_0", R.layout.activity_mobile_sign_in);
      sKeys.put("layout/activity_mobile_splash_0", R.layout.activity_mobile_splash);
      sKeys.put("layout/activity_mobile_subscription_0", R.layout.activity_mobile_subscription);
      sKeys.put("layout/activity_mobile_sync_0", R.layout.activity_mobile_sync);
      sKeys.put("layout/activity_mobile_video_title_0", R.layout.activity_mobile_video_title);
      sKeys.put("layout/activity_mobile_welcome_0", R.layout.activity_mobile_welcome);
      sKeys.put("layout/activity_new_mobile_collection_title_0", R.layout.activity_new_mobile_collection_title);
      sKeys.put("layout/activity_new_mobile_series_title_0", R.layout.activity_new_mobile_series_title);
      sKeys.put("layout/activity_new_mobile_video_title_0", R.layout.activity_new_mobile_video_title);
      sKeys.put("layout/activity_see_more_0", R.layout.activity_see_more);
      sKeys.put("layout/custom_privacy_dialog_0", R.layout.custom_privacy_dialog);
      sKeys.put("layout/fragment_mobile_account_0", R.layout.fragment_mobile_account);
      sKeys.put("layout/fragment_mobile_home_0", R.layout.fragment_mobile_home);
      sKeys.put("layout/fragment_mobile_my_list_0", R.layout.fragment_mobile_my_list);
      sKeys.put("layout/fragment_mobile_search_0", R.layout.fragment_mobile_search);
      sKeys.put("layout/google_subscription_plans_dialog_layout_0", R.layout.google_subscription_plans_dialog_layout);
      sKeys.put("layout/item_collection_video_list_0", R.layout.item_collection_video_list);
      sKeys.put("layout/item_collection_video_list_placeholder_0", R.layout.item_collection_video_list_placeholder);
      sKeys.put("layout/item_for_mobile_feature_item_0", R.layout.item_for_mobile_feature_item);
      sKeys.put("layout/item_home_category_list_0", R.layout.item_home_category_list);
      sKeys.put("layout/item_home_category_list_placeholder_0", R.layout.item_home_category_list_placeholder);
      sKeys.put("layout/item_home_video_item_0", R.layout.item_home_video_item);
      sKeys.put("layout/item_home_video_item_placeholder_0", R.layout.item_home_video_item_placeholder);
      sKeys.put("layout/item_home_view_all_item_0", R.layout.item_home_view_all_item);
      sKeys.put("layout/item_series_season_list_0", R.layout.item_series_season_list);
      sKeys.put("layout/item_series_season_list_placeholder_0", R.layout.item_series_season_list_placeholder);
      sKeys.put("layout/mobile_item_subscription_plan_item_0", R.layout.mobile_item_subscription_plan_item);
      sKeys.put("layout/mobile_subscription_success_alert_dialog_0", R.layout.mobile_subscription_success_alert_dialog);
    }
  }
}

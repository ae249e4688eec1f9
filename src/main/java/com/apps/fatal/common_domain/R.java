package com.apps.fatal.common_domain;

public final class R
{
  private R(){}

  public static final class color
  {
    public static int default_favicon_color=2131099771;
    private color(){}

  }
  public static final class drawable
  {
    public static int ic_search_bing=2131231430;
    public static int ic_search_duckduckgo=2131231432;
    public static int ic_search_google=2131231435;
    public static int ic_search_yandex=2131231438;
    public static int ic_website=2131231469;
    private drawable(){}

  }
  public static final class string
  {
    public static int action_close=2131951645;
    public static int allow_ads_desc=2131951663;
    public static int allow_opt=2131951664;
    public static int block_allow=2131951686;
    public static int block_default=2131951688;
    public static int block_opt=2131951692;
    public static int block_strict=2131951693;
    public static int cameraPerm=2131951727;
    public static int clear_all=2131951813;
    public static int clear_all_onex=2131951814;
    public static int clear_data=2131951819;
    public static int clear_default=2131951821;
    public static int clear_exc_bookmarks=2131951822;
    public static int cooke_allow_all=2131951859;
    public static int cookie_3d=2131951860;
    public static int cookie_3d_inc=2131951861;
    public static int cookie_3d_sub=2131951862;
    public static int cookie_all_b=2131951863;
    public static int cookie_all_b_sub=2131951864;
    public static int cookie_allow_all_sub=2131951865;
    public static int cookie_inc_sub=2131951867;
    public static int cookies_all=2131951871;
    public static int cookies_allow_all=2131951872;
    public static int cookies_intersite=2131951876;
    public static int default_block_ads_desc=2131951897;
    public static int duration_days_shortest=2131951925;
    public static int duration_hours_shortest=2131951926;
    public static int duration_minutes_shortest=2131951927;
    public static int duration_seconds_shortest=2131951928;
    public static int duration_years_shortest=2131951929;
    public static int fingerprints_all=2131952007;
    public static int fingerprints_default=2131952008;
    public static int fingerprints_strict=2131952009;
    public static int image_label=2131952041;
    public static int lang_en=2131952063;
    public static int locationPerm=2131952073;
    public static int no_storage_access=2131952213;
    public static int permRequest=2131952262;
    public static int protec_allow=2131952300;
    public static int protec_allow_sub=2131952301;
    public static int protec_ask=2131952302;
    public static int protec_ask_sub=2131952303;
    public static int protec_block=2131952304;
    public static int protec_block_sub=2131952305;
    public static int recommended_option=2131952316;
    public static int recordPerm=2131952317;
    public static int rtc_default=2131952337;
    public static int rtc_disabled=2131952338;
    public static int rtc_public=2131952339;
    public static int rtc_public_and_private=2131952340;
    public static int safe_disabled=2131952341;
    public static int safe_enabled=2131952342;
    public static int search_sys_bing=2131952360;
    public static int search_sys_duck=2131952361;
    public static int search_sys_google=2131952362;
    public static int search_sys_yandex=2131952363;
    public static int share=2131952386;
    public static int share_intent=2131952391;
    public static int strictly_block_ads_desc=2131952432;
    public static int text_label=2131952455;
    public static int unexpected_error_msg=2131952468;
    public static int url_label=2131952476;
    public static int vpnPerm=2131952489;
    private string(){}

  }
}

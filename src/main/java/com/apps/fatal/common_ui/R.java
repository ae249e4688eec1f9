package com.apps.fatal.common_ui;

/**
 * Resource identifiers of the common UI module.
 */
public final class R {

    private R() {
    }

    public static final class attr {

        public static int endIconMode = 2130969027;
        public static int gradient = 2130969140;
        public static int gradientEndColor = 2130969141;
        public static int gradientStartColor = 2130969142;
        public static int icon = 2130969182;
        public static int showCopy = 2130969690;

        private attr() {
        }
    }

    public static final class bool {
        public static int window_light_navigation_bar_default = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static int accent_positive = 2131099675;
        public static int bottom_nav_bar_background = 2131099690;
        public static int bottom_nav_icon = 2131099691;
        public static int bottom_nav_icon_disabled = 2131099692;
        public static int bottom_sheet_background = 2131099693;
        public static int checkbox_container_checked = 2131099712;
        public static int checkbox_container_unchecked_outline = 2131099713;
        public static int checkbox_custom_dart_check_icon = 2131099714;
        public static int custom_snackbar_background = 2131099758;
        public static int custom_snackbar_icon = 2131099759;
        public static int custom_snackbar_icon_danger = 2131099760;
        public static int custom_snackbar_icon_success = 2131099761;
        public static int dark = 2131099762;
        public static int dark_10 = 2131099763;
        public static int dark_15 = 2131099764;
        public static int dark_40 = 2131099765;
        public static int dark_40_on_gray_s300 = 2131099766;
        public static int dark_5 = 2131099767;
        public static int dark_50 = 2131099768;
        public static int dark_70 = 2131099769;
        public static int default_button_ripple = 2131099770;
        public static int dialog_alert_background = 2131099814;
        public static int dialog_alert_text = 2131099815;
        public static int dialog_alert_title = 2131099816;
        public static int filled_button_background = 2131099840;
        public static int filled_button_ripple = 2131099841;
        public static int filled_button_text = 2131099842;
        public static int filled_tonal_button_background = 2131099843;
        public static int filled_tonal_button_ripple = 2131099844;
        public static int filled_tonal_button_text = 2131099845;
        public static int filled_tonal_icon_button = 2131099846;
        public static int filled_tonal_icon_button_icon = 2131099847;
        public static int filled_tonal_icon_button_ripple = 2131099848;
        public static int gray_s100 = 2131099851;
        public static int gray_s300 = 2131099852;
        public static int gray_s400 = 2131099853;
        public static int gray_s50 = 2131099854;
        public static int gray_s500 = 2131099855;
        public static int gray_s600 = 2131099856;
        public static int gray_s700 = 2131099857;
        public static int gray_s750 = 2131099858;
        public static int gray_s800 = 2131099859;
        public static int gray_s900 = 2131099860;
        public static int ic_launcher_background = 2131099894;
        public static int icon_button_icon = 2131099895;
        public static int inverse_on_surface = 2131099906;
        public static int light = 2131099907;
        public static int light_10 = 2131099908;
        public static int light_15 = 2131099909;
        public static int light_25 = 2131099910;
        public static int light_40 = 2131099911;
        public static int light_40_on_gray_s750 = 2131099912;
        public static int light_70 = 2131099913;
        public static int list_item_filled_background = 2131099916;
        public static int list_item_filled_icon = 2131099917;
        public static int md_theme_primary = 2131100520;
        public static int md_theme_surfaceVariant = 2131100521;
        public static int navigation_bar = 2131100582;
        public static int on_filled_button = 2131100590;
        public static int on_primary_ripple = 2131100591;
        public static int on_surface = 2131100592;
        public static int on_surface_15 = 2131100593;
        public static int on_surface_40 = 2131100594;
        public static int on_surface_70 = 2131100595;
        public static int on_surface_high_container_icon = 2131100596;
        public static int on_surface_inactive = 2131100597;
        public static int on_surface_ripple = 2131100598;
        public static int on_surface_variant = 2131100599;
        public static int on_tonal_filled_button = 2131100600;
        public static int plain_icon_button_icon = 2131100607;
        public static int popup_default_background = 2131100608;
        public static int popup_menu_background = 2131100609;
        public static int popup_menu_icon_default = 2131100610;
        public static int popup_menu_icon_disabled_default = 2131100611;
        public static int primary = 2131100614;
        public static int primary_10 = 2131100615;
        public static int primary_10_on_surface_low_container = 2131100616;
        public static int primary_15 = 2131100617;
        public static int primary_40 = 2131100618;
        public static int primary_70 = 2131100619;
        public static int primary_dark = 2131100620;
        public static int primary_dark_15 = 2131100621;
        public static int primary_dark_v2 = 2131100624;
        public static int primary_light = 2131100625;
        public static int primary_light_10 = 2131100626;
        public static int primary_light_15 = 2131100627;
        public static int primary_light_20 = 2131100628;
        public static int primary_light_40 = 2131100629;
        public static int primary_light_70 = 2131100630;
        public static int primary_light_v3 = 2131100631;
        public static int primary_v2 = 2131100638;
        public static int primary_v2_30 = 2131100639;
        public static int primary_v3 = 2131100640;
        public static int radio_button_checked = 2131100645;
        public static int radio_button_default = 2131100646;
        public static int radio_button_pressed = 2131100647;
        public static int screen_default_background = 2131100654;
        public static int secondary = 2131100681;
        public static int secondary_v2 = 2131100686;
        public static int secondary_v3 = 2131100687;
        public static int secondary_v4 = 2131100688;
        public static int secondary_v5 = 2131100689;
        public static int selector_filled_button_background = 2131100690;
        public static int selector_filled_button_text = 2131100691;
        public static int selector_filled_tonal_button_text = 2131100692;
        public static int selector_input_hint = 2131100693;
        public static int selector_popup_menu_icon_default = 2131100694;
        public static int selector_radio_button = 2131100695;
        public static int selector_slider_inactive_track_color = 2131100697;
        public static int selector_switch_thumb = 2131100698;
        public static int selector_switch_track = 2131100699;
        public static int selector_text_button = 2131100702;
        public static int slider_tick_active = 2131100711;
        public static int slider_tick_inactive = 2131100712;
        public static int slider_track_inactive = 2131100713;
        public static int status_bar = 2131100717;
        public static int surface_container = 2131100736;
        public static int surface_container_70 = 2131100737;
        public static int surface_high_container = 2131100738;
        public static int surface_high_container_v2 = 2131100739;
        public static int surface_highest_container = 2131100740;
        public static int surface_low_container = 2131100741;
        public static int surface_low_container_v2 = 2131100742;
        public static int switch_thumb_checked = 2131100743;
        public static int switch_thumb_unchecked = 2131100750;
        public static int switch_track_checked = 2131100751;
        public static int switch_track_unchecked = 2131100752;
        public static int system_attention = 2131100753;
        public static int system_attention_15 = 2131100754;
        public static int system_attention_40 = 2131100755;
        public static int system_attention_70 = 2131100756;
        public static int system_danger = 2131100757;
        public static int system_danger_10 = 2131100758;
        public static int system_danger_15 = 2131100759;
        public static int system_danger_20 = 2131100760;
        public static int system_danger_40 = 2131100761;
        public static int system_danger_5 = 2131100762;
        public static int system_danger_70 = 2131100763;
        public static int system_success = 2131100764;
        public static int system_success_15 = 2131100765;
        public static int system_success_40 = 2131100766;
        public static int system_success_70 = 2131100767;
        public static int system_warning = 2131100768;
        public static int system_warning_15 = 2131100769;
        public static int system_warning_40 = 2131100770;
        public static int system_warning_70 = 2131100771;
        public static int tab_bar_background = 2131100772;
        public static int tab_bar_indicator_background = 2131100773;
        public static int tab_bar_indicator_ripple = 2131100774;
        public static int text_button_text = 2131100803;
        public static int text_input_background = 2131100804;
        public static int text_input_cursor = 2131100805;
        public static int text_input_end_icon = 2131100806;
        public static int text_input_error = 2131100807;
        public static int text_input_hint = 2131100808;
        public static int text_input_hint_collapsed = 2131100809;
        public static int text_input_hint_disabled = 2131100810;
        public static int text_input_hint_focused = 2131100811;
        public static int text_input_text = 2131100812;
        public static int text_low_emphasis = 2131100813;
        public static int text_subtle = 2131100814;
        public static int toolbar_background = 2131100815;
        public static int toolbar_text = 2131100816;
        public static int transparent = 2131100819;
        public static int transparent_button_ripple = 2131100820;
        public static int tutorial_dialog_background = 2131100821;
        public static int tutorial_dialog_header_background_end = 2131100822;
        public static int tutorial_dialog_header_background_start = 2131100823;
        public static int tutorial_overlay_background = 2131100824;
        public static int tutorial_overlay_highlight_stroke = 2131100825;
        public static int vpn_bg = 2131100826;
        public static int vpn_empty = 2131100829;
        public static int vpn_green = 2131100830;
        public static int vpn_orange = 2131100831;
        public static int vpn_red = 2131100832;
        public static int vpn_red_10 = 2131100833;
        public static int vpn_red_15 = 2131100834;
        public static int vpn_red_20 = 2131100835;
        public static int vpn_text_default = 2131100836;
        public static int window_background = 2131100839;

        private color() {
        }
    }

    public static final class dimen {
        public static int border_thickness_default = 2131165280;
        public static int bottom_nav_bar_item_height = 2131165282;
        public static int bottom_nav_bar_item_icon_size = 2131165283;
        public static int bottom_nav_bar_item_margin_vertical = 2131165284;
        public static int bottom_nav_bar_item_padding_horizontal = 2131165285;
        public static int bottom_nav_bar_item_padding_vertical = 2131165286;
        public static int bottom_sheet_container_opacity = 2131165287;
        public static int bottom_sheet_corner_radius = 2131165288;
        public static int button_min_height = 2131165298;
        public static int button_padding_horizontal = 2131165299;
        public static int corner_radius_large = 2131165335;
        public static int corner_radius_medium = 2131165336;
        public static int corner_radius_medium_larger = 2131165337;
        public static int corner_radius_small = 2131165338;
        public static int corner_radius_tiny = 2131165339;
        public static int custom_radio_button_drawable_padding = 2131165355;
        public static int custom_radio_button_label_margin_start = 2131165356;
        public static int custom_radio_button_padding_bottom = 2131165357;
        public static int custom_radio_button_padding_top = 2131165358;
        public static int custom_snackbar_corner_radius = 2131165359;
        public static int custom_snackbar_elevation = 2131165360;
        public static int custom_snackbar_icon_size = 2131165361;
        public static int custom_snackbar_min_width = 2131165362;
        public static int custom_snackbar_padding_horizontal = 2131165363;
        public static int custom_snackbar_padding_vertical = 2131165364;
        public static int custom_snackbar_text_margin_end = 2131165365;
        public static int custom_snackbar_text_margin_start = 2131165366;
        public static int dialog_alert_body_text_bottom_padding = 2131165419;
        public static int dialog_alert_body_text_top_padding = 2131165420;
        public static int dialog_alert_button_bar_horizontal_padding = 2131165421;
        public static int dialog_alert_button_bar_top_padding = 2131165422;
        public static int dialog_alert_button_horizontal_margin = 2131165423;
        public static int dialog_alert_title_bottom_padding = 2131165424;
        public static int dialog_buttons_horizontal_gap = 2131165425;
        public static int dialog_buttons_margin_top = 2131165426;
        public static int dialog_content_vertical_gap = 2131165427;
        public static int dialog_content_vertical_gap_half = 2131165428;
        public static int dialog_corner_radius = 2131165429;
        public static int dialog_elevation = 2131165430;
        public static int dialog_padding = 2131165431;
        public static int disabled_opacity_default = 2131165434;
        public static int divider_thickness_default = 2131165435;
        public static int fading_edge_length = 2131165505;
        public static int filled_button_corner_radius = 2131165532;
        public static int filled_button_disabled_opacity = 2131165533;
        public static int filled_button_text_disabled_opacity = 2131165534;
        public static int icon_button_size_default = 2131165602;
        public static int icon_size_large = 2131165613;
        public static int icon_size_large_smaller = 2131165614;
        public static int icon_size_medium = 2131165615;
        public static int icon_size_medium_smaller = 2131165616;
        public static int icon_size_xlarge = 2131165617;
        public static int icon_size_xxlarge = 2131165618;
        public static int icon_size_xxxlarge = 2131165619;
        public static int input_box_collapsed_padding_top = 2131165629;
        public static int input_corner_radius = 2131165630;
        public static int input_desc_margin_horizontal = 2131165631;
        public static int input_desc_margin_top = 2131165632;
        public static int input_disabled_label_text_opacity = 2131165633;
        public static int input_end_icon_min_size = 2131165634;
        public static int input_end_icon_padding = 2131165635;
        public static int input_end_icon_size = 2131165636;
        public static int input_no_hint_padding_vertical = 2131165637;
        public static int input_padding_bottom = 2131165638;
        public static int input_padding_horizontal = 2131165639;
        public static int input_padding_top = 2131165640;
        public static int input_rounded_corner_radius = 2131165641;
        public static int line_height_alert_description = 2131165645;
        public static int list_item_close_icon_size = 2131165655;
        public static int list_item_filled_corner_radius = 2131165656;
        public static int list_item_filled_default_margin_vertical = 2131165657;
        public static int list_item_filled_divider_thickness = 2131165658;
        public static int list_item_filled_gap = 2131165659;
        public static int list_item_filled_icon_padding = 2131165660;
        public static int list_item_filled_padding_horizontal = 2131165661;
        public static int list_item_filled_padding_vertical = 2131165662;
        public static int list_item_filled_switch_padding = 2131165663;
        public static int list_item_selector_size = 2131165664;
        public static int mtrl_slider_track_side_padding = 2131166275;
        public static int mtrl_switch_thumb_size = 2131166286;
        public static int mtrl_switch_track_height = 2131166287;
        public static int mtrl_switch_track_width = 2131166288;
        public static int popup_menu_corner_radius = 2131166340;
        public static int popup_menu_disabled_icon_opacity = 2131166341;
        public static int popup_menu_padding_horizontal = 2131166342;
        public static int popup_menu_padding_vertical = 2131166343;
        public static int radio_button_padding_horizontal = 2131166352;
        public static int radio_button_padding_vertical = 2131166353;
        public static int ripple_rounded_rect_radius = 2131166375;
        public static int slider_disabled_inactive_track_opacity = 2131166483;
        public static int slider_tick_radius = 2131166484;
        public static int small_button_min_height = 2131166486;
        public static int small_button_min_width = 2131166487;
        public static int small_button_tight_padding_horizontal = 2131166488;
        public static int small_filled_button_corner_radius = 2131166489;
        public static int spacing_large = 2131166490;
        public static int spacing_medium = 2131166491;
        public static int spacing_medium_larger = 2131166492;
        public static int spacing_medium_minus_medium_smaller_half = 2131166493;
        public static int spacing_medium_smaller = 2131166494;
        public static int spacing_medium_smaller_half = 2131166495;
        public static int spacing_small = 2131166496;
        public static int spacing_tiny = 2131166497;
        public static int tab_bar_corner_radius = 2131166564;
        public static int tab_bar_height = 2131166565;
        public static int tab_bar_indicator_corner_radius = 2131166566;
        public static int tab_bar_indicator_height = 2131166567;
        public static int tab_bar_indicator_padding_horizontal = 2131166568;
        public static int tab_bar_tab_padding_horizontal = 2131166569;
        public static int text_button_disabled_opacity = 2131166632;
        public static int text_button_icon_padding = 2131166633;
        public static int text_button_min_height = 2131166634;
        public static int text_button_min_width = 2131166635;
        public static int text_input_copy_button_margin_end = 2131166636;
        public static int text_input_copy_button_padding = 2131166637;
        public static int text_input_copy_button_size = 2131166638;
        public static int text_input_copy_button_space_end = 2131166639;
        public static int text_size_alert_description = 2131166640;
        public static int text_size_alert_title = 2131166641;
        public static int text_size_body_1 = 2131166642;
        public static int text_size_body_1_auto_scale_min = 2131166643;
        public static int text_size_body_2 = 2131166644;
        public static int text_size_body_3 = 2131166645;
        public static int text_size_body_3_auto_scale_min = 2131166646;
        public static int text_size_body_medium = 2131166647;
        public static int text_size_button = 2131166648;
        public static int text_size_display_large = 2131166649;
        public static int text_size_large_title = 2131166651;
        public static int text_size_subhead = 2131166652;
        public static int text_size_tag = 2131166653;
        public static int text_size_title_1 = 2131166654;
        public static int text_size_title_2 = 2131166655;
        public static int text_size_title_3 = 2131166656;
        public static int text_size_toolbar_title = 2131166657;
        public static int text_size_xlarge = 2131166658;
        public static int toolbar_with_search_content_inset_start_with_navigation = 2131166665;
        public static int toolbar_with_search_title_start_margin = 2131166666;
        public static int tutorial_overlay_highlight_stroke_width = 2131166675;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_filled_btn = 2131230894;
        public static int bg_filled_tonal_icon_btn = 2131230895;
        public static int bg_filled_tonal_icon_btn_light = 2131230896;
        public static int bg_icon_btn = 2131230908;
        public static int bg_input_end_icon = 2131230909;
        public static int bg_list_item_filled = 2131230912;
        public static int bg_popup_menu = 2131230918;
        public static int bg_radio_card = 2131230919;
        public static int bg_small_filled_btn = 2131230920;
        public static int bg_tab_bar = 2131230927;
        public static int flag_afghanistan = 2131231076;
        public static int flag_aland_islands = 2131231077;
        public static int flag_albania = 2131231078;
        public static int flag_algeria = 2131231079;
        public static int flag_american_samoa = 2131231080;
        public static int flag_andorra = 2131231081;
        public static int flag_angola = 2131231082;
        public static int flag_anguilla = 2131231083;
        public static int flag_antigua_and_barbuda = 2131231084;
        public static int flag_argentina = 2131231085;
        public static int flag_armenia = 2131231086;
        public static int flag_aruba = 2131231087;
        public static int flag_australia = 2131231088;
        public static int flag_austria = 2131231089;
        public static int flag_azerbaijan = 2131231090;
        public static int flag_bahamas = 2131231091;
        public static int flag_bahrain = 2131231092;
        public static int flag_bangladesh = 2131231093;
        public static int flag_barbados = 2131231094;
        public static int flag_belarus = 2131231095;
        public static int flag_belgium = 2131231096;
        public static int flag_belize = 2131231097;
        public static int flag_benin = 2131231098;
        public static int flag_bermuda = 2131231099;
        public static int flag_bhutan = 2131231100;
        public static int flag_bolivia = 2131231101;
        public static int flag_bonaire = 2131231102;
        public static int flag_bosnia_and_herzegovina = 2131231103;
        public static int flag_botswana = 2131231104;
        public static int flag_brazil = 2131231105;
        public static int flag_british_indian_ocean_territory = 2131231106;
        public static int flag_british_virgin_islands = 2131231107;
        public static int flag_brunei = 2131231108;
        public static int flag_bulgaria = 2131231109;
        public static int flag_burkina_faso = 2131231110;
        public static int flag_burundi = 2131231111;
        public static int flag_cambodia = 2131231112;
        public static int flag_cameroon = 2131231113;
        public static int flag_canada = 2131231114;
        public static int flag_cape_verde = 2131231115;
        public static int flag_catalonia = 2131231116;
        public static int flag_cayman_islands = 2131231117;
        public static int flag_central_african_republic = 2131231118;
        public static int flag_chad = 2131231119;
        public static int flag_chile = 2131231120;
        public static int flag_china = 2131231121;
        public static int flag_cocos_islands = 2131231122;
        public static int flag_colombia = 2131231123;
        public static int flag_comoros = 2131231124;
        public static int flag_cook_islands = 2131231125;
        public static int flag_costa_rica = 2131231126;
        public static int flag_croatia = 2131231127;
        public static int flag_cuba = 2131231128;
        public static int flag_curacao = 2131231129;
        public static int flag_cyprus = 2131231130;
        public static int flag_czech_republic = 2131231131;
        public static int flag_democratic_republic_of_the_congo = 2131231132;
        public static int flag_denmark = 2131231133;
        public static int flag_djibouti = 2131231134;
        public static int flag_dominica = 2131231135;
        public static int flag_dominican_republic = 2131231136;
        public static int flag_east_timor = 2131231137;
        public static int flag_ecuador = 2131231138;
        public static int flag_egypt = 2131231139;
        public static int flag_el_salvador = 2131231140;
        public static int flag_equatorial_guinea = 2131231141;
        public static int flag_eritrea = 2131231142;
        public static int flag_estonia = 2131231143;
        public static int flag_ethiopia = 2131231144;
        public static int flag_falkland_islands = 2131231145;
        public static int flag_faroe_islands = 2131231146;
        public static int flag_fiji = 2131231147;
        public static int flag_finland = 2131231148;
        public static int flag_france = 2131231149;
        public static int flag_french_polynesia = 2131231150;
        public static int flag_gabon = 2131231151;
        public static int flag_gambia = 2131231152;
        public static int flag_georgia = 2131231153;
        public static int flag_germany = 2131231154;
        public static int flag_ghana = 2131231155;
        public static int flag_gibraltar = 2131231156;
        public static int flag_greece = 2131231157;
        public static int flag_greenland = 2131231158;
        public static int flag_grenada = 2131231159;
        public static int flag_guam = 2131231160;
        public static int flag_guatemala = 2131231161;
        public static int flag_guernsey = 2131231162;
        public static int flag_guinea = 2131231163;
        public static int flag_guinea_bissau = 2131231164;
        public static int flag_guyana = 2131231165;
        public static int flag_haiti = 2131231166;
        public static int flag_honduras = 2131231167;
        public static int flag_hong_kong = 2131231168;
        public static int flag_hungary = 2131231169;
        public static int flag_iceland = 2131231170;
        public static int flag_india = 2131231171;
        public static int flag_indonesia = 2131231172;
        public static int flag_iran = 2131231173;
        public static int flag_iraq = 2131231174;
        public static int flag_ireland = 2131231175;
        public static int flag_isle_of_man = 2131231176;
        public static int flag_israel = 2131231177;
        public static int flag_italy = 2131231178;
        public static int flag_ivory_coast = 2131231179;
        public static int flag_jamaica = 2131231180;
        public static int flag_japan = 2131231181;
        public static int flag_jersey = 2131231182;
        public static int flag_jordan = 2131231183;
        public static int flag_kazakhstan = 2131231184;
        public static int flag_kenya = 2131231185;
        public static int flag_kiribati = 2131231186;
        public static int flag_kuwait = 2131231187;
        public static int flag_kyrgyzstan = 2131231188;
        public static int flag_laos = 2131231189;
        public static int flag_latvia = 2131231190;
        public static int flag_lebanon = 2131231191;
        public static int flag_lesotho = 2131231192;
        public static int flag_liberia = 2131231193;
        public static int flag_libya = 2131231194;
        public static int flag_liechtenstein = 2131231195;
        public static int flag_lithuania = 2131231196;
        public static int flag_luxembourg = 2131231197;
        public static int flag_macao = 2131231198;
        public static int flag_madagascar = 2131231199;
        public static int flag_malawi = 2131231200;
        public static int flag_malaysia = 2131231201;
        public static int flag_maldives = 2131231202;
        public static int flag_mali = 2131231203;
        public static int flag_malta = 2131231204;
        public static int flag_marshall_islands = 2131231205;
        public static int flag_martinique = 2131231206;
        public static int flag_mauritania = 2131231207;
        public static int flag_mauritius = 2131231208;
        public static int flag_mexico = 2131231209;
        public static int flag_micronesia = 2131231210;
        public static int flag_moldova = 2131231211;
        public static int flag_monaco = 2131231212;
        public static int flag_mongolia = 2131231213;
        public static int flag_montenegro = 2131231214;
        public static int flag_montserrat = 2131231215;
        public static int flag_morocco = 2131231216;
        public static int flag_mozambique = 2131231217;
        public static int flag_myanmar = 2131231218;
        public static int flag_namibia = 2131231219;
        public static int flag_nauru = 2131231220;
        public static int flag_nepal = 2131231221;
        public static int flag_netherlands = 2131231222;
        public static int flag_new_zealand = 2131231223;
        public static int flag_nicaragua = 2131231224;
        public static int flag_niger = 2131231225;
        public static int flag_nigeria = 2131231226;
        public static int flag_niue = 2131231227;
        public static int flag_norfolk_island = 2131231228;
        public static int flag_north_korea = 2131231229;
        public static int flag_northern_mariana_islands = 2131231230;
        public static int flag_norway = 2131231231;
        public static int flag_oman = 2131231232;
        public static int flag_pakistan = 2131231233;
        public static int flag_palau = 2131231234;
        public static int flag_palestine = 2131231235;
        public static int flag_panama = 2131231236;
        public static int flag_papua_new_guinea = 2131231237;
        public static int flag_paraguay = 2131231238;
        public static int flag_peru = 2131231239;
        public static int flag_philippines = 2131231240;
        public static int flag_pitcairn_islands = 2131231241;
        public static int flag_poland = 2131231242;
        public static int flag_portugal = 2131231243;
        public static int flag_puerto_rico = 2131231244;
        public static int flag_qatar = 2131231245;
        public static int flag_republic_of_macedonia = 2131231246;
        public static int flag_republic_of_the_congo = 2131231247;
        public static int flag_romania = 2131231248;
        public static int flag_russia = 2131231249;
        public static int flag_rwanda = 2131231250;
        public static int flag_sahrawi_arab_democratic_republic = 2131231251;
        public static int flag_samoa = 2131231252;
        public static int flag_san_marino = 2131231253;
        public static int flag_sao_tome_and_principe = 2131231254;
        public static int flag_saudi_arabia = 2131231255;
        public static int flag_senegal = 2131231256;
        public static int flag_serbia = 2131231257;
        public static int flag_seychelles = 2131231258;
        public static int flag_sierra_leone = 2131231259;
        public static int flag_singapore = 2131231260;
        public static int flag_sint_maarten = 2131231261;
        public static int flag_slovakia = 2131231262;
        public static int flag_slovenia = 2131231263;
        public static int flag_solomon_islands = 2131231264;
        public static int flag_somalia = 2131231265;
        public static int flag_south_africa = 2131231266;
        public static int flag_south_korea = 2131231267;
        public static int flag_south_sudan = 2131231268;
        public static int flag_spain = 2131231269;
        public static int flag_sri_lanka = 2131231270;
        public static int flag_st_barts = 2131231271;
        public static int flag_st_lucia = 2131231272;
        public static int flag_st_vincent_and_the_grenadines = 2131231273;
        public static int flag_sudan = 2131231274;
        public static int flag_suriname = 2131231275;
        public static int flag_swaziland = 2131231276;
        public static int flag_sweden = 2131231277;
        public static int flag_switzerland = 2131231278;
        public static int flag_syria = 2131231279;
        public static int flag_taiwan = 2131231280;
        public static int flag_tajikistan = 2131231281;
        public static int flag_tanzania = 2131231282;
        public static int flag_thailand = 2131231283;
        public static int flag_togo = 2131231284;
        public static int flag_tokelau = 2131231285;
        public static int flag_tonga = 2131231286;
        public static int flag_trinidad_and_tobago = 2131231287;
        public static int flag_tunisia = 2131231288;
        public static int flag_turkey = 2131231289;
        public static int flag_turkmenistan = 2131231290;
        public static int flag_turks_and_caicos = 2131231291;
        public static int flag_tuvalu = 2131231292;
        public static int flag_uganda = 2131231293;
        public static int flag_ukraine = 2131231294;
        public static int flag_united_arab_emirates = 2131231295;
        public static int flag_united_kingdom = 2131231296;
        public static int flag_united_nations = 2131231297;
        public static int flag_united_states = 2131231298;
        public static int flag_uruguay = 2131231299;
        public static int flag_uzbekistan = 2131231300;
        public static int flag_vanuatu = 2131231301;
        public static int flag_vatican_city = 2131231302;
        public static int flag_venezuela = 2131231303;
        public static int flag_vietnam = 2131231304;
        public static int flag_virgin_islands = 2131231305;
        public static int flag_yemen = 2131231306;
        public static int flag_zambia = 2131231307;
        public static int flag_zimbabwe = 2131231308;
        public static int ic_arrow_forward_auto_mirrored = 2131231322;
        public static int ic_arrow_forward_auto_mirrored_12dp = 2131231323;
        public static int ic_arrow_left = 2131231324;
        public static int ic_arrow_right = 2131231325;
        public static int ic_back = 2131231332;
        public static int ic_cancel_fill = 2131231343;
        public static int ic_close = 2131231348;
        public static int ic_copy_fill = 2131231354;
        public static int ic_done_fill = 2131231360;
        public static int ic_more = 2131231404;
        public static int ic_password_hide_fill = 2131231418;
        public static int ic_password_show_fill = 2131231419;
        public static int ic_share = 2131231445;
        public static int ic_tabs = 2131231455;
        public static int mtrl_checkbox_button_c = 2131231517;
        public static int mtrl_checkbox_button_checked_unchecked_c = 2131231519;
        public static int mtrl_checkbox_button_icon_c = 2131231521;
        public static int mtrl_checkbox_button_icon_checked_indeterminate_c = 2131231523;
        public static int mtrl_checkbox_button_icon_checked_unchecked_c = 2131231525;
        public static int mtrl_checkbox_button_icon_indeterminate_checked_c = 2131231527;
        public static int mtrl_checkbox_button_icon_indeterminate_unchecked_c = 2131231529;
        public static int mtrl_checkbox_button_icon_unchecked_checked_c = 2131231531;
        public static int mtrl_checkbox_button_icon_unchecked_indeterminate_c = 2131231533;
        public static int mtrl_checkbox_button_unchecked_checked_c = 2131231535;
        public static int mtrl_ic_check_mark_c = 2131231542;
        public static int mtrl_ic_checkbox_checked_c = 2131231544;
        public static int mtrl_ic_checkbox_unchecked_c = 2131231546;
        public static int mtrl_ic_indeterminate_c = 2131231549;
        public static int ripple_list_item_filled = 2131231591;
        public static int ripple_rounded_rect = 2131231592;
        public static int selector_password_toggle = 2131231595;
        public static int tab_bar_active_indicator = 2131231597;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto = 2131296256;
        public static int roboto_black = 2131296257;
        public static int roboto_black_italic = 2131296258;
        public static int roboto_bold = 2131296259;
        public static int roboto_bold_italic = 2131296260;
        public static int roboto_italic = 2131296261;
        public static int roboto_light = 2131296262;
        public static int roboto_light_italic = 2131296263;
        public static int roboto_medium = 2131296264;
        public static int roboto_medium_italic = 2131296265;
        public static int roboto_regular = 2131296267;
        public static int roboto_thin = 2131296268;
        public static int roboto_thin_italic = 2131296269;

        private font() {
        }
    }

    public static final class id {
        public static int checkbox = 2131361983;
        public static int checked = 2131361984;
        public static int container = 2131362017;
        public static int contentBottomGuideline = 2131362021;
        public static int contentTopGuideline = 2131362024;
        public static int copyBtn = 2131362029;
        public static int description = 2131362071;
        public static int group = 2131362248;
        public static int iconView = 2131362284;
        public static int indeterminate = 2131362298;
        public static int input = 2131362301;
        public static int inputCard = 2131362302;
        public static int inputLayout = 2131362303;
        public static int inputView = 2131362304;
        public static int inputView2 = 2131362305;
        public static int masked = 2131362355;
        public static int materialRadioButton = 2131362358;
        public static int moreIcon = 2131362398;
        public static int moreTab = 2131362399;
        public static int negative = 2131362438;
        public static int nextPageIcon = 2131362449;
        public static int nextPageTab = 2131362450;
        public static int positive = 2131362524;
        public static int prevPageIcon = 2131362537;
        public static int prevPageTab = 2131362538;
        public static int radioButton = 2131362562;
        public static int shareIcon = 2131362684;
        public static int shareTab = 2131362685;
        public static int snackBarAnchor = 2131362713;
        public static int subtitleText = 2131362799;
        public static int subtitleView = 2131362800;
        public static int tabsIcon = 2131362811;
        public static int tabsTab = 2131362813;
        public static int textView = 2131362837;
        public static int title = 2131362859;
        public static int titleText = 2131362863;
        public static int unchecked = 2131362902;
        public static int visible = 2131362930;

        private id() {
        }
    }

    public static final class integer {
        public static int m3_sys_motion_duration_medium1_c = 2131427357;
        public static int m3_sys_motion_duration_medium2_c = 2131427359;
        public static int m3_sys_motion_duration_medium3_c = 2131427361;
        public static int m3_sys_motion_duration_medium4_c = 2131427363;
        public static int m3_sys_motion_duration_short1_c = 2131427365;
        public static int m3_sys_motion_duration_short2_c = 2131427367;
        public static int m3_sys_motion_duration_short3_c = 2131427369;
        public static int m3_sys_motion_duration_short4_c = 2131427371;

        private integer() {
        }
    }

    public static final class layout {
        public static int bottom_nav_layout = 2131558433;
        public static int custom_radio_button = 2131558462;
        public static int item_radio_card = 2131558509;
        public static int multi_parameter_dialog = 2131558566;
        public static int prompt_alert_layout = 2131558593;
        public static int subtitle_radio_button = 2131558619;
        public static int view_custom_snackbar = 2131558635;
        public static int view_text_input = 2131558639;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_background = 2131755010;
        public static int ic_launcher_foreground = 2131755011;
        public static int ic_launcher_round = 2131755012;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int adblockserverlist = 2131886080;
        public static int goodbyeads = 2131886085;
        public static int main_script = 2131886573;

        private raw() {
        }
    }

    public static final class string {
        public static int add_to_contacts_action = 2131951656;
        public static int call_action = 2131951718;
        public static int cancel = 2131951729;
        public static int copied = 2131951877;
        public static int copied_to_clipboard_msg = 2131951878;
        public static int copy = 2131951879;
        public static int copy_email_action = 2131951880;
        public static int copy_image_action = 2131951881;
        public static int copy_link_text_action = 2131951883;
        public static int copy_link_url_action = 2131951884;
        public static int copy_location_action = 2131951885;
        public static int copy_phone_action = 2131951886;
        public static int copy_to_clipboard_failed_msg = 2131951887;
        public static int download = 2131951914;
        public static int downloadImg = 2131951915;
        public static int download_confirm_text = 2131951916;
        public static int download_confirm_title = 2131951917;
        public static int downloading = 2131951919;
        public static int file_download_failed_msg = 2131952001;
        public static int file_downloaded_msg = 2131952002;
        public static int geo_link_title = 2131952014;
        public static int link_copied_msg = 2131952070;
        public static int no_internet = 2131952209;
        public static int no_internet_message = 2131952210;
        public static int ok = 2131952220;
        public static int openInNewTab = 2131952235;
        public static int open_image_in_new_tab_action = 2131952238;
        public static int open_in_incognito_mode_action = 2131952239;
        public static int open_in_maps_action = 2131952240;
        public static int saved = 2131952348;
        public static int send_email_title = 2131952378;
        public static int send_message_action = 2131952379;
        public static int share_email_action = 2131952388;
        public static int share_image_action = 2131952389;
        public static int share_image_failed_msg = 2131952390;
        public static int share_link_action = 2131952392;
        public static int share_phone_action = 2131952393;

        private string() {
        }
    }

    public static final class style {
        public static int AlertBodyTextStyle = 2132017158;
        public static int AlertButtonBarStyle = 2132017159;
        public static int AlertTitlePanelStyle = 2132017162;
        public static int AlertTitleTextStyle = 2132017163;
        public static int Alert_Button_Negative = 2132017152;
        public static int Alert_Button_Negative_Spaced = 2132017153;
        public static int Alert_Button_Neutral = 2132017154;
        public static int Alert_Button_Neutral_Spaced = 2132017155;
        public static int Alert_Button_Positive = 2132017156;
        public static int Alert_Button_Positive_Spaced = 2132017157;
        public static int Animation_App_BottomSheetDialog = 2132017164;
        public static int Base_Theme_JetBrowser_Dialog_FullScreenTutorial = 2132017270;
        public static int Base_Widget_App_Button_IconButton = 2132017379;
        public static int BottomNavBarItem = 2132017482;
        public static int BottomNavBarItemIcon = 2132017483;
        public static int ListItemFilled = 2132017603;
        public static int ListItemFilled_Clickable = 2132017604;
        public static int RadioCard_RadioButton = 2132017680;
        public static int ShapeAppearanceOverlay_App_Alert = 2132017761;
        public static int ShapeAppearanceOverlay_App_BottomSheetDialog = 2132017762;
        public static int ShapeAppearanceOverlay_App_RoundedCorner50Percent = 2132017763;
        public static int ShapeAppearanceOverlay_App_RoundedCornerMedium = 2132017764;
        public static int ShapeAppearanceOverlay_App_RoundedCornerSmall = 2132017765;
        public static int ShapeAppearanceOverlay_App_RoundedCornerTiny = 2132017766;
        public static int ShapeAppearanceOverlay_App_TextInput = 2132017767;
        public static int ShapeAppearanceOverlay_App_TextInput_Rounded = 2132017768;
        public static int TextAppearance_Components_CustomRadioButton = 2132017881;
        public static int TextAppearance_Components_CustomSnackbar = 2132017882;
        public static int TextAppearance_Components_PopupMenuItem = 2132017884;
        public static int TextAppearance_Components_SwitchText = 2132017885;
        public static int TextAppearance_Components_Tab_Compact = 2132017886;
        public static int TextAppearance_Components_TextInput = 2132017887;
        public static int TextAppearance_Components_TextInputHint_Collapsed = 2132017888;
        public static int TextAppearance_Components_ToolbarTitle = 2132017889;
        public static int TextAppearance_JetBrowser = 2132017901;
        public static int TextAppearance_JetBrowser_AlertDesc = 2132017902;
        public static int TextAppearance_JetBrowser_AlertTitle = 2132017903;
        public static int TextAppearance_JetBrowser_Body1 = 2132017904;
        public static int TextAppearance_JetBrowser_Body1_LowEmphasis = 2132017905;
        public static int TextAppearance_JetBrowser_Body1_Subtle = 2132017906;
        public static int TextAppearance_JetBrowser_Body2 = 2132017907;
        public static int TextAppearance_JetBrowser_Body2_LowEmphasis = 2132017908;
        public static int TextAppearance_JetBrowser_Body2_Subtle = 2132017909;
        public static int TextAppearance_JetBrowser_Body3 = 2132017910;
        public static int TextAppearance_JetBrowser_Button = 2132017911;
        public static int TextAppearance_JetBrowser_DisplayLarge = 2132017912;
        public static int TextAppearance_JetBrowser_LargeTitle = 2132017913;
        public static int TextAppearance_JetBrowser_Subhead = 2132017914;
        public static int TextAppearance_JetBrowser_Tag = 2132017915;
        public static int TextAppearance_JetBrowser_Title1 = 2132017916;
        public static int TextAppearance_JetBrowser_Title2 = 2132017917;
        public static int TextAppearance_JetBrowser_Title3 = 2132017918;
        public static int TextInputView_Card = 2132017975;
        public static int TextInputView_CopyIcon = 2132017976;
        public static int TextInputView_InputEditText = 2132017977;
        public static int TextInputView_InputLayout = 2132017978;
        public static int ThemeOverlay_App_BottomAppBar = 2132018097;
        public static int ThemeOverlay_App_CheckBox = 2132018098;
        public static int ThemeOverlay_App_TextInputLayout = 2132018099;
        public static int ThemeOverlay_App_Toolbar = 2132018100;
        public static int ThemeOverlay_App_Toolbar_Popup = 2132018101;
        public static int Theme_JetBrowser_AppTheme = 2132018008;
        public static int Theme_JetBrowser_AppTheme_Base = 2132018009;
        public static int Theme_JetBrowser_AppTheme_Onboarding = 2132018010;
        public static int Theme_JetBrowser_BottomSheetDialog = 2132018011;
        public static int Theme_JetBrowser_BottomSheetDialog_Base = 2132018012;
        public static int Theme_JetBrowser_CustomSnackbar = 2132018013;
        public static int Theme_JetBrowser_Dialog_Alert = 2132018014;
        public static int Theme_JetBrowser_Dialog_FullScreenTutorial = 2132018015;
        public static int Widget_App_AppBarLayout = 2132018248;
        public static int Widget_App_BottomSheetDialog = 2132018249;
        public static int Widget_App_BottomSheetDialog_Toolbar = 2132018250;
        public static int Widget_App_Button_Filled = 2132018251;
        public static int Widget_App_Button_FilledTonal = 2132018252;
        public static int Widget_App_Button_FilledTonal_Small = 2132018253;
        public static int Widget_App_Button_FilledTonal_Small_Tight = 2132018254;
        public static int Widget_App_Button_IconButton = 2132018255;
        public static int Widget_App_Button_IconButton_Filled_Tonal = 2132018256;
        public static int Widget_App_Button_IconButton_Filled_Tonal_AlwaysLight = 2132018257;
        public static int Widget_App_Button_IconButton_Plain = 2132018258;
        public static int Widget_App_Button_RadioButton = 2132018259;
        public static int Widget_App_Button_TextButton = 2132018260;
        public static int Widget_App_Button_TextButton_Icon = 2132018261;
        public static int Widget_App_Button_TextButton_Icon_Simple = 2132018262;
        public static int Widget_App_Button_TextButton_Simple = 2132018263;
        public static int Widget_App_CheckBox = 2132018264;
        public static int Widget_App_CheckBox_Custom = 2132018265;
        public static int Widget_App_CheckBox_Custom_DarkCheck = 2132018266;
        public static int Widget_App_CircularProgressIndicator = 2132018267;
        public static int Widget_App_CustomSnackbar = 2132018268;
        public static int Widget_App_HistoryCheckBox = 2132018269;
        public static int Widget_App_PopupMenu = 2132018270;
        public static int Widget_App_Slider = 2132018271;
        public static int Widget_App_Slider_Label = 2132018272;
        public static int Widget_App_Snackbar = 2132018273;
        public static int Widget_App_Switch = 2132018274;
        public static int Widget_App_TabLayout_Compact = 2132018275;
        public static int Widget_App_Text_Subtitle = 2132018276;
        public static int Widget_App_TextInputEditText = 2132018277;
        public static int Widget_App_TextInputLayout = 2132018278;
        public static int Widget_App_Toolbar = 2132018279;
        public static int Widget_App_Toolbar_NavigationButton = 2132018280;
        public static int Widget_App_ToolbarWithSearch = 2132018281;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] GradientIconView = new int[] {
                R.attr.gradient,
                R.attr.icon
        };
        public static int GradientIconView_gradient = 0;
        public static int GradientIconView_icon = 1;
        public static int[] GradientMaterialTextView = new int[] {
                R.attr.gradientEndColor,
                R.attr.gradientStartColor
        };
        public static int GradientMaterialTextView_gradientEndColor = 0;
        public static int GradientMaterialTextView_gradientStartColor = 1;
        public static int[] TextInputView = new int[] {
                16843087,
                16843088,
                16843091,
                16843094,
                16843104,
                16843296,
                R.attr.endIconMode,
                R.attr.showCopy
        };
        public static int TextInputView_android_hint = 1;
        public static int TextInputView_android_inputType = 5;
        public static int TextInputView_android_maxLength = 4;
        public static int TextInputView_android_maxLines = 2;
        public static int TextInputView_android_minLines = 3;
        public static int TextInputView_android_text = 0;
        public static int TextInputView_endIconMode = 6;
        public static int TextInputView_showCopy = 7;

        private styleable() {
        }
    }
}

package com.chuckerteam.chucker;

public final class R {
    private R() {
    }

    public static final class color {
        public static int chucker_background_span_color = 2131099715;
        public static int chucker_chessboard_even_square_dark = 2131099716;
        public static int chucker_chessboard_even_square_light = 2131099717;
        public static int chucker_chessboard_odd_square_dark = 2131099718;
        public static int chucker_chessboard_odd_square_light = 2131099719;
        public static int chucker_color_background = 2131099720;
        public static int chucker_color_error = 2131099721;
        public static int chucker_color_on_background = 2131099722;
        public static int chucker_color_on_error = 2131099723;
        public static int chucker_color_on_primary = 2131099724;
        public static int chucker_color_on_secondary = 2131099725;
        public static int chucker_color_on_surface = 2131099726;
        public static int chucker_color_primary = 2131099727;
        public static int chucker_color_primary_variant = 2131099728;
        public static int chucker_color_secondary = 2131099729;
        public static int chucker_color_surface = 2131099730;
        public static int chucker_copy_icon_color = 2131099731;
        public static int chucker_fab_background_colour = 2131099732;
        public static int chucker_foreground_span_color = 2131099733;
        public static int chucker_ic_launcher_background = 2131099734;
        public static int chucker_json_boolean_color = 2131099735;
        public static int chucker_json_digit_and_null_value_color = 2131099736;
        public static int chucker_json_elements_color = 2131099737;
        public static int chucker_json_key_color = 2131099738;
        public static int chucker_json_value_color = 2131099739;
        public static int chucker_status_300 = 2131099740;
        public static int chucker_status_400 = 2131099741;
        public static int chucker_status_500 = 2131099742;
        public static int chucker_status_default = 2131099743;
        public static int chucker_status_error = 2131099744;
        public static int chucker_status_requested = 2131099745;

        private color() {
        }
    }

    public static final class dimen {
        public static int chucker_base_grid = 2131165314;
        public static int chucker_doub_grid = 2131165315;
        public static int chucker_half_grid = 2131165316;
        public static int chucker_item_size = 2131165317;
        public static int chucker_octa_grid = 2131165318;
        public static int chucker_quad_grid = 2131165319;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int chucker_empty_payload = 2131230938;
        public static int chucker_ic_arrow_down = 2131230939;
        public static int chucker_ic_copy = 2131230940;
        public static int chucker_ic_decoded_url_white = 2131230941;
        public static int chucker_ic_delete_white = 2131230942;
        public static int chucker_ic_encoded_url_white = 2131230943;
        public static int chucker_ic_graphql = 2131230944;
        public static int chucker_ic_http = 2131230945;
        public static int chucker_ic_https = 2131230946;
        public static int chucker_ic_launcher_foreground = 2131230947;
        public static int chucker_ic_save_white = 2131230948;
        public static int chucker_ic_search_white = 2131230949;
        public static int chucker_ic_share_white = 2131230950;
        public static int chucker_ic_transaction_notification = 2131230951;

        private drawable() {
        }
    }

    public static final class id {
        public static int appBarLayout = 2131361900;
        public static int barrierRequestSize = 2131361919;
        public static int barrierRequestTime = 2131361920;
        public static int barrierResponseSize = 2131361921;
        public static int barrierResponseTime = 2131361922;
        public static int binaryData = 2131361930;
        public static int bodyLine = 2131361935;
        public static int cipherSuite = 2131361986;
        public static int cipherSuiteGroup = 2131361987;
        public static int cipherSuiteValue = 2131361988;
        public static int clear = 2131361990;
        public static int code = 2131362004;
        public static int duration = 2131362116;
        public static int emptyPayloadImage = 2131362136;
        public static int emptyPayloadTextView = 2131362137;
        public static int emptyStateGroup = 2131362139;
        public static int encode_url = 2131362143;
        public static int export = 2131362207;
        public static int graphqlIcon = 2131362246;
        public static int graphqlPath = 2131362247;
        public static int guideline = 2131362252;
        public static int host = 2131362281;
        public static int loadingProgress = 2131362332;
        public static int method = 2131362386;
        public static int overviewGuideline = 2131362491;
        public static int path = 2131362509;
        public static int payloadRecyclerView = 2131362511;
        public static int protocol = 2131362552;
        public static int requestSize = 2131362594;
        public static int requestSizeLabel = 2131362595;
        public static int requestTime = 2131362596;
        public static int requestTimeLabel = 2131362597;
        public static int response = 2131362599;
        public static int responseCopy = 2131362600;
        public static int responseHeaders = 2131362601;
        public static int responseSize = 2131362602;
        public static int responseSizeLabel = 2131362603;
        public static int responseTime = 2131362604;
        public static int responseTimeLabel = 2131362605;
        public static int rootSearchSummary = 2131362616;
        public static int save_body = 2131362624;
        public static int save_group = 2131362625;
        public static int save_har = 2131362626;
        public static int save_text = 2131362629;
        public static int search = 2131362639;
        public static int searchNavButton = 2131362645;
        public static int searchNavButtonUp = 2131362646;
        public static int searchSummary = 2131362654;
        public static int share_curl = 2131362686;
        public static int share_file = 2131362687;
        public static int share_group = 2131362688;
        public static int share_har = 2131362689;
        public static int share_text = 2131362691;
        public static int size = 2131362702;
        public static int ssl = 2131362740;
        public static int sslGroup = 2131362741;
        public static int sslValue = 2131362742;
        public static int status = 2131362777;
        public static int tabLayout = 2131362808;
        public static int timeStart = 2131362854;
        public static int tlsGroup = 2131362868;
        public static int tlsVersion = 2131362869;
        public static int tlsVersionValue = 2131362870;
        public static int toolbar = 2131362872;
        public static int toolbarTitle = 2131362873;
        public static int totalSize = 2131362882;
        public static int transactionsRecyclerView = 2131362885;
        public static int tutorialDescription = 2131362898;
        public static int tutorialGroup = 2131362899;
        public static int tutorialLink = 2131362900;
        public static int tutorialTitle = 2131362901;
        public static int url = 2131362912;
        public static int viewPager = 2131362923;

        private id() {
        }
    }

    public static final class layout {
        public static int chucker_activity_main = 2131558446;
        public static int chucker_activity_transaction = 2131558447;
        public static int chucker_fragment_transaction_overview = 2131558448;
        public static int chucker_fragment_transaction_payload = 2131558449;
        public static int chucker_list_item_transaction = 2131558450;
        public static int chucker_transaction_item_body_line = 2131558451;
        public static int chucker_transaction_item_copy = 2131558452;
        public static int chucker_transaction_item_headers = 2131558453;
        public static int chucker_transaction_item_image = 2131558454;

        private layout() {
        }
    }

    public static final class menu {
        public static int chucker_transaction = 2131689474;
        public static int chucker_transactions_list = 2131689475;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int chucker_ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class string {
        public static int chucker_binary_data = 2131951736;
        public static int chucker_body_content_truncated = 2131951737;
        public static int chucker_body_empty = 2131951738;
        public static int chucker_body_omitted = 2131951739;
        public static int chucker_cancel = 2131951740;
        public static int chucker_change = 2131951741;
        public static int chucker_check_readme = 2131951742;
        public static int chucker_clear = 2131951743;
        public static int chucker_clear_http_confirmation = 2131951744;
        public static int chucker_copy_response = 2131951745;
        public static int chucker_duration = 2131951746;
        public static int chucker_encode_url = 2131951747;
        public static int chucker_export = 2131951748;
        public static int chucker_export_empty_text = 2131951749;
        public static int chucker_export_har_http_confirmation = 2131951750;
        public static int chucker_export_no_file = 2131951751;
        public static int chucker_export_postfix = 2131951752;
        public static int chucker_export_prefix = 2131951753;
        public static int chucker_export_separator = 2131951754;
        public static int chucker_export_text_http_confirmation = 2131951755;
        public static int chucker_file_not_saved = 2131951756;
        public static int chucker_file_not_saved_body_is_empty = 2131951757;
        public static int chucker_file_saved = 2131951758;
        public static int chucker_graphql_operation_is_empty = 2131951759;
        public static int chucker_http_notification_title = 2131951760;
        public static int chucker_method = 2131951761;
        public static int chucker_name = 2131951762;
        public static int chucker_network_notification_category = 2131951763;
        public static int chucker_network_tutorial = 2131951764;
        public static int chucker_no = 2131951765;
        public static int chucker_notifications_permission_not_granted = 2131951766;
        public static int chucker_overview = 2131951767;
        public static int chucker_protocol = 2131951768;
        public static int chucker_request = 2131951769;
        public static int chucker_request_copied = 2131951770;
        public static int chucker_request_is_empty = 2131951771;
        public static int chucker_request_not_ready = 2131951772;
        public static int chucker_request_size = 2131951773;
        public static int chucker_request_time = 2131951774;
        public static int chucker_response = 2131951775;
        public static int chucker_response_copied = 2131951776;
        public static int chucker_response_is_empty = 2131951777;
        public static int chucker_response_size = 2131951778;
        public static int chucker_response_time = 2131951779;
        public static int chucker_save = 2131951780;
        public static int chucker_save_as_har = 2131951781;
        public static int chucker_save_as_text = 2131951782;
        public static int chucker_save_body = 2131951783;
        public static int chucker_save_empty_text = 2131951784;
        public static int chucker_save_failed_to_open_document = 2131951785;
        public static int chucker_save_har_http_confirmation = 2131951786;
        public static int chucker_save_text_http_confirmation = 2131951787;
        public static int chucker_scroll_buttons_for_search = 2131951788;
        public static int chucker_search = 2131951789;
        public static int chucker_search_results_title = 2131951790;
        public static int chucker_setup = 2131951791;
        public static int chucker_share = 2131951792;
        public static int chucker_share_all_transactions_subject = 2131951793;
        public static int chucker_share_all_transactions_title = 2131951794;
        public static int chucker_share_as_curl = 2131951795;
        public static int chucker_share_as_file = 2131951796;
        public static int chucker_share_as_har = 2131951797;
        public static int chucker_share_as_text = 2131951798;
        public static int chucker_share_transaction_subject = 2131951799;
        public static int chucker_share_transaction_title = 2131951800;
        public static int chucker_shortcut_label = 2131951801;
        public static int chucker_ssl = 2131951802;
        public static int chucker_status = 2131951803;
        public static int chucker_tls_cipher_suite = 2131951804;
        public static int chucker_tls_version = 2131951805;
        public static int chucker_total_size = 2131951806;
        public static int chucker_url = 2131951807;
        public static int chucker_version = 2131951808;
        public static int chucker_yes = 2131951809;

        private string() {
        }
    }

    public static final class style {
        public static int Chucker_BaseTheme = 2132017488;
        public static int Chucker_TextAppearance_Body = 2132017489;
        public static int Chucker_TextAppearance_Label = 2132017490;
        public static int Chucker_TextAppearance_ListItem = 2132017491;
        public static int Chucker_TextAppearance_Title = 2132017492;
        public static int Chucker_TextAppearance_Value = 2132017493;
        public static int Chucker_Theme = 2132017494;

        private style() {
        }
    }

    public static final class xml {
        public static int chucker_provider_paths = 2132148224;

        private xml() {
        }
    }
}

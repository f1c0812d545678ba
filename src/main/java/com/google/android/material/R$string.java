/*
 * Maps names to fixed int identifiers for text resources, one public static final int per entry,
 * with no methods and no state that changes. Calling code reads a field and passes the number to
 * Android's resource lookup to get the text. Values rise with the alphabetical order of the names,
 * mostly by one, with jumps between groups. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that reads it, and a change here reaches only callers
 * that are recompiled.
 */
package com.google.android.material;

/**
 * Holds only constants, so nothing here is computed at run time, and final stops any subclass from
 * adding entries.
 */
public final class R$string {

        /**
         * First of 27 consecutive values, 2131755010 through 2131755036 for
         * abc_toolbar_collapse_description, so each abc_ entry is exactly one more than the one
         * above it.
         */
        public static final int abc_action_bar_home_description = 2131755010;

        public static final int abc_action_bar_up_description = 2131755011;

        public static final int abc_action_menu_overflow_description = 2131755012;

        public static final int abc_action_mode_done = 2131755013;

        public static final int abc_activity_chooser_view_see_all = 2131755014;

        public static final int abc_activitychooserview_choose_application = 2131755015;

        public static final int abc_capital_off = 2131755016;

        public static final int abc_capital_on = 2131755017;

        public static final int abc_menu_alt_shortcut_label = 2131755018;

        public static final int abc_menu_ctrl_shortcut_label = 2131755019;

        public static final int abc_menu_delete_shortcut_label = 2131755020;

        public static final int abc_menu_enter_shortcut_label = 2131755021;

        public static final int abc_menu_function_shortcut_label = 2131755022;

        public static final int abc_menu_meta_shortcut_label = 2131755023;

        public static final int abc_menu_shift_shortcut_label = 2131755024;

        public static final int abc_menu_space_shortcut_label = 2131755025;

        public static final int abc_menu_sym_shortcut_label = 2131755026;

        public static final int abc_prepend_shortcut_label = 2131755027;

        public static final int abc_search_hint = 2131755028;

        public static final int abc_searchview_description_clear = 2131755029;

        public static final int abc_searchview_description_query = 2131755030;

        public static final int abc_searchview_description_search = 2131755031;

        public static final int abc_searchview_description_submit = 2131755032;

        public static final int abc_searchview_description_voice = 2131755033;

        public static final int abc_shareactionprovider_share_with = 2131755034;

        public static final int abc_shareactionprovider_share_with_application = 2131755035;

        public static final int abc_toolbar_collapse_description = 2131755036;

        /**
         * Jumps from 2131755036 to 2131755051, so neighbouring names need not have neighbouring
         * numbers, and no identifier should be derived from another by adding or subtracting.
         */
        public static final int appbar_scrolling_view_behavior = 2131755051;

        public static final int bottom_sheet_behavior = 2131755056;

        /**
         * The three character_counter_ entries take the adjacent values 2131755060, 2131755061 and
         * 2131755062, and chip_text follows directly at 2131755063.
         */
        public static final int character_counter_content_description = 2131755060;

        public static final int character_counter_overflowed_content_description = 2131755061;

        public static final int character_counter_pattern = 2131755062;

        public static final int chip_text = 2131755063;

        public static final int clear_text_end_icon_content_description = 2131755064;

        /**
         * Another jump, from 2131755064 to 2131755146, between the clear-text and error-icon
         * entries.
         */
        public static final int error_icon_content_description = 2131755146;

        public static final int exposed_dropdown_menu_content_description = 2131755152;

        public static final int fab_transformation_scrim_behavior = 2131755153;

        public static final int fab_transformation_sheet_behavior = 2131755154;

        public static final int hide_bottom_view_on_scroll_behavior = 2131755168;

        public static final int icon_content_description = 2131755172;

        public static final int item_view_role_description = 2131755175;

        /**
         * The range end entry sits one below the start entry, 2131755299 versus 2131755300,
         * because the order follows the names rather than their meaning.
         */
        public static final int material_slider_range_end = 2131755299;

        public static final int material_slider_range_start = 2131755300;

        /**
         * Badge entries run from 2131755311 to 2131755314, after a jump of 11 from the slider
         * pair.
         */
        public static final int mtrl_badge_numberless_content_description = 2131755311;

        public static final int mtrl_chip_close_icon_content_description = 2131755312;

        public static final int mtrl_exceed_max_badge_number_content_description = 2131755313;

        public static final int mtrl_exceed_max_badge_number_suffix = 2131755314;

        /**
         * The picker block runs without gaps for 31 entries, from 2131755315 here to 2131755345
         * for mtrl_picker_toggle_to_year_selection.
         */
        public static final int mtrl_picker_a11y_next_month = 2131755315;

        public static final int mtrl_picker_a11y_prev_month = 2131755316;

        public static final int mtrl_picker_announce_current_selection = 2131755317;

        public static final int mtrl_picker_cancel = 2131755318;

        public static final int mtrl_picker_confirm = 2131755319;

        public static final int mtrl_picker_date_header_selected = 2131755320;

        public static final int mtrl_picker_date_header_title = 2131755321;

        public static final int mtrl_picker_date_header_unselected = 2131755322;

        public static final int mtrl_picker_day_of_week_column_header = 2131755323;

        public static final int mtrl_picker_invalid_format = 2131755324;

        public static final int mtrl_picker_invalid_format_example = 2131755325;

        public static final int mtrl_picker_invalid_format_use = 2131755326;

        public static final int mtrl_picker_invalid_range = 2131755327;

        public static final int mtrl_picker_navigate_to_year_description = 2131755328;

        public static final int mtrl_picker_out_of_range = 2131755329;

        public static final int mtrl_picker_range_header_only_end_selected = 2131755330;

        public static final int mtrl_picker_range_header_only_start_selected = 2131755331;

        public static final int mtrl_picker_range_header_selected = 2131755332;

        public static final int mtrl_picker_range_header_title = 2131755333;

        public static final int mtrl_picker_range_header_unselected = 2131755334;

        public static final int mtrl_picker_save = 2131755335;

        public static final int mtrl_picker_text_input_date_hint = 2131755336;

        public static final int mtrl_picker_text_input_date_range_end_hint = 2131755337;

        public static final int mtrl_picker_text_input_date_range_start_hint = 2131755338;

        public static final int mtrl_picker_text_input_day_abbr = 2131755339;

        public static final int mtrl_picker_text_input_month_abbr = 2131755340;

        public static final int mtrl_picker_text_input_year_abbr = 2131755341;

        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755342;

        public static final int mtrl_picker_toggle_to_day_selection = 2131755343;

        public static final int mtrl_picker_toggle_to_text_input_mode = 2131755344;

        public static final int mtrl_picker_toggle_to_year_selection = 2131755345;

        /**
         * The five password-related entries take 2131755377 to 2131755381 in a row.
         */
        public static final int password_toggle_content_description = 2131755377;

        public static final int path_password_eye = 2131755378;

        public static final int path_password_eye_mask_strike_through = 2131755379;

        public static final int path_password_eye_mask_visible = 2131755380;

        public static final int path_password_strike_through = 2131755381;

        public static final int search_menu_title = 2131755427;

        /**
         * Last and largest value in the class, so every identifier declared here lies between
         * 2131755010 and 2131755441.
         */
        public static final int status_bar_notification_info_overflow = 2131755441;
    }

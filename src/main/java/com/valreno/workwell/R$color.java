/*
 * Holds one int identifier per color name in public static fields, reached only through the class
 * name because the private constructor blocks instances. Values run from 2131034137 to 2131035406,
 * none repeats within the class, and none falls in the ranges of the animation, attribute or
 * dimension holders. Fields follow the text order of their names, with uppercase letters sorting
 * ahead of lowercase, and each value rises as the name does.
 */
package com.valreno.workwell;

/**
 * 颜色资源ID类
 */
public final class R$color {
    /**
     * Private and empty, so the class only ever serves as a namespace for its static fields.
     */
    private R$color() {
    }

    /**
     * Not final, so not a compile-time constant: no switch can use it as a case label, and callers
     * load its current value, 2131034137 here, at run time instead of a copy fixed when they were
     * built; an assignment anywhere changes what every later reader sees.
     */
    public static int accent_blue = 2131034137;

    public static int ar_measure_error_background = 2131034142;

    public static int ar_measure_error_text = 2131034143;

    public static int ar_measure_warning_background = 2131034144;

    public static int ar_measure_warning_text = 2131034145;

    public static int background = 2131034146;

    public static int background_icon_selected = 2131034149;

    public static int background_light_grey = 2131034150;

    public static int background_secondary = 2131034153;

    /**
     * black and black_overlay are separate fields with adjacent values 2131034154 and 2131034155;
     * a shared prefix links nothing, so renaming or dropping one leaves the other as it is.
     */
    public static int black = 2131034154;

    public static int black_overlay = 2131034155;

    public static int bottom_nav_item_color = 2131034156;

    public static int breathing_background = 2131034157;

    public static int breathing_card_dark_blue = 2131034158;

    public static int breathing_card_dark_green = 2131034159;

    public static int breathing_card_dark_orange = 2131034160;

    public static int breathing_card_dark_purple = 2131034161;

    public static int breathing_card_light_blue = 2131034162;

    public static int breathing_card_light_green = 2131034163;

    public static int breathing_card_light_orange = 2131034164;

    public static int breathing_card_light_purple = 2131034165;

    public static int breathing_color_exhale = 2131034166;

    public static int breathing_color_hold = 2131034167;

    public static int breathing_color_inhale = 2131034168;

    public static int breathing_exhale = 2131034169;

    public static int breathing_hold = 2131034170;

    public static int breathing_indicator_blue = 2131034171;

    public static int breathing_indicator_green = 2131034172;

    public static int breathing_indicator_orange = 2131034173;

    public static int breathing_indicator_purple = 2131034174;

    public static int breathing_inhale = 2131034175;

    public static int breathing_title_text = 2131034176;

    public static int calendar_border_color = 2131034185;

    public static int calendar_selected_background_color = 2131034186;

    public static int card_background = 2131034189;

    public static int card_type_tag_bg = 2131034190;

    public static int checkin_default_color = 2131034195;

    public static int checkin_home_item_bg = 2131034196;

    public static int checkin_template_breathing_color = 2131034197;

    public static int checkin_template_diary_color = 2131034198;

    public static int checkin_template_drink_water_color = 2131034199;

    public static int checkin_template_exercise_color = 2131034200;

    public static int checkin_template_healthy_eating_color = 2131034201;

    public static int checkin_template_meditation_color = 2131034202;

    public static int checkin_template_reading_color = 2131034203;

    public static int checkin_template_sleep_early_color = 2131034204;

    public static int checkin_template_study_color = 2131034205;

    public static int checkin_template_tomato_color = 2131034206;

    public static int checkin_template_vegetables_color = 2131034207;

    public static int checkin_template_words_color = 2131034208;

    public static int chip_background_color = 2131034209;

    public static int chip_text_color = 2131034210;

    /**
     * The sixteen color_palette fields hold the consecutive values 2131034211 to 2131034226, and
     * color_picker_white follows at 2131034227; the class offers no array, so a caller choosing a
     * palette entry by index must map each index to a field itself.
     */
    public static int color_palette_black = 2131034211;

    public static int color_palette_blue = 2131034212;

    public static int color_palette_blue_grey = 2131034213;

    public static int color_palette_brown = 2131034214;

    public static int color_palette_cyan = 2131034215;

    public static int color_palette_deep_purple = 2131034216;

    public static int color_palette_green = 2131034217;

    public static int color_palette_grey = 2131034218;

    public static int color_palette_indigo = 2131034219;

    public static int color_palette_lime = 2131034220;

    public static int color_palette_orange = 2131034221;

    public static int color_palette_pink = 2131034222;

    public static int color_palette_purple = 2131034223;

    public static int color_palette_red = 2131034224;

    public static int color_palette_teal = 2131034225;

    public static int color_palette_yellow = 2131034226;

    public static int color_picker_white = 2131034227;

    /**
     * The suffixes 1 to 5 line up with consecutive values, so crystal_ball_color_3 is 2131034227 +
     * 3 = 2131034230; this holds only because of how the fields are listed, since nothing in the
     * class computes it.
     */
    public static int crystal_ball_color_1 = 2131034228;

    public static int crystal_ball_color_2 = 2131034229;

    public static int crystal_ball_color_3 = 2131034230;

    public static int crystal_ball_color_4 = 2131034231;

    public static int crystal_ball_color_5 = 2131034232;

    public static int crystal_ball_glow = 2131034233;

    public static int crystal_ball_text = 2131034234;

    public static int decision_card_background = 2131034235;

    public static int decision_template_choose_color_color = 2131034236;

    public static int decision_template_direction_color = 2131034237;

    public static int decision_template_drink_color = 2131034238;

    public static int decision_template_exercise_color = 2131034239;

    public static int decision_template_numbers_color = 2131034240;

    public static int decision_template_truth_or_dare_color = 2131034241;

    public static int decision_template_weekend_color = 2131034242;

    public static int decision_template_what_to_eat_color = 2131034243;

    public static int decision_template_yes_no_color = 2131034244;

    public static int decision_warm_background = 2131034245;

    public static int decision_warm_background_secondary = 2131034246;

    public static int decision_warm_button = 2131034247;

    public static int decision_warm_button_dark = 2131034248;

    public static int decision_warm_text_hint = 2131034249;

    public static int decision_warm_text_primary = 2131034250;

    public static int decision_warm_text_secondary = 2131034251;

    public static int delete_bg = 2131034252;

    public static int dialog_background = 2131034291;

    public static int dialog_card_background = 2131034292;

    public static int divider = 2131034297;

    public static int efficiency_light = 2131034298;

    public static int efficiency_primary = 2131034299;

    public static int empty_text = 2131034300;

    /**
     * error (2131034301) and error_color (2131034302) are two distinct identifiers, so code must
     * name the exact field it needs.
     */
    public static int error = 2131034301;

    public static int error_color = 2131034302;

    public static int flip_clock_background = 2131034305;

    public static int flip_clock_bottom = 2131034306;

    public static int flip_clock_divider = 2131034307;

    public static int flip_clock_shadow = 2131034308;

    public static int flip_clock_text = 2131034309;

    public static int flip_clock_top = 2131034310;

    public static int forward_timer_progress_indicator = 2131034313;

    public static int forward_timer_progress_track = 2131034314;

    public static int garden_warm_background = 2131034315;

    public static int garden_warm_border = 2131034316;

    public static int garden_warm_card_bg = 2131034317;

    public static int garden_warm_care_button = 2131034318;

    public static int garden_warm_garden_container_bg = 2131034319;

    public static int garden_warm_plant_button = 2131034320;

    public static int garden_warm_resource_bar_bg = 2131034321;

    public static int garden_warm_text_hint = 2131034322;

    public static int garden_warm_text_primary = 2131034323;

    public static int garden_warm_text_secondary = 2131034324;

    public static int garden_warm_time_machine_button = 2131034325;

    /**
     * The letter-and-digit suffix is only part of the name: gray_2C2B2B holds 2131034326, and the
     * suffix does not appear in the value.
     */
    public static int gray_2C2B2B = 2131034326;

    public static int gray_5B2B2C2B = 2131034327;

    public static int gray_5B4C4D4B = 2131034328;

    public static int gray_5BD0D3D0 = 2131034329;

    public static int gray_8E2E26 = 2131034330;

    /**
     * gray_8a8a8a comes after gray_8E2E26 because uppercase letters sort before lowercase, giving
     * 2131034330 then 2131034331.
     */
    public static int gray_8a8a8a = 2131034331;

    public static int gray_C5C2C2 = 2131034332;

    public static int gray_D1CACA = 2131034333;

    public static int gray_F44336 = 2131034334;

    public static int gray_F6F0F0 = 2131034335;

    public static int gray_light = 2131034336;

    public static int growth_light = 2131034337;

    public static int growth_primary = 2131034338;

    public static int high_light = 2131034339;

    public static int icon_tint_about = 2131034342;

    public static int icon_tint_blue = 2131034343;

    public static int icon_tint_checkin = 2131034344;

    public static int icon_tint_contact = 2131034345;

    public static int icon_tint_dark_mode = 2131034346;

    public static int icon_tint_orange = 2131034347;

    public static int icon_tint_password = 2131034348;

    public static int icon_tint_schedule = 2131034349;

    public static int icon_tint_theme = 2131034350;

    public static int icon_tint_upgrade = 2131034351;

    public static int icon_tint_view = 2131034352;

    public static int input_border_dark = 2131034353;

    public static int keep_screen_on_icon_color = 2131034354;

    public static int keep_screen_on_icon_tint = 2131034355;

    /**
     * Values are not contiguous: keep_screen_on_icon_tint is 2131034355 and meditation_background
     * is 2131035126, so adding 1 to the former gives a value no field here holds.
     */
    public static int meditation_background = 2131035126;

    public static int meditation_button_favorite = 2131035127;

    public static int meditation_button_normal = 2131035128;

    public static int meditation_primary = 2131035129;

    public static int meditation_primary_light = 2131035130;

    public static int meditation_progress_bg = 2131035131;

    public static int mood_border_normal = 2131035132;

    public static int mood_border_selected = 2131035133;

    public static int mood_item_bg_angry = 2131035134;

    public static int mood_item_bg_anxious = 2131035135;

    public static int mood_item_bg_calm = 2131035136;

    public static int mood_item_bg_confused = 2131035137;

    public static int mood_item_bg_happy = 2131035138;

    public static int mood_item_bg_neutral = 2131035139;

    public static int mood_item_bg_sad = 2131035140;

    public static int mood_item_bg_thinking = 2131035141;

    public static int mood_item_bg_tired = 2131035142;

    public static int mood_selected_container_bg = 2131035143;

    public static int mood_warm_bg = 2131035144;

    public static int mood_warm_bg_selected = 2131035145;

    public static int password_type_button_stroke_color = 2131035203;

    public static int pin_icon_color = 2131035204;

    public static int planting_overlay = 2131035205;

    public static int popup_dialog_background = 2131035206;

    public static int primary = 2131035207;

    public static int primary_blue = 2131035208;

    public static int primary_blue_dark = 2131035209;

    public static int primary_blue_light = 2131035210;

    public static int primary_coral = 2131035211;

    public static int primary_green = 2131035214;

    public static int primary_green_46af0f = 2131035215;

    public static int primary_light = 2131035216;

    public static int primary_white_black = 2131035223;

    /**
     * The four priority fields follow text order, not rank: high, low, normal, urgent hold
     * 2131035224 to 2131035227, so priority_low (2131035225) compares greater than priority_high
     * (2131035224).
     */
    public static int priority_high = 2131035224;

    public static int priority_low = 2131035225;

    public static int priority_normal = 2131035226;

    public static int priority_urgent = 2131035227;

    public static int privacy_dialog_cancel = 2131035228;

    /**
     * project_default_* and project_*_color cover the same seven words but form two separate sets:
     * project_default_work is 2131035235 and project_work_color is 2131035242, seven apart.
     */
    public static int project_default_exercise = 2131035229;

    public static int project_default_life = 2131035230;

    public static int project_default_none = 2131035231;

    public static int project_default_shopping = 2131035232;

    public static int project_default_study = 2131035233;

    public static int project_default_travel = 2131035234;

    public static int project_default_work = 2131035235;

    public static int project_exercise_color = 2131035236;

    public static int project_life_color = 2131035237;

    public static int project_none_color = 2131035238;

    public static int project_shopping_color = 2131035239;

    public static int project_study_color = 2131035240;

    public static int project_travel_color = 2131035241;

    public static int project_work_color = 2131035242;

    public static int reminder_text = 2131035243;

    public static int reminder_text_expired = 2131035244;

    public static int report_tip = 2131035245;

    public static int roll_danmu_background = 2131035248;

    public static int roll_danmu_button_background = 2131035249;

    public static int roll_danmu_button_text = 2131035250;

    public static int roll_danmu_card_background = 2131035251;

    public static int roll_danmu_color = 2131035252;

    public static int roll_danmu_content_text = 2131035253;

    /**
     * roll_danmu_gray_8a8a8a (2131035254) is a separate field from gray_8a8a8a (2131034331)
     * despite the shared suffix.
     */
    public static int roll_danmu_gray_8a8a8a = 2131035254;

    public static int roll_danmu_hint_text = 2131035255;

    public static int roll_danmu_input_border = 2131035256;

    public static int roll_danmu_item_background = 2131035257;

    public static int roll_danmu_list_item_background = 2131035258;

    public static int roll_danmu_list_item_divider = 2131035259;

    public static int roll_danmu_section_background = 2131035260;

    public static int roll_danmu_speed_progress = 2131035261;

    public static int roll_danmu_speed_track = 2131035262;

    public static int roll_danmu_title_text = 2131035263;

    public static int ruler_accuracy_text_color = 2131035264;

    public static int ruler_blue_marker = 2131035265;

    public static int ruler_blue_text = 2131035266;

    public static int ruler_close_button_color = 2131035267;

    public static int ruler_dark_wood_color = 2131035268;

    public static int ruler_distance_area_color = 2131035269;

    public static int ruler_gray_button = 2131035270;

    public static int ruler_gray_text_1 = 2131035271;

    public static int ruler_gray_text_2 = 2131035272;

    public static int ruler_instruction_text_color = 2131035273;

    public static int ruler_light_blue_overlay = 2131035274;

    public static int ruler_marker_line_color = 2131035275;

    public static int ruler_marker_text_color = 2131035276;

    public static int ruler_stroke_color = 2131035277;

    public static int ruler_text_color = 2131035278;

    public static int ruler_wood_color = 2131035279;

    public static int search_hint_color = 2131035280;

    public static int secret_note_detail_view_title_bg = 2131035285;

    public static int secret_note_hint_bg = 2131035286;

    public static int secret_note_item_bg = 2131035287;

    public static int secret_note_item_bg_view = 2131035288;

    public static int selected_background = 2131035289;

    /**
     * Six chip sets each take three consecutive values for background, stroke and text, from
     * 2131035290 to 2131035307; within the priority sets the bare selector_priority_chip set comes
     * first, then high, low, normal and urgent by name, e.g. high holds 2131035296, 2131035297 and
     * 2131035298.
     */
    public static int selector_available_day_chip_background = 2131035290;

    public static int selector_available_day_chip_stroke = 2131035291;

    public static int selector_available_day_chip_text = 2131035292;

    public static int selector_priority_chip_background = 2131035293;

    public static int selector_priority_chip_stroke = 2131035294;

    public static int selector_priority_chip_text = 2131035295;

    public static int selector_priority_high_chip_background = 2131035296;

    public static int selector_priority_high_chip_stroke = 2131035297;

    public static int selector_priority_high_chip_text = 2131035298;

    public static int selector_priority_low_chip_background = 2131035299;

    public static int selector_priority_low_chip_stroke = 2131035300;

    public static int selector_priority_low_chip_text = 2131035301;

    public static int selector_priority_normal_chip_background = 2131035302;

    public static int selector_priority_normal_chip_stroke = 2131035303;

    public static int selector_priority_normal_chip_text = 2131035304;

    public static int selector_priority_urgent_chip_background = 2131035305;

    public static int selector_priority_urgent_chip_stroke = 2131035306;

    public static int selector_priority_urgent_chip_text = 2131035307;

    public static int standard_color = 2131035308;

    public static int standard_color_bg = 2131035309;

    public static int standard_color_dark = 2131035310;

    public static int standard_color_light = 2131035311;

    public static int study_plan_default = 2131035312;

    public static int style_colorful_blue = 2131035313;

    public static int style_colorful_green = 2131035314;

    public static int style_colorful_orange = 2131035315;

    public static int style_colorful_red = 2131035316;

    public static int success_banner_bg = 2131035317;

    public static int success_banner_border = 2131035318;

    public static int success_icon_bg = 2131035319;

    public static int swipe_delete_background = 2131035320;

    public static int switch_thumb_color = 2131035321;

    public static int switch_thumb_disabled = 2131035322;

    public static int switch_track_color = 2131035329;

    public static int switch_track_disabled = 2131035330;

    public static int switch_track_off = 2131035331;

    public static int task_default_color = 2131035332;

    public static int task_default_color_alpha = 2131035333;

    public static int task_default_standard = 2131035334;

    public static int text_hint = 2131035335;

    public static int text_on_breathing = 2131035336;

    public static int text_on_meditation = 2131035337;

    public static int text_on_primary = 2131035338;

    /**
     * text_primary (2131035339) is distinct from the other *_text_primary fields such as
     * timer_text_primary (2131035350) and garden_warm_text_primary (2131034323).
     */
    public static int text_primary = 2131035339;

    public static int text_secondary = 2131035340;

    public static int timeline_height_bg = 2131035341;

    public static int timeline_height_text = 2131035342;

    public static int timer_background = 2131035343;

    public static int timer_button_bg = 2131035344;

    public static int timer_button_text = 2131035345;

    public static int timer_control_button = 2131035346;

    public static int timer_picker_selected = 2131035347;

    public static int timer_picker_unselected = 2131035348;

    public static int timer_text_disabled = 2131035349;

    public static int timer_text_primary = 2131035350;

    public static int timer_text_secondary = 2131035351;

    public static int timer_time_display = 2131035352;

    public static int timer_warm_background = 2131035353;

    public static int timer_warm_button = 2131035354;

    public static int timer_warm_button_dark = 2131035355;

    public static int timer_warm_text_hint = 2131035356;

    public static int timer_warm_text_primary = 2131035357;

    public static int timer_warm_text_secondary = 2131035358;

    public static int tomato_progress_indicator = 2131035359;

    public static int tomato_progress_track = 2131035360;

    public static int tool_item_bg = 2131035361;

    public static int translate = 2131035364;

    public static int wallpaper_standard_color = 2131035365;

    public static int webview_gray = 2131035366;

    public static int webview_progress_bar = 2131035367;

    public static int webview_progress_bar_bg = 2131035368;

    public static int webview_title = 2131035369;

    public static int wellness_guide_icon = 2131035370;

    public static int wellness_guide_text = 2131035371;

    public static int wellness_light = 2131035372;

    public static int wellness_primary = 2131035373;

    /**
     * wheel_decision_color_n holds 2131035373 + n, so _1 is 2131035374 and _8 is 2131035381; the
     * next value, 2131035382, belongs to wheel_decision_shadow, not to a ninth color.
     */
    public static int wheel_decision_color_1 = 2131035374;

    public static int wheel_decision_color_2 = 2131035375;

    public static int wheel_decision_color_3 = 2131035376;

    public static int wheel_decision_color_4 = 2131035377;

    public static int wheel_decision_color_5 = 2131035378;

    public static int wheel_decision_color_6 = 2131035379;

    public static int wheel_decision_color_7 = 2131035380;

    public static int wheel_decision_color_8 = 2131035381;

    public static int wheel_decision_shadow = 2131035382;

    public static int white = 2131035383;

    /**
     * The 70 is part of the name only; the field holds 2131035384, one above white.
     */
    public static int white_70 = 2131035384;

    public static int workwell_ar_measure_bg = 2131035385;

    public static int workwell_ar_measure_item_bg = 2131035386;

    public static int workwell_breathing_guide_bg = 2131035387;

    public static int workwell_checkin_bg = 2131035388;

    public static int workwell_emotion_bg = 2131035389;

    public static int workwell_flag_bg = 2131035390;

    public static int workwell_flag_primary = 2131035391;

    public static int workwell_garden_bg = 2131035392;

    public static int workwell_garden_primary = 2131035393;

    public static int workwell_measure_item_bg = 2131035394;

    public static int workwell_meditation_bg = 2131035395;

    public static int workwell_mood_check_bg = 2131035396;

    public static int workwell_mood_diary_bg = 2131035397;

    public static int workwell_overview_bg = 2131035398;

    public static int workwell_quick_entry_bg = 2131035399;

    public static int workwell_secret_note_bg = 2131035400;

    public static int workwell_statistics_bg = 2131035401;

    public static int workwell_tasks_bg = 2131035402;

    public static int workwell_timer_bg = 2131035403;

    public static int workwell_timer_item_bg = 2131035404;

    public static int workwell_tomato_bg = 2131035405;

    /**
     * The largest value in the class, 2131035406, still sits below the smallest dimension
     * identifier, 2131099792.
     */
    public static int workwell_tool_bg = 2131035406;
}

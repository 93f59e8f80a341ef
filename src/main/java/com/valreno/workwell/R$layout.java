/*
 * Public static int fields hold the app's layout resource IDs, so code can name a layout instead
 * of using a raw number, e.g. passing R$layout.activity_about_us to setContentView or to
 * LayoutInflater.inflate. The class is final and cannot be instantiated, so it serves only to
 * group these values. The fields are set when the class initializes, are read directly, and need
 * no call order. Values rise with the alphabetical order of the field names, so sorting entries by
 * name also sorts them by ID. Every value is positive and below Integer.MAX_VALUE (2147483647), so
 * it fits in an int.
 */
package com.valreno.workwell;

public final class R$layout {
    /**
     * No field here is final, so none is a compile-time constant. The compiler won't inline these
     * values, and they can't be used as switch case labels, so code that branches on a layout ID
     * has to compare with if/else. The activity_ entries run without a break from 2131427356 to
     * 2131427392, one per name across 37 names.
     */
    public static int activity_about_us = 2131427356;
    public static int activity_breathing_complete = 2131427357;
    public static int activity_breathing_guide = 2131427358;
    public static int activity_breathing_mode_selector = 2131427359;
    public static int activity_calendar_setting = 2131427360;
    public static int activity_career_map = 2131427361;
    public static int activity_check_in_list = 2131427362;
    public static int activity_check_in_setting = 2131427363;
    public static int activity_check_in_statistics = 2131427364;
    public static int activity_course_recommend = 2131427365;
    public static int activity_dark_mode = 2131427366;
    public static int activity_digital_garden_setting = 2131427367;
    public static int activity_flag_detail = 2131427368;
    public static int activity_flag_list = 2131427369;
    public static int activity_inspiration_memory = 2131427370;
    public static int activity_meditation = 2131427371;
    public static int activity_meditation_favorites = 2131427372;
    public static int activity_meditation_player = 2131427373;
    public static int activity_mood_diary_list = 2131427374;
    public static int activity_mood_statistics = 2131427375;
    public static int activity_nav_setting = 2131427376;
    public static int activity_psyche_test = 2131427377;
    public static int activity_secret_note_editor = 2131427378;
    public static int activity_secret_note_list = 2131427379;
    public static int activity_secret_note_password = 2131427380;
    public static int activity_secret_note_settings = 2131427381;
    public static int activity_simple_timer = 2131427382;
    public static int activity_simple_timer_setting = 2131427383;
    public static int activity_small_decision = 2131427384;
    public static int activity_study_plan_detail = 2131427385;
    public static int activity_time_machine = 2131427386;
    public static int activity_tomato_clock = 2131427387;
    public static int activity_tomato_clock_setting = 2131427388;
    public static int activity_tomato_forward = 2131427389;
    public static int activity_tomato_list = 2131427390;
    public static int activity_tools = 2131427391;
    public static int activity_workwell_setting = 2131427392;
    /**
     * custom_toast_layout is 2131427394, not 2131427393, so an ID can't be found by adding one to
     * the field before it. Always read the field by name.
     */
    public static int custom_toast_layout = 2131427394;
    /**
     * The dialog_ entries run from 2131427410 to 2131427444 without a break, 35 values for 35
     * names. The jump from 2131427394 shows that the groups do not sit next to each other.
     */
    public static int dialog_add_project = 2131427410;
    public static int dialog_add_study_plan_task = 2131427411;
    public static int dialog_add_task = 2131427412;
    public static int dialog_add_tomato_task = 2131427413;
    public static int dialog_auto_assign_tasks = 2131427414;
    public static int dialog_banner = 2131427415;
    public static int dialog_check_in_action = 2131427416;
    public static int dialog_color_picker = 2131427417;
    public static int dialog_common = 2131427418;
    public static int dialog_create_check_in = 2131427419;
    public static int dialog_create_flag = 2131427420;
    public static int dialog_create_study_plan = 2131427421;
    public static int dialog_create_template = 2131427422;
    public static int dialog_custom_duration = 2131427423;
    public static int dialog_edit_template = 2131427424;
    public static int dialog_flag_link = 2131427425;
    public static int dialog_inspiration_memory_detail = 2131427426;
    public static int dialog_inspiration_memory_guide = 2131427427;
    public static int dialog_inspiration_memory_note = 2131427428;
    public static int dialog_meditation_settings = 2131427429;
    public static int dialog_mood_check = 2131427430;
    public static int dialog_mood_diary_detail = 2131427431;
    public static int dialog_privacy = 2131427432;
    public static int dialog_secret_note_change_password = 2131427433;
    public static int dialog_secret_note_detail_view = 2131427434;
    public static int dialog_secret_note_final_confirm = 2131427435;
    public static int dialog_secret_note_password = 2131427436;
    public static int dialog_secret_note_search = 2131427437;
    public static int dialog_seed_selection = 2131427438;
    public static int dialog_small_decision_templates = 2131427439;
    public static int dialog_study_plan_task_preview = 2131427440;
    public static int dialog_task_preview = 2131427441;
    public static int dialog_time_machine = 2131427442;
    public static int dialog_tomato_link = 2131427443;
    public static int dialog_watering_options = 2131427444;
    public static int feedback_edit_view = 2131427445;
    /**
     * The fragment_ entries take 2131427446 through 2131427483, 38 values in name order.
     */
    public static int fragment_career_map = 2131427446;
    public static int fragment_character_strength = 2131427447;
    public static int fragment_character_strength_intro = 2131427448;
    public static int fragment_character_strength_ranking = 2131427449;
    public static int fragment_character_strength_result = 2131427450;
    public static int fragment_character_strength_selection = 2131427451;
    public static int fragment_concept_note = 2131427452;
    public static int fragment_course_recommend = 2131427453;
    public static int fragment_custom_create = 2131427454;
    public static int fragment_custom_templates = 2131427455;
    public static int fragment_digital_garden = 2131427456;
    public static int fragment_efficiency = 2131427457;
    public static int fragment_flash_note = 2131427458;
    public static int fragment_growth = 2131427459;
    public static int fragment_icon_page = 2131427460;
    public static int fragment_industry_brief = 2131427461;
    public static int fragment_life_balance_wheel = 2131427462;
    public static int fragment_life_balance_wheel_assessment = 2131427463;
    public static int fragment_life_balance_wheel_intro = 2131427464;
    public static int fragment_life_balance_wheel_result = 2131427465;
    public static int fragment_meditation_list = 2131427466;
    public static int fragment_profile = 2131427467;
    public static int fragment_reading_note = 2131427468;
    public static int fragment_schedule = 2131427469;
    public static int fragment_schedule_calendar_mode = 2131427470;
    public static int fragment_schedule_view_mode = 2131427471;
    public static int fragment_study_plan = 2131427472;
    public static int fragment_task_todo = 2131427473;
    public static int fragment_template = 2131427474;
    public static int fragment_templates = 2131427475;
    public static int fragment_tomato = 2131427476;
    public static int fragment_values_clarification = 2131427477;
    public static int fragment_values_clarification_intro = 2131427478;
    public static int fragment_values_clarification_ranking = 2131427479;
    public static int fragment_values_clarification_result = 2131427480;
    public static int fragment_values_clarification_selection = 2131427481;
    public static int fragment_wellness = 2131427482;
    public static int fragment_workwell = 2131427483;
    /**
     * The item_ entries start at 2131427486, not at 2131427484 after the last fragment_ value, and
     * then run to 2131427543 without a break across 58 names.
     */
    public static int item_available_day_chip = 2131427486;
    public static int item_background_music = 2131427487;
    public static int item_breathing_technique = 2131427488;
    public static int item_calendar_day = 2131427489;
    public static int item_calendar_list_day = 2131427490;
    public static int item_card_decision = 2131427491;
    public static int item_check_in = 2131427492;
    public static int item_check_in_horizontal = 2131427493;
    public static int item_check_in_icon = 2131427494;
    public static int item_check_in_template = 2131427495;
    public static int item_color_selection = 2131427496;
    public static int item_color_selection_danmu = 2131427497;
    public static int item_color_selector = 2131427498;
    public static int item_custom_template = 2131427499;
    public static int item_date_task = 2131427500;
    public static int item_drag_order = 2131427501;
    public static int item_duration_chip = 2131427502;
    public static int item_flag = 2131427503;
    public static int item_flag_link = 2131427504;
    public static int item_flag_linked_plan = 2131427505;
    public static int item_flag_linked_task = 2131427506;
    public static int item_icon_selection = 2131427507;
    public static int item_inspiration_memory_detail_card = 2131427508;
    public static int item_inspiration_memory_note = 2131427509;
    public static int item_meditation = 2131427510;
    public static int item_month_calendar = 2131427511;
    public static int item_month_calendar_list = 2131427512;
    public static int item_mood_diary = 2131427513;
    public static int item_mood_indicator = 2131427514;
    public static int item_mood_option = 2131427515;
    public static int item_picker_style = 2131427516;
    public static int item_preset_color = 2131427517;
    public static int item_preset_option = 2131427518;
    public static int item_priority_selection = 2131427519;
    public static int item_project_selection = 2131427520;
    public static int item_quick_entry = 2131427521;
    public static int item_quick_select = 2131427522;
    public static int item_roll_danmu = 2131427523;
    public static int item_secret_note = 2131427524;
    public static int item_seed_option = 2131427525;
    public static int item_strength_ranking = 2131427526;
    public static int item_strength_selection = 2131427527;
    public static int item_study_plan = 2131427528;
    public static int item_study_task = 2131427529;
    public static int item_style_selection = 2131427530;
    public static int item_task = 2131427531;
    public static int item_template = 2131427532;
    public static int item_template_option = 2131427533;
    public static int item_time_picker = 2131427534;
    public static int item_timeline_event = 2131427535;
    public static int item_timeline_header = 2131427536;
    public static int item_tomato_linked_task = 2131427537;
    public static int item_tomato_task = 2131427538;
    public static int item_tool = 2131427539;
    public static int item_top_tool = 2131427540;
    public static int item_value_ranking = 2131427541;
    public static int item_value_selection = 2131427542;
    public static int item_watering_option = 2131427543;
    public static int layout_custom_title_bar = 2131427544;
    /**
     * main_layout (2131427552) and measure_activity (2131427567) are not adjacent values even
     * though their names are adjacent. Code should never assume a fixed step between IDs.
     */
    public static int main_layout = 2131427552;
    public static int measure_activity = 2131427567;
    public static int permission_desc_dialog = 2131427606;
    /**
     * The six popup_ entries take 2131427607 to 2131427612 in name order.
     */
    public static int popup_danmu_type_selection = 2131427607;
    public static int popup_filter = 2131427608;
    public static int popup_list_selection = 2131427609;
    public static int popup_secret_note_sort = 2131427610;
    public static int popup_sort = 2131427611;
    public static int popup_tomato_task_menu = 2131427612;
    public static int report_activity = 2131427613;
    /**
     * The three roll_danmu_ entries are consecutive, 2131427614 to 2131427616.
     * scale_measure_activity then follows at 2131427617.
     */
    public static int roll_danmu_activity = 2131427614;
    public static int roll_danmu_list_activity = 2131427615;
    public static int roll_danmu_preview_activity = 2131427616;
    public static int scale_measure_activity = 2131427617;
    public static int stable_danmu_activity = 2131427621;
    public static int toast_center = 2131427623;
    /**
     * The view_ entries span 2131427624 to 2131427637, 14 values for 14 names.
     * wallpaper_activity_webview closes the list at 2131427638.
     */
    public static int view_character_strength_intro = 2131427624;
    public static int view_character_strength_ranking = 2131427625;
    public static int view_character_strength_result = 2131427626;
    public static int view_character_strength_selection = 2131427627;
    public static int view_check_in_task = 2131427628;
    public static int view_dialog_buttons = 2131427629;
    public static int view_message_hint = 2131427630;
    public static int view_profile_item = 2131427631;
    public static int view_slider_picker_container = 2131427632;
    public static int view_standard_task = 2131427633;
    public static int view_values_clarification_intro = 2131427634;
    public static int view_values_clarification_ranking = 2131427635;
    public static int view_values_clarification_result = 2131427636;
    public static int view_values_clarification_selection = 2131427637;
    public static int wallpaper_activity_webview = 2131427638;

    /**
     * With the class final and its only constructor private, no instance or subclass can exist,
     * and the fields are reached only through the class name.
     */
    private R$layout() {
    }
}

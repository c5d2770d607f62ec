package com.alrenex.time_tracker;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int day_of_week_colors=0x7f030000;

    public static final int pastel_colors=0x7f030002;

    public static final int rainbow_colors=0x7f030003;
  }

  public static final class attr {
    private attr() {}

    public static final int bgPrimary=0x7f040076;

    public static final int bgPrimary05=0x7f040077;

    public static final int bgPrimary10=0x7f040078;

    public static final int bgPrimary15=0x7f040079;

    public static final int bgPrimary20=0x7f04007a;

    public static final int bgPrimary30=0x7f04007c;

    public static final int bgPrimary40=0x7f04007e;

    public static final int bgPrimary50=0x7f040080;

    public static final int bgPrimary60=0x7f040082;

    public static final int bgPrimary70=0x7f040084;

    public static final int bgPrimary80=0x7f040086;

    public static final int bgPrimary90=0x7f040088;

    public static final int bgPrimary95=0x7f040089;

    public static final int bgPrimaryT05=0x7f04008a;

    public static final int bgPrimaryT10=0x7f04008b;

    public static final int bgPrimaryT15=0x7f04008c;

    public static final int bgPrimaryT20=0x7f04008d;

    public static final int bgPrimaryT30=0x7f04008f;

    public static final int bgPrimaryT40=0x7f040091;

    public static final int bgPrimaryT50=0x7f040093;

    public static final int bgPrimaryT60=0x7f040095;

    public static final int bgPrimaryT70=0x7f040097;

    public static final int bgPrimaryT80=0x7f040099;

    public static final int bgPrimaryT90=0x7f04009b;

    public static final int fgPrimary=0x7f0402d6;

    public static final int fgPrimary05=0x7f0402d7;

    public static final int fgPrimary10=0x7f0402d8;

    public static final int fgPrimary15=0x7f0402d9;

    public static final int fgPrimary20=0x7f0402da;

    public static final int fgPrimary30=0x7f0402dc;

    public static final int fgPrimary40=0x7f0402de;

    public static final int fgPrimary50=0x7f0402e0;

    public static final int fgPrimary60=0x7f0402e2;

    public static final int fgPrimary70=0x7f0402e4;

    public static final int fgPrimary80=0x7f0402e6;

    public static final int fgPrimary90=0x7f0402e8;

    public static final int fgPrimary95=0x7f0402e9;

    public static final int fgPrimaryT05=0x7f0402ec;

    public static final int fgPrimaryT10=0x7f0402ed;

    public static final int fgPrimaryT15=0x7f0402ee;

    public static final int fgPrimaryT20=0x7f0402ef;

    public static final int fgPrimaryT30=0x7f0402f1;

    public static final int fgPrimaryT40=0x7f0402f3;

    public static final int fgPrimaryT50=0x7f0402f5;

    public static final int fgPrimaryT60=0x7f0402f7;

    public static final int fgPrimaryT70=0x7f0402f9;

    public static final int fgPrimaryT80=0x7f0402fb;

    public static final int fgPrimaryT90=0x7f0402fd;
  }

  public static final class color {
    private color() {}

    public static final int action_blue_pressed=0x7f06001b;

    public static final int action_blue_static=0x7f06001c;

    public static final int action_deconstruct_color=0x7f06001d;

    public static final int back_to_today_red=0x7f060027;

    public static final int backuprestore_blue_background=0x7f06002c;

    public static final int black=0x7f06002d;

    public static final int black_t0=0x7f06002e;

    public static final int black_t05=0x7f060030;

    public static final int black_t10=0x7f060031;

    public static final int black_t15=0x7f060032;

    public static final int black_t20=0x7f060033;

    public static final int black_t25=0x7f060034;

    public static final int black_t30=0x7f060035;

    public static final int black_t35=0x7f060036;

    public static final int black_t40=0x7f060037;

    public static final int black_t45=0x7f060038;

    public static final int black_t50=0x7f060039;

    public static final int black_t55=0x7f06003a;

    public static final int black_t60=0x7f06003b;

    public static final int black_t65=0x7f06003c;

    public static final int black_t70=0x7f06003d;

    public static final int black_t75=0x7f06003e;

    public static final int black_t80=0x7f06003f;

    public static final int black_t85=0x7f060040;

    public static final int black_t90=0x7f060041;

    public static final int black_t95=0x7f060042;

    public static final int bs_blue_400=0x7f060632;

    public static final int bs_blue_500=0x7f060633;

    public static final int bs_blue_600=0x7f060634;

    public static final int bs_blue_700=0x7f060635;

    public static final int bs_green_100=0x7f060642;

    public static final int bs_green_200=0x7f060643;

    public static final int bs_green_300=0x7f060644;

    public static final int bs_green_400=0x7f060645;

    public static final int bs_light_blue_100=0x7f06062e;

    public static final int bs_light_blue_200=0x7f06062f;

    public static final int bs_light_blue_300=0x7f060630;

    public static final int bs_light_blue_400=0x7f060631;

    public static final int bs_purple_500=0x7f060646;

    public static final int bs_purple_600=0x7f060647;

    public static final int bs_purple_700=0x7f060648;

    public static final int bs_purple_800=0x7f060649;

    public static final int bs_red_100=0x7f060636;

    public static final int bs_red_1000=0x7f06063d;

    public static final int bs_red_200=0x7f060637;

    public static final int bs_red_300=0x7f060638;

    public static final int bs_red_400=0x7f060639;

    public static final int bs_red_700=0x7f06063a;

    public static final int bs_red_800=0x7f06063b;

    public static final int bs_red_900=0x7f06063c;

    public static final int bs_yellow_100=0x7f06063e;

    public static final int bs_yellow_200=0x7f06063f;

    public static final int bs_yellow_300=0x7f060640;

    public static final int bs_yellow_400=0x7f060641;

    public static final int colorAccent=0x7f0601bb;

    public static final int colorPrimary=0x7f0601bd;

    public static final int colorPrimaryDark=0x7f0601be;

    public static final int composer_background=0x7f0601ca;

    public static final int daily_intentions_info_dialog_button=0x7f0601cb;

    public static final int day_gradient_background_1=0x7f0601ce;

    public static final int day_gradient_background_2=0x7f0601cf;

    public static final int day_gradient_background_3=0x7f0601d0;

    public static final int day_gradient_background_4=0x7f0601d1;

    public static final int day_gradient_foreground_1=0x7f0601d2;

    public static final int day_gradient_foreground_2=0x7f0601d3;

    public static final int day_gradient_foreground_3=0x7f0601d4;

    public static final int day_gradient_foreground_4=0x7f0601d5;

    public static final int default_number_count_badge_circle=0x7f0601e1;

    public static final int delete_button=0x7f0601e2;

    public static final int dialog_foraday_promotion_negative=0x7f060209;

    public static final int dialog_foraday_promotion_positive=0x7f06020a;

    public static final int divide_blue=0x7f06020f;

    public static final int divide_blue_end=0x7f060210;

    public static final int divide_darkblue=0x7f060211;

    public static final int divide_darkblue_end=0x7f060212;

    public static final int divide_green=0x7f060213;

    public static final int divide_green_end=0x7f060214;

    public static final int divide_orange=0x7f060215;

    public static final int divide_orange_end=0x7f060216;

    public static final int divide_purple=0x7f060217;

    public static final int divide_purple_end=0x7f060218;

    public static final int divide_red=0x7f060219;

    public static final int divide_red_end=0x7f06021a;

    public static final int divide_yellow=0x7f06021b;

    public static final int divide_yellow_end=0x7f06021c;

    public static final int dusk_primary=0x7f060245;

    public static final int entry_action_button_color=0x7f060252;

    public static final int entry_text_color_black=0x7f060253;

    public static final int entry_text_color_white=0x7f060254;

    public static final int entry_text_shadow_for_black=0x7f060255;

    public static final int entry_text_shadow_for_white=0x7f060256;

    public static final int evening_blue_dark_border_theme=0x7f060259;

    public static final int evening_blue_dark_fill_theme=0x7f06025a;

    public static final int evening_blue_light_border_theme=0x7f06025b;

    public static final int evening_blue_light_fill_theme=0x7f06025c;

    public static final int evening_blue_wash_border_theme=0x7f06025d;

    public static final int evening_blue_wash_fill_theme=0x7f06025e;

    public static final int flatui_blue_1_transp_50=0x7f060262;

    public static final int flatui_blue_2_transp_50=0x7f060264;

    public static final int flatui_green_1_transp_50=0x7f060266;

    public static final int flatui_green_2_transp_50=0x7f060268;

    public static final int flatui_grey_1_transp_50=0x7f06026a;

    public static final int flatui_grey_2_transp_50=0x7f06026c;

    public static final int flatui_lightgrey_1_transp_50=0x7f06026e;

    public static final int flatui_lightgrey_2_transp_50=0x7f060270;

    public static final int flatui_midnightblue_1_transp_50=0x7f060272;

    public static final int flatui_midnightblue_2_transp_50=0x7f060274;

    public static final int flatui_orange_1_transp_50=0x7f060276;

    public static final int flatui_orange_2_transp_50=0x7f060278;

    public static final int flatui_purple_1_transp_50=0x7f06027a;

    public static final int flatui_purple_2_transp_50=0x7f06027c;

    public static final int flatui_red_1_transp_50=0x7f06027e;

    public static final int flatui_red_2_transp_50=0x7f060280;

    public static final int flatui_teal_1_transp_50=0x7f060282;

    public static final int flatui_teal_2_transp_50=0x7f060284;

    public static final int flatui_yellow_1_transp_50=0x7f060286;

    public static final int flatui_yellow_2_transp_50=0x7f060288;

    public static final int friday_blue=0x7f06028b;

    public static final int green_backup=0x7f06028c;

    public static final int landing_1_end=0x7f0602e7;

    public static final int landing_1_start=0x7f0602e8;

    public static final int landing_2_end=0x7f0602e9;

    public static final int landing_2_start=0x7f0602ea;

    public static final int landing_3_end=0x7f0602eb;

    public static final int landing_3_start=0x7f0602ec;

    public static final int later_section_blue=0x7f0602ed;

    public static final int lifetime_button_end=0x7f0602ee;

    public static final int lifetime_button_start=0x7f0602ef;

    public static final int monday_red=0x7f06055c;

    public static final int morning_yellow_dark_border_theme=0x7f06055d;

    public static final int morning_yellow_dark_fill_theme=0x7f06055e;

    public static final int morning_yellow_light_border_theme=0x7f06055f;

    public static final int morning_yellow_light_fill_theme=0x7f060560;

    public static final int morning_yellow_wash_border_theme=0x7f060561;

    public static final int morning_yellow_wash_fill_theme=0x7f060562;

    public static final int now_section_red=0x7f0605a9;

    public static final int pastel_blue=0x7f0605b4;

    public static final int pastel_darkblue=0x7f0605b5;

    public static final int pastel_green=0x7f0605b6;

    public static final int pastel_orange=0x7f0605b7;

    public static final int pastel_purple=0x7f0605b8;

    public static final int pastel_red=0x7f0605b9;

    public static final int pastel_yellow=0x7f0605ba;

    public static final int plan_button_inactive=0x7f0605bb;

    public static final int point_graph_green=0x7f0605bc;

    public static final int point_graph_red=0x7f0605bd;

    public static final int point_graph_yellow=0x7f0605be;

    public static final int red_restore=0x7f0605ca;

    public static final int saturday_darkblue=0x7f0605cf;

    public static final int search_entry_text_highlight=0x7f0605d0;

    public static final int settings_accent_blue=0x7f0605d5;

    public static final int settings_accent_blue_dark=0x7f0605d6;

    public static final int sidebar_copy_button=0x7f0605da;

    public static final int sidebar_copy_button_dark=0x7f0605db;

    public static final int sidebar_share_button=0x7f0605dc;

    public static final int sidebar_share_button_dark=0x7f0605dd;

    public static final int sidebar_time_machine_faded_white=0x7f0605de;

    public static final int soft_black=0x7f0605df;

    public static final int soft_red_close=0x7f0605e0;

    public static final int standard_faded_text_color=0x7f0605e1;

    public static final int sunday_purple=0x7f0605e2;

    public static final int thursday_green=0x7f0605fa;

    public static final int time_tracker_yellow=0x7f0605fb;

    public static final int transparent=0x7f0605fe;

    public static final int tuesday_orange=0x7f0605ff;

    public static final int wednesday_yellow=0x7f060600;

    public static final int white=0x7f060603;

    public static final int white_t05=0x7f060606;

    public static final int white_t10=0x7f060607;

    public static final int white_t15=0x7f060608;

    public static final int white_t20=0x7f060609;

    public static final int white_t25=0x7f06060a;

    public static final int white_t30=0x7f06060b;

    public static final int white_t35=0x7f06060c;

    public static final int white_t40=0x7f06060d;

    public static final int white_t45=0x7f06060e;

    public static final int white_t50=0x7f06060f;

    public static final int white_t55=0x7f060610;

    public static final int white_t60=0x7f060611;

    public static final int white_t65=0x7f060612;

    public static final int white_t70=0x7f060613;

    public static final int white_t75=0x7f060614;

    public static final int white_t80=0x7f060615;

    public static final int white_t85=0x7f060616;

    public static final int white_t90=0x7f060617;

    public static final int white_t95=0x7f060618;

    public static final int wtb_05=0x7f060619;

    public static final int wtb_10=0x7f06061a;

    public static final int wtb_15=0x7f06061c;

    public static final int wtb_20=0x7f06061d;

    public static final int wtb_25=0x7f06061e;

    public static final int wtb_30=0x7f06061f;

    public static final int wtb_35=0x7f060620;

    public static final int wtb_40=0x7f060621;

    public static final int wtb_45=0x7f060622;

    public static final int wtb_50=0x7f060623;

    public static final int wtb_55=0x7f060624;

    public static final int wtb_60=0x7f060625;

    public static final int wtb_65=0x7f060626;

    public static final int wtb_70=0x7f060627;

    public static final int wtb_75=0x7f060628;

    public static final int wtb_80=0x7f060629;

    public static final int wtb_85=0x7f06062a;

    public static final int wtb_90=0x7f06062b;

    public static final int wtb_95=0x7f06062c;
  }

  public static final class dimen {
    private dimen() {}

    public static final int god_fragment_padding_horizontal=0x7f07010a;

    public static final int god_fragment_padding_top=0x7f07010b;

    public static final int home_floating_button_size=0x7f070114;

    public static final int list_widget_plus_button_size=0x7f07016a;

    public static final int normal_rounded_corner_radius=0x7f0703f9;

    public static final int normal_spacing_horizontal=0x7f0703fa;

    public static final int plus_button_container_height=0x7f07040a;

    public static final int prompt_response_corner_radius=0x7f07040b;

    public static final int prompt_response_padding_horizontal=0x7f07040c;

    public static final int prompt_response_padding_vertical=0x7f07040d;

    public static final int spacing_large=0x7f070415;

    public static final int spacing_medium=0x7f070416;

    public static final int spacing_small=0x7f070417;

    public static final int spacing_xlarge=0x7f070418;

    public static final int spacing_xsmall=0x7f070419;

    public static final int title_bar_spacing=0x7f070438;

    public static final int today_widget_height=0x7f070439;

    public static final int today_widget_width=0x7f07043a;

    public static final int todo_header_container_padding_vertical=0x7f07043b;
  }

  public static final class drawable {
    private drawable() {}

    public static final int altimeter=0x7f080078;

    public static final int bell_icon=0x7f080080;

    public static final int black_circle_menu_button=0x7f080081;

    public static final int bookmark=0x7f080082;

    public static final int checkbox_checked=0x7f0800a6;

    public static final int checkbox_unchecked=0x7f0800a7;

    public static final int checkbox_unchecked_programmatic=0x7f0800a8;

    public static final int chevron_left=0x7f0800a9;

    public static final int chevron_right=0x7f0800aa;

    public static final int close_icon=0x7f0800ab;

    public static final int dots_horizontal=0x7f0800c4;

    public static final int down_icon=0x7f0800c5;

    public static final int drag_horizontal_variant=0x7f0800c6;

    public static final int edit_2=0x7f0800c7;

    public static final int god_fragment_buttons_fade_gradient=0x7f080111;

    public static final int grid=0x7f080115;

    public static final int hero_x=0x7f080116;

    public static final int home=0x7f080117;

    public static final int ic_launcher_background=0x7f0801bc;

    public static final int ic_launcher_foreground=0x7f0801bd;

    public static final int ic_streamline_icon_check=0x7f0801cc;

    public static final int ic_streamline_icon_cog_3=0x7f0801cd;

    public static final int ic_streamline_icon_controls_record=0x7f0801ce;

    public static final int list_widget_plus_button_background=0x7f0801d2;

    public static final int menu=0x7f0801f0;

    public static final int minus=0x7f0801f1;

    public static final int minus_sm=0x7f0801f2;

    public static final int normal_edit_background=0x7f080219;

    public static final int normal_rounded_background=0x7f08021a;

    public static final int normal_rounded_background_selected=0x7f08021b;

    public static final int pencil=0x7f080228;

    public static final int pencil_write_3=0x7f080229;

    public static final int photograph=0x7f08022a;

    public static final int plan_button_circle_outline=0x7f08022b;

    public static final int plus=0x7f08022c;

    public static final int plus_rounded=0x7f08022d;

    public static final int plus_sm=0x7f08022e;

    public static final int prompt_background=0x7f08022f;

    public static final int prompt_top_section_background=0x7f080230;

    public static final int response_bottom_section_background=0x7f080231;

    public static final int reward_item_background=0x7f080232;

    public static final int robot=0x7f080233;

    public static final int settings=0x7f080236;

    public static final int solid_black=0x7f080237;

    public static final int sparkles=0x7f080238;

    public static final int star_four_points=0x7f080239;

    public static final int time_tracker_widget_preview=0x7f080241;

    public static final int white_stroke=0x7f080248;
  }

  public static final class id {
    private id() {}

    public static final int alarm_button=0x7f0a005e;

    public static final int back_button=0x7f0a007f;

    public static final int back_to_plus_button=0x7f0a0080;

    public static final int black_scrim=0x7f0a008a;

    public static final int chat_gpt_text_view=0x7f0a00fe;

    public static final int duration_container=0x7f0a0150;

    public static final int duration_graph=0x7f0a0151;

    public static final int entry_edit_text=0x7f0a0168;

    public static final int entry_recycler_view=0x7f0a0169;

    public static final int entry_text=0x7f0a016a;

    public static final int entry_text_and_edit_text_container=0x7f0a016b;

    public static final int feedback_expandable_section=0x7f0a0185;

    public static final int feedback_view=0x7f0a0186;

    public static final int god_feedback_expandable_section=0x7f0a01b0;

    public static final int god_feedback_view=0x7f0a01b1;

    public static final int google_login_button=0x7f0a01b4;

    public static final int list_widget_description_text=0x7f0a02ea;

    public static final int list_widget_entry_list=0x7f0a02eb;

    public static final int list_widget_item_root_view=0x7f0a02ec;

    public static final int list_widget_plus_button=0x7f0a02ed;

    public static final int list_widget_plus_icon=0x7f0a02ee;

    public static final int list_widget_primary_text=0x7f0a02ef;

    public static final int list_widget_root_view=0x7f0a02f0;

    public static final int loading_screen=0x7f0a02f3;

    public static final int logout_button=0x7f0a02f4;

    public static final int main_container=0x7f0a02f9;

    public static final int menu_button=0x7f0a033c;

    public static final int menu_icon=0x7f0a0340;

    public static final int new_entry_edit_text=0x7f0a037f;

    public static final int plan_edit_text=0x7f0a03ae;

    public static final int plan_floating_button=0x7f0a03af;

    public static final int plan_recycler_view=0x7f0a03b0;

    public static final int plus_button=0x7f0a03b4;

    public static final int plus_button_container=0x7f0a03b5;

    public static final int plus_edit_text=0x7f0a03b6;

    public static final int prompt_edit_text=0x7f0a03c8;

    public static final int review_button=0x7f0a03df;

    public static final int root_view=0x7f0a03ec;

    public static final int root_view_for_toast=0x7f0a03ed;

    public static final int send_button=0x7f0a041f;

    public static final int settings_button=0x7f0a0424;

    public static final int shift_down_button=0x7f0a042b;

    public static final int start_end_time_text_view=0x7f0a0455;

    public static final int system_prompt_edit_text=0x7f0a046d;

    public static final int time_text=0x7f0a04ab;

    public static final int widget_loading_root_view=0x7f0a04f3;

    public static final int widget_loading_text=0x7f0a04f4;
  }

  public static final class layout {
    private layout() {}

    public static final int authentication_activity=0x7f0d001e;

    public static final int chat_gpt_screen=0x7f0d004e;

    public static final int entry_item=0x7f0d006a;

    public static final int home_screen=0x7f0d0073;

    public static final int list_widget=0x7f0d00d8;

    public static final int main_activity=0x7f0d00de;

    public static final int new_entry_activity=0x7f0d011f;

    public static final int plan_item=0x7f0d0133;

    public static final int plan_screen=0x7f0d0134;

    public static final int plus_layout=0x7f0d0135;

    public static final int settings_screen=0x7f0d013b;

    public static final int widget_item_entry=0x7f0d0148;

    public static final int widget_loading_item=0x7f0d0149;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f100000;

    public static final int ic_launcher_round=0x7f100001;
  }

  public static final class raw {
    private raw() {}

    public static final int alarm_clock=0x7f120000;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f13002d;

    public static final int authentication_description=0x7f130030;

    public static final int authentication_loading_message=0x7f130031;

    public static final int average_section_title=0x7f130032;

    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f13004a;

    public static final int create_button_description=0x7f13005f;

    public static final int default_web_client_id=0x7f130060;

    public static final int delete_todo_confirmation_dialog_description=0x7f130061;

    public static final int delete_todo_confirmation_dialog_negative_button_label=0x7f130062;

    public static final int delete_todo_confirmation_dialog_positive_button_label=0x7f130063;

    public static final int delete_todo_confirmation_dialog_title=0x7f130064;

    public static final int earned_label_in_completed_toast=0x7f130065;

    public static final int entry_hint_text=0x7f13006a;

    public static final int entry_menu_delete_title=0x7f13006b;

    public static final int entry_menu_past_days=0x7f13006c;

    public static final int entry_menu_suggest_next_action=0x7f13006d;

    public static final int entry_menu_suggest_steps=0x7f13006e;

    public static final int firebase_web_client_id=0x7f13009e;

    public static final int gcm_defaultSenderId=0x7f1300a0;

    public static final int god_tab_1=0x7f1300a4;

    public static final int god_tab_2=0x7f1300a5;

    public static final int god_tab_3=0x7f1300a6;

    public static final int google_api_key=0x7f1300ab;

    public static final int google_app_id=0x7f1300ac;

    public static final int google_crash_reporting_api_key=0x7f1300ad;

    public static final int google_storage_bucket=0x7f1300ae;

    public static final int list_widget_name=0x7f13015b;

    public static final int logout_button_description=0x7f13015c;

    public static final int new_reward_paste_button_label=0x7f1301eb;

    public static final int new_task_name_hint=0x7f1301ec;

    public static final int new_todo_hint=0x7f1301ed;

    public static final int plan_title=0x7f1301f4;

    public static final int project_id=0x7f1301f5;

    public static final int prompt_answer_menu_delete_label=0x7f1301f6;

    public static final int review_terms=0x7f1301fd;

    public static final int reward_menu_delete_title=0x7f1301fe;

    public static final int reward_menu_upload_photo_title=0x7f1301ff;

    public static final int settings_description=0x7f130204;

    public static final int settings_title=0x7f13020f;

    public static final int today_section_title=0x7f13021d;

    public static final int todo_header_delete_label=0x7f13021e;

    public static final int todo_header_edit_label=0x7f13021f;

    public static final int total_section_title=0x7f130220;

    public static final int undo_in_completed_toast_button=0x7f130221;

    public static final int url_hint=0x7f130222;

    public static final int widget_loading_description=0x7f130224;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme=0x7f140009;

    public static final int ChatGptBottomSheet_AnswerContainer=0x7f140123;

    public static final int ChatGptBottomSheet_AnswerText=0x7f140124;

    public static final int ChatGptBottomSheet_PromptContainer=0x7f140125;

    public static final int ChatGptBottomSheet_PromptEditText=0x7f140126;

    public static final int ChatGptSaveClearButton=0x7f140127;

    public static final int DayMode=0x7f140128;

    public static final int DialogTitleText=0x7f140130;

    public static final int DurationText=0x7f140131;

    public static final int EntryText=0x7f140134;

    public static final int EntryText_New=0x7f140135;

    public static final int FloatingFullscreenDialogTheme=0x7f140136;

    public static final int HomeScreenLargeTextButton=0x7f14013c;

    public static final int LargePrimaryButton=0x7f14017d;

    public static final int LargeTitle=0x7f14017e;

    public static final int MediumButton=0x7f140193;

    public static final int NewRewardsEditText_OnScrim=0x7f140197;

    public static final int NightMode=0x7f140198;

    public static final int NormalEditText=0x7f14019b;

    public static final int NormalText=0x7f14019c;

    public static final int PlanButton=0x7f14019f;

    public static final int PlanButtonIcon=0x7f1401a0;

    public static final int PlusButton=0x7f1401af;

    public static final int PlusButtonContainer=0x7f1401b0;

    public static final int PlusIcon=0x7f1401b1;

    public static final int RansomPresetButton=0x7f1401b5;

    public static final int StandardDialogContainer_useWithCarbonView=0x7f14025c;

    public static final int StandardEditText=0x7f14025d;

    public static final int TabHorizontalIcon=0x7f14025e;

    public static final int TimeTrackerIcon=0x7f1403b2;

    public static final int TimeTrackerLabel=0x7f1403b3;

    public static final int TimeTrackerLabel_TotalScreen=0x7f1403b4;

    public static final int TitleBarContainer=0x7f1403b5;

    public static final int TitleBarIcon=0x7f1403b6;

    public static final int TitleBarText=0x7f1403b7;

    public static final int TodoDividerLine=0x7f1403b8;

    public static final int TotalLayoutTitle=0x7f1403b9;

    public static final int Transparent=0x7f1403ba;
  }

  public static final class xml {
    private xml() {}

    public static final int today_appwidget_info=0x7f160003;
  }
}

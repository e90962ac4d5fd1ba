package com.zalvazo.app;

public final class R {
  private R() {}

  public static final class color {
    public static int canvas = 2130968580;

    public static int ic_launcher_background = 2130968581;

    private color() {}
  }

  public static final class drawable {
    public static int ic_add = 2131099648;

    public static int ic_archive = 2131099649;

    public static int ic_back = 2131099650;

    public static int ic_brush = 2131099651;

    public static int ic_check = 2131099658;

    public static int ic_checkbox = 2131099659;

    public static int ic_clear = 2131099660;

    public static int ic_close = 2131099661;

    public static int ic_delete = 2131099662;

    public static int ic_grid = 2131099663;

    public static int ic_image = 2131099664;

    public static int ic_label = 2131099665;

    public static int ic_launcher_background = 2131099666;

    public static int ic_launcher_foreground = 2131099667;

    public static int ic_launcher_monochrome = 2131099668;

    public static int ic_list = 2131099669;

    public static int ic_menu = 2131099670;

    public static int ic_mic = 2131099671;

    public static int ic_more = 2131099672;

    public static int ic_palette = 2131099673;

    public static int ic_pause = 2131099674;

    public static int ic_pin = 2131099675;

    public static int ic_pin_filled = 2131099676;

    public static int ic_play = 2131099677;

    public static int ic_reminder = 2131099678;

    public static int ic_reminder_filled = 2131099679;

    public static int ic_restore = 2131099680;

    public static int ic_search = 2131099681;

    public static int ic_send = 2131099682;

    public static int ic_settings = 2131099683;

    public static int ic_sort = 2131099684;

    public static int ic_stat_not = 2131099685;

    public static int ic_text = 2131099686;

    public static int ic_unarchive = 2131099687;

    public static int ic_undo = 2131099688;

    private drawable() {}
  }

  public static final class font {
    public static int doto_regular = 2131165184;

    public static int space_grotesk_medium = 2131165185;

    public static int space_grotesk_regular = 2131165186;

    public static int space_mono_regular = 2131165187;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131427328;

    public static int ic_launcher_monochrome = 2131427329;

    public static int ic_launcher_round = 2131427330;

    private mipmap() {}
  }

  public static final class string {
    public static int action_remind = 2131492952;

    public static int add_item = 2131492953;

    public static int add_to_note = 2131492864;

    public static int app_name = 2131492866;

    public static int archive = 2131492867;

    public static int archived_notes_appear_here = 2131492868;

    public static int audio = 2131492869;

    public static int back = 2131492871;

    public static int back_save_and_close = 2131492872;

    public static int cancel = 2131492880;

    public static int cd_app_icon = 2131492881;

    public static int change_color = 2131492882;

    public static int change_labels = 2131492883;

    public static int clear_canvas = 2131492884;

    public static int clear_selection = 2131492885;

    public static int close = 2131492886;

    public static int close_create_menu = 2131492887;

    public static int color = 2131492890;

    public static int color_blossom = 2131492891;

    public static int color_chalk = 2131492892;

    public static int color_clay = 2131492893;

    public static int color_coral = 2131492894;

    public static int color_default = 2131492895;

    public static int color_dusk = 2131492896;

    public static int color_fog = 2131492897;

    public static int color_mint = 2131492898;

    public static int color_peach = 2131492899;

    public static int color_sage = 2131492900;

    public static int color_sand = 2131492901;

    public static int color_storm = 2131492902;

    public static int couldnt_load_notes = 2131492903;

    public static int couldnt_record = 2131492904;

    public static int couldnt_save = 2131492905;

    public static int create_label = 2131492906;

    public static int create_menu = 2131492907;

    public static int create_new_label = 2131492908;

    public static int create_note = 2131492909;

    public static int create_text_notes_by_default = 2131492910;

    public static int default_no_color = 2131492912;

    public static int delete = 2131492914;

    public static int delete_label_body = 2131492915;

    public static int delete_label_title = 2131492916;

    public static int deleted = 2131492917;

    public static int discard = 2131492918;

    public static int discard_drawing_body = 2131492960;

    public static int discard_drawing_title = 2131492919;

    public static int drawing = 2131492920;

    public static int drawing_canvas = 2131492921;

    public static int edit_labels = 2131492923;

    public static int edited = 2131492924;

    public static int empty = 2131492925;

    public static int empty_deleted = 2131492926;

    public static int empty_deleted_body = 2131492927;

    public static int empty_deleted_title = 2131492928;

    public static int empty_note = 2131492929;

    public static int enter_a_name = 2131492930;

    public static int filter = 2131492931;

    public static int filter_audio = 2131492932;

    public static int filter_drawings = 2131492933;

    public static int filter_images = 2131492934;

    public static int filter_lists = 2131492935;

    public static int filter_named_state = 2131492936;

    public static int filter_reminders = 2131492937;

    public static int hide = 2131492955;

    public static int hide_checked_items = 2131492938;

    public static int home_boot_tagline = 2131492956;

    public static int image = 2131492939;

    public static int label_already_exists = 2131492942;

    public static int label_limit_reached = 2131492943;

    public static int label_name = 2131492944;

    public static int labels = 2131492945;

    public static int labels_heading = 2131492946;

    public static int language = 2131492947;

    public static int language_english = 2131492948;

    public static int language_system = 2131492949;

    public static int language_turkish = 2131492950;

    public static int list = 2131492951;

    public static int make_a_copy = 2131493009;

    public static int microphone_access_needed = 2131493010;

    public static int microphone_needed_body = 2131492957;

    public static int more_options = 2131493011;

    public static int n_seconds = 2131493012;

    public static int n_selected = 2131493013;

    public static int navigation_menu = 2131493014;

    public static int new_text_note = 2131493015;

    public static int no_labels_yet = 2131493016;

    public static int no_matching_notes = 2131493017;

    public static int no_notes_in_deleted = 2131493018;

    public static int no_notes_with_this_label = 2131493019;

    public static int note_color = 2131493021;

    public static int note_hint = 2131493022;

    public static int note_trashed_banner = 2131492958;

    public static int notes = 2131493023;

    public static int notes_deleted_after_7_days = 2131493024;

    public static int notes_with_reminders_appear_here = 2131493025;

    public static int notes_you_add_appear_here = 2131493026;

    public static int notifications_are_off = 2131493027;

    public static int off = 2131493028;

    public static int on = 2131493029;

    public static int open_navigation_drawer = 2131493030;

    public static int others = 2131493031;

    public static int overdue = 2131493032;

    public static int pin = 2131493033;

    public static int pinned = 2131493034;

    public static int record_audio = 2131493037;

    public static int recording_limit = 2131493038;

    public static int reminder = 2131493039;

    public static int reminders = 2131493040;

    public static int reminders_channel_name = 2131493041;

    public static int restore = 2131493042;

    public static int retry = 2131493043;

    public static int save = 2131493044;

    public static int search_your_notes = 2131493045;

    public static int send = 2131493047;

    public static int set_reminder = 2131493048;

    public static int settings = 2131493049;

    public static int show = 2131492959;

    public static int show_checked_items = 2131493050;

    public static int sort_date_created = 2131493052;

    public static int sort_date_edited = 2131493053;

    public static int sort_notes = 2131493054;

    public static int sort_notes_by = 2131493055;

    public static int start_recording = 2131493056;

    public static int stop_recording = 2131493061;

    public static int switch_to_grid_view = 2131493063;

    public static int switch_to_list_view = 2131493064;

    public static int text = 2131493067;

    public static int theme = 2131493068;

    public static int theme_dark = 2131493069;

    public static int theme_light = 2131493070;

    public static int theme_system = 2131493071;

    public static int title_hint = 2131493072;

    public static int unarchive = 2131493075;

    public static int undo = 2131493076;

    public static int unpin = 2131493077;

    public static int untitled_note = 2131493078;

    public static int upcoming = 2131493079;

    public static int view = 2131493080;

    public static int view_grid = 2131493081;

    public static int view_list = 2131493082;

    private string() {}
  }

  public static final class style {
    public static int Theme_Not = 2131558409;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131689472;

    public static int data_extraction_rules = 2131689473;

    public static int locales_config = 2131689474;

    private xml() {}
  }
}

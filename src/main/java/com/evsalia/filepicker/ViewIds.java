/*
 * Maps view id names to the integer ids from Android's generated R.id classes, so other code can
 * refer to ViewIds instead of R directly. Most fields copy the appcompat library's ids under the
 * same name; the last seven copy ids from this package's own R.id. Each value is read from R.id
 * when the class is initialized. FilePickerFragment uses three of them to find its views.
 */
package com.evsalia.filepicker;

/**
 * This is simple container used for id constants for various layout elements plus some internal used ids
 *
 */
@java.lang.SuppressWarnings({"UnusedDeclaration", "DefaultFileTemplate"})
public final class ViewIds {

    // Action bar and action menu ids, copied unchanged from appcompat's R.id.
    public static final int action_bar_activity_content = android.support.v7.appcompat.R.id.action_bar_activity_content;

    public static final int action_menu_divider = android.support.v7.appcompat.R.id.action_menu_divider;

    public static final int action_menu_presenter = android.support.v7.appcompat.R.id.action_menu_presenter;

    public static final int progress_circular = android.support.v7.appcompat.R.id.progress_circular;

    public static final int progress_horizontal = android.support.v7.appcompat.R.id.progress_horizontal;

    // Ids named like action bar navigation and display options (home, list and tab modes, show
    // flags), taken from appcompat under identical names.
    public static final int home = android.support.v7.appcompat.R.id.home;

    public static final int listMode = android.support.v7.appcompat.R.id.listMode;

    public static final int tabMode = android.support.v7.appcompat.R.id.tabMode;

    public static final int disableHome = android.support.v7.appcompat.R.id.disableHome;

    public static final int homeAsUp = android.support.v7.appcompat.R.id.homeAsUp;

    public static final int showCustom = android.support.v7.appcompat.R.id.showCustom;

    public static final int showHome = android.support.v7.appcompat.R.id.showHome;

    public static final int showTitle = android.support.v7.appcompat.R.id.showTitle;

    public static final int useLogo = android.support.v7.appcompat.R.id.useLogo;

    // Ids named like menu item show-as-action options, also copied from appcompat; the field names
    // match the appcompat id names one to one.
    public static final int always = android.support.v7.appcompat.R.id.always;

    public static final int collapseActionView = android.support.v7.appcompat.R.id.collapseActionView;

    public static final int ifRoom = android.support.v7.appcompat.R.id.ifRoom;

    public static final int never = android.support.v7.appcompat.R.id.never;

    public static final int withText = android.support.v7.appcompat.R.id.withText;

    // Ids named like spinner modes and divider positions, copied from appcompat.
    public static final int dialog = android.support.v7.appcompat.R.id.dialog;

    public static final int dropdown = android.support.v7.appcompat.R.id.dropdown;

    public static final int beginning = android.support.v7.appcompat.R.id.beginning;

    public static final int end = android.support.v7.appcompat.R.id.end;

    public static final int middle = android.support.v7.appcompat.R.id.middle;

    public static final int none = android.support.v7.appcompat.R.id.none;

    public static final int normal = android.support.v7.appcompat.R.id.normal;

    // Action bar container, title, context bar and activity chooser view ids from appcompat
    // layouts.
    public static final int action_bar = android.support.v7.appcompat.R.id.action_bar;

    public static final int action_bar_container = android.support.v7.appcompat.R.id.action_bar_container;

    public static final int action_bar_root = android.support.v7.appcompat.R.id.action_bar_root;

    public static final int action_bar_overlay_layout = android.support.v7.appcompat.R.id.action_bar_overlay_layout;

    public static final int action_bar_subtitle = android.support.v7.appcompat.R.id.action_bar_subtitle;

    public static final int action_bar_title = android.support.v7.appcompat.R.id.action_bar_title;

    public static final int action_context_bar = android.support.v7.appcompat.R.id.action_context_bar;

    public static final int action_mode_close_button = android.support.v7.appcompat.R.id.action_mode_close_button;

    public static final int activity_chooser_view_content = android.support.v7.appcompat.R.id.activity_chooser_view_content;

    public static final int default_activity_button = android.support.v7.appcompat.R.id.default_activity_button;

    public static final int expand_activities_button = android.support.v7.appcompat.R.id.expand_activities_button;

    // Ids for image, list item, split and top action bar and up views, taken from appcompat.
    public static final int image = android.support.v7.appcompat.R.id.image;

    public static final int list_item = android.support.v7.appcompat.R.id.list_item;

    public static final int split_action_bar = android.support.v7.appcompat.R.id.split_action_bar;

    public static final int top_action_bar = android.support.v7.appcompat.R.id.top_action_bar;

    public static final int up = android.support.v7.appcompat.R.id.up;

    // Ids for expanded menu rows and their icon, title, checkbox, radio and shortcut views.
    public static final int expanded_menu = android.support.v7.appcompat.R.id.expanded_menu;

    public static final int icon = android.support.v7.appcompat.R.id.icon;

    public static final int title = android.support.v7.appcompat.R.id.title;

    public static final int checkbox = android.support.v7.appcompat.R.id.checkbox;

    public static final int radio = android.support.v7.appcompat.R.id.radio;

    public static final int shortcut = android.support.v7.appcompat.R.id.shortcut;

    // Search view ids from appcompat, covering the query field, buttons, plate and submit area.
    public static final int edit_query = android.support.v7.appcompat.R.id.edit_query;

    public static final int search_bar = android.support.v7.appcompat.R.id.search_bar;

    public static final int search_badge = android.support.v7.appcompat.R.id.search_badge;

    public static final int search_button = android.support.v7.appcompat.R.id.search_button;

    public static final int search_edit_frame = android.support.v7.appcompat.R.id.search_edit_frame;

    public static final int search_mag_icon = android.support.v7.appcompat.R.id.search_mag_icon;

    public static final int search_plate = android.support.v7.appcompat.R.id.search_plate;

    public static final int search_src_text = android.support.v7.appcompat.R.id.search_src_text;

    public static final int search_close_btn = android.support.v7.appcompat.R.id.search_close_btn;

    public static final int submit_area = android.support.v7.appcompat.R.id.submit_area;

    public static final int search_go_btn = android.support.v7.appcompat.R.id.search_go_btn;

    public static final int search_voice_btn = android.support.v7.appcompat.R.id.search_voice_btn;

	// This id and the next two are looked up by FilePickerFragment.onCreateView for the path
	// label, file list and button row; if the inflated layout lacks one, findViewById returns null
	// and the fragment fails when it first uses that view.
	public static final int com_evsalia_filepicker_topLabel = R.id.com_evsalia_filepicker_topLabel;

	public static final int com_evsalia_filepicker_listViewFiles = R.id.com_evsalia_filepicker_listViewFiles;

	public static final int com_evsalia_filepicker_linearLayoutForButtons = R.id.com_evsalia_filepicker_linearLayoutForButtons;

	// Ids from this package's own layouts; renaming one here also requires the matching id in the
	// layout resources, or R.id will not compile.
	public static final int evsalia_filepicker_activityRoot = R.id.evsalia_filepicker_activityRoot;

	public static final int evsalia_filepicker_imageView1 = R.id.evsalia_filepicker_imageView1;

	public static final int evsalia_filepicker_textView1 = R.id.evsalia_filepicker_textView1;

	public static final int evsalia_filepicker_textView2 = R.id.evsalia_filepicker_textView2;

}

/*
 * Lists integer ids of layout resources, passed to LayoutInflater.inflate or setContentView to
 * build view hierarchies at run time. Values share the 0x7f0c prefix and rise down the list, with
 * gaps such as the jump from 0x7f0c0064 to 0x7f0c0086. A layout id says nothing about which views
 * it holds; the R$id values found after inflation depend on the layout file.
 */
package com.obdenix.xnframework.app;

public final class R$layout {

  public static int common_choice_item = 0x7f0c0044;
  public static int common_choice_text_item = 0x7f0c0045;
  public static int common_data_error_layout = 0x7f0c0046;
  public static int common_drawer_filter_layout = 0x7f0c0047;
  public static int common_drawer_list_page = 0x7f0c0048;
  public static int common_es_list_item = 0x7f0c0049;
  public static int common_form_item_layout = 0x7f0c004a;
  public static int common_fragment_container_layout = 0x7f0c004b;
  public static int common_grid_list = 0x7f0c004c;
  public static int common_input_dialog = 0x7f0c004d;
  public static int common_item_img_text = 0x7f0c004e;
  public static int common_item_select = 0x7f0c004f;
  public static int common_item_type = 0x7f0c0050;
  public static int common_label_item = 0x7f0c0051;
  public static int common_list_dialog_item = 0x7f0c0052;
  public static int common_list_page = 0x7f0c0053;
  public static int common_list_to_top_view = 0x7f0c0054;
  /**
   * common_no_data_img_layout and common_no_data_img_top_layout are two separate layouts, so
   * inflating one never brings in the views of the other.
   */
  public static int common_no_data_img_layout = 0x7f0c0055;
  public static int common_no_data_img_top_layout = 0x7f0c0056;
  public static int common_pop_list = 0x7f0c0057;
  public static int common_refresh_list = 0x7f0c0058;
  public static int common_save_pic_dialog = 0x7f0c0059;
  public static int common_search_layout = 0x7f0c005a;
  public static int common_search_view_layout = 0x7f0c005b;
  public static int common_share_dialog = 0x7f0c005c;
  public static int common_tab_item = 0x7f0c005d;
  public static int common_tab_recycler_layout = 0x7f0c005e;
  public static int common_tab_vp = 0x7f0c005f;
  public static int common_tab_vp_layout = 0x7f0c0060;
  /**
   * common_top_layout and common_top_layout_white are distinct resources, so an edit to one layout
   * file does not carry over to the other, and code must pass the id of the one it wants.
   */
  public static int common_top_layout = 0x7f0c0061;
  public static int common_top_layout_white = 0x7f0c0062;
  public static int common_two_tab_list_page = 0x7f0c0063;
  public static int common_webview_activity = 0x7f0c0064;
  public static int dialog_update_download = 0x7f0c0086;
  public static int dialog_version_update = 0x7f0c0087;
  public static int es_time_range_layout = 0x7f0c008a;
  public static int event_content_detail_item_layout = 0x7f0c008c;
  public static int event_content_detail_layout = 0x7f0c008d;
  public static int event_detail_layout = 0x7f0c008e;
  public static int event_stock_detail_item_layout = 0x7f0c008f;
  public static int event_stock_detail_layout = 0x7f0c0090;
  public static int filter_display_layout = 0x7f0c0093;
  public static int font_size_layout = 0x7f0c0095;
  public static int search_limit_graph_dialog = 0x7f0c0121;
  public static int stock_detail_event_layout = 0x7f0c0155;
  public static int stock_detail_original_view = 0x7f0c0156;
  public static int toast_custom_layout = 0x7f0c015c;

  private R$layout() {}
}

package com.lanvelor.fnsdk.test.tool.xm_data_report;

/**
 * Don't modify the value of below properties.
 */
public final class R {
	public static final class drawable {
	    public static final int fnsdk_demo_app_icon = 2130771968;
	    private drawable() {}
	}
	public static final class xml {
   	 public static final int fn_file_paths = 2131427328;
	}
	public static final class string {
	    public static final int fnsdk_demo_app_name = 2130837526;
	}
	public static final class layout {
		public static final int fnsdk_demo_activity_main_v2 = 2131361794;
		public static final int fnsdk_demo_div_line = 2131361795;
		public static final int fnsdk_demo_panel_view = 2131361796;
		public static final int fnsdk_demo_panel_view_tab_btn = 2131361797;
		public static final int fnsdk_demo_trace_list_item = 2131361798;
	}
	public static final class id {
		public static final int fn_btn_clear = 2131296333;
		public static final int fn_div_line_title = 2131296334;
		public static final int fn_layout_all = 2131296335;
		public static final int fn_layout_custom = 2131296336;
		public static final int fn_layout_trace = 2131296337;
		public static final int fn_line_for_horizontal = 2131296338;
		public static final int fn_line_for_vertical = 2131296339;
		public static final int fn_list = 2131296340;
		public static final int fn_panel_layout = 2131296341;
		public static final int fn_panel_layout_content = 2131296342;
		public static final int fn_panel_layout_title = 2131296343;
		public static final int fn_panel_layout_title_extra = 2131296344;
		public static final int fn_panel_layout_title_tab = 2131296345;
		public static final int fn_panel_tab_btn = 2131296346;
		public static final int fn_panel_tab_btn_bg = 2131296347;
		public static final int fn_title = 2131296348;
		public static final int fn_trace_tv_expand = 2131296349;
		public static final int fn_trace_tv_msg = 2131296350;
	}
}

package com.vallanor.edotmcht;

public final class R {
    public static final class anim {
        public static final int activity_slide_in_right=0x7f040000;
        public static final int activity_slide_out_left=0x7f040001;
        public static final int dialog_slide_bottom_in=0x7f040002;
        public static final int dialog_slide_bottom_out=0x7f040003;
        public static final int dialog_zoom_in=0x7f040004;
        public static final int dialog_zoom_out=0x7f040005;
        public static final int pull_refresh_slide_in_from_bottom=0x7f040006;
        public static final int pull_refresh_slide_in_from_top=0x7f040007;
        public static final int pull_refresh_slide_out_to_bottom=0x7f040008;
        public static final int pull_refresh_slide_out_to_top=0x7f040009;
    }
    public static final class attr {
        /**  WheelView comonents 
         */
        public static final int abstractWheelViewStyle=0x7f010020;
        public static final int clearDrawable=0x7f010000;
        public static final int iconPadding=0x7f010001;
        public static final int isAllVisible=0x7f010016;
        public static final int itemOffsetPercent=0x7f010017;
        public static final int itemsDimmedAlpha=0x7f01001c;
        public static final int itemsPadding=0x7f010018;
        public static final int ptrAdapterViewBackground=0x7f010012;
        public static final int ptrAnimationStyle=0x7f01000e;
        public static final int ptrDrawable=0x7f010008;
        public static final int ptrDrawableBottom=0x7f010014;
        public static final int ptrDrawableEnd=0x7f01000a;
        public static final int ptrDrawableStart=0x7f010009;
        public static final int ptrDrawableTop=0x7f010013;
        public static final int ptrHeaderBackground=0x7f010003;
        public static final int ptrHeaderSubTextColor=0x7f010005;
        public static final int ptrHeaderTextAppearance=0x7f01000c;
        public static final int ptrHeaderTextColor=0x7f010004;
        public static final int ptrListViewExtrasEnabled=0x7f010010;
        public static final int ptrMode=0x7f010006;
        public static final int ptrOverScroll=0x7f01000b;
        public static final int ptrRefreshableViewBackground=0x7f010002;
        public static final int ptrRotateDrawableWhilePulling=0x7f010011;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000f;
        public static final int ptrShowIndicator=0x7f010007;
        public static final int ptrSubHeaderTextAppearance=0x7f01000d;
        public static final int visibleItems=0x7f010015;
        public static final int selectionDivider=0x7f01001b;
        public static final int selectionDividerActiveAlpha=0x7f01001a;
        public static final int selectionDividerDimmedAlpha=0x7f010019;
        public static final int isCyclic=0x7f01001d;
        public static final int selectionDividerHeight=0x7f01001e;
        public static final int selectionDividerWidth=0x7f01001f;
    }
    public static final class color {
        public static final int activity_bg=0x7f050000;
        public static final int divider_bg=0x7f050001;
        public static final int item_seleted_color=0x7f050002;
        public static final int text_black=0x7f050003;
        public static final int text_gray=0x7f050004;
        public static final int text_red=0x7f050005;
        public static final int text_hint=0x7f050006;
        public static final int detail_row_bg1=0x7f050007;
        public static final int detail_row_bg2=0x7f050008;
        public static final int ptrHeaderTextColor=0x7f050009;
        public static final int ptrHeaderSubTextColor=0x7f05000a;
        public static final int text_white_selector=0x7f05000b;
    }
    public static final class dimen {
        public static final int activity_header_height=0x7f060000;
        public static final int screen_hpadding=0x7f060001;
        public static final int px_1=0x7f060002;
        public static final int ptr_indicator_right_padding=0x7f060003;
        public static final int ptr_indicator_corner_radius=0x7f060004;
        public static final int ptr_indicator_internal_padding=0x7f060005;
        public static final int ptr_header_footer_left_right_padding=0x7f060006;
        public static final int ptr_header_footer_top_bottom_padding=0x7f060007;
    }
    public static final class drawable {
        public static final int blue_gradient_bg=0x7f020000;
        public static final int btn_arc_blue_disabled=0x7f020001;
        public static final int btn_arc_blue_normal=0x7f020002;
        public static final int btn_arc_blue_pressed=0x7f020003;
        public static final int btn_arc_blue_selector=0x7f020004;
        public static final int btn_menu_check_progress=0x7f020005;
        public static final int btn_menu_out_progress=0x7f020006;
        public static final int btn_menu_settings=0x7f020007;
        public static final int btn_menu_settle=0x7f020008;
        public static final int btn_menu_trans=0x7f020009;
        public static final int btn_menu_tx_trans=0x7f02000a;
        public static final int btn_menu_user=0x7f02000b;
        public static final int btn_upload_fail=0x7f02000c;
        public static final int btn_upload_pic=0x7f02000d;
        public static final int btn_uploading=0x7f02000e;
        public static final int chkbtn_checked=0x7f02000f;
        public static final int chkbtn_selector=0x7f020010;
        public static final int chkbtn_unchecked=0x7f020011;
        public static final int common_btn_reload_selector=0x7f020012;
        public static final int common_load_anim=0x7f020013;
        public static final int common_load_failed=0x7f020014;
        public static final int common_progress_dialog_bg=0x7f020015;
        public static final int customdialog_bg=0x7f020016;
        public static final int dialog_bg=0x7f020017;
        public static final int dialog_bottom_bg=0x7f020018;
        public static final int dialog_button_full_selector=0x7f020019;
        public static final int dialog_button_left_selector=0x7f02001a;
        public static final int dialog_button_right_selector=0x7f02001b;
        public static final int dialog_version_bg=0x7f02001c;
        public static final int dialog_version_btn_cancel_selector=0x7f02001d;
        public static final int dialog_version_btn_ok_selector=0x7f02001e;
        public static final int edittext_arc_white_bg=0x7f02001f;
        public static final int edittext_bg=0x7f020020;
        public static final int edittext_clear_button=0x7f020021;
        public static final int empty=0x7f020022;
        public static final int frame11=0x7f020023;
        public static final int header_back_normal=0x7f020024;
        public static final int header_back_pressed=0x7f020025;
        public static final int header_bg=0x7f020026;
        public static final int header_btn_selector=0x7f020027;
        public static final int ic_arrow_right=0x7f020028;
        public static final int ic_arrow_right_blue=0x7f020029;
        public static final int ic_edit_calendar=0x7f02002a;
        public static final int ic_edit_dropdown=0x7f02002b;
        public static final int ic_launcher=0x7f02002c;
        public static final int ic_login_account=0x7f02002d;
        public static final int ic_login_password=0x7f02002e;
        public static final int ic_logo=0x7f02002f;
        public static final int ic_logo_login=0x7f020030;
        public static final int ic_logout=0x7f020031;
        public static final int ic_password_blue=0x7f020032;
        public static final int ic_password_green=0x7f020033;
        public static final int ic_password_orange=0x7f020034;
        public static final int ic_settings_contact=0x7f020035;
        public static final int ic_settings_help=0x7f020036;
        public static final int ic_settings_modify_password=0x7f020037;
        public static final int ic_success=0x7f020038;
        public static final int ic_user=0x7f020039;
        public static final int layout_white_selector=0x7f02003a;
        public static final int list_item_selector=0x7f02003b;
        public static final int loading_01=0x7f02003c;
        public static final int loading_02=0x7f02003d;
        public static final int login_bg=0x7f02003e;
        public static final int ppw_bottom_btn_corner_on_bottom_selector=0x7f02003f;
        public static final int ppw_bottom_btn_corner_on_full_selector=0x7f020040;
        public static final int ppw_bottom_btn_corner_on_top_selector=0x7f020041;
        public static final int progress_bar_down_bg=0x7f020042;
        public static final int progress_bar_down_completed=0x7f020043;
        public static final int progress_bar_download=0x7f020044;
        public static final int pull_refresh_default_ptr_flip=0x7f020045;
        public static final int pull_refresh_default_ptr_rotate=0x7f020046;
        public static final int pull_refresh_indicator_arrow=0x7f020047;
        public static final int pull_refresh_indicator_bg_bottom=0x7f020048;
        public static final int pull_refresh_indicator_bg_top=0x7f020049;
        public static final int pull_refresh_load_more_bg=0x7f02004a;
        public static final int ripple_solid=0x7f02004b;
        public static final int spinnerwheel_divider_gradient_horizontal=0x7f02004c;
        public static final int welcome_bg=0x7f02004d;
        public static final int ptrHeaderBackground=0x7f02004e;
    }
    public static final class id {
        public static final int both=0x7f070003;
        public static final int disabled=0x7f070000;
        public static final int pullFromStart=0x7f070001;
        public static final int pullFromEnd=0x7f070002;
        public static final int manualOnly=0x7f070004;
        public static final int pullDownFromTop=0x7f070005;
        public static final int pullUpFromBottom=0x7f070006;
        public static final int rotate=0x7f070007;
        public static final int flip=0x7f070008;
        public static final int webview=0x7f07000a;
        public static final int scrollview=0x7f07000b;
        public static final int header=0x7f07000c;
        public static final int et_account=0x7f070018;
        public static final int et_password=0x7f070019;
        public static final int btn_login=0x7f07001a;
        public static final int et_old_pwd=0x7f07001b;
        public static final int et_new_pwd=0x7f07001c;
        public static final int et_confirm_pwd=0x7f07001d;
        public static final int btn_ok=0x7f07001e;
        public static final int lyt_modify_password=0x7f07001f;
        public static final int lyt_contact=0x7f070021;
        public static final int lyt_help=0x7f070020;
        public static final int btn_logout=0x7f070022;
        public static final int inc_settle_date=0x7f070023;
        public static final int inc_shop_no=0x7f070024;
        public static final int inc_terminal_no=0x7f070025;
        public static final int inc_retrieval_ref=0x7f070026;
        public static final int inc_consume_amount=0x7f070027;
        public static final int inc_shop_rate=0x7f070028;
        public static final int inc_max_amount=0x7f070029;
        public static final int inc_consume_counter_fee=0x7f07002b;
        public static final int inc_consume_clear_amount=0x7f07002a;
        public static final int inc_return_counter_fee=0x7f07002d;
        public static final int inc_return_amount=0x7f07002c;
        public static final int inc_return_clear_amount=0x7f07002e;
        public static final int tv_desc=0x7f07002f;
        public static final int inc_txn_date=0x7f070030;
        public static final int inc_inst_date=0x7f070031;
        public static final int inc_sys_seq_num=0x7f070032;
        public static final int inc_term_ssn=0x7f070033;
        public static final int inc_authr_id_resp=0x7f070034;
        public static final int inc_pan=0x7f070035;
        public static final int inc_card_accp_id=0x7f070036;
        public static final int inc_card_accp_name=0x7f070037;
        public static final int inc_card_accp_term_id=0x7f070038;
        public static final int inc_retrivl_ref=0x7f070039;
        public static final int inc_trans_amt=0x7f07003a;
        public static final int inc_acq_inst_id_code=0x7f07003b;
        public static final int inc_txn_num=0x7f07003c;
        public static final int inc_resp_code=0x7f07003d;
        public static final int inc_cash_status=0x7f07003e;
        public static final int inc_cash_time=0x7f07003f;
        public static final int inc_cash_patch=0x7f070040;
        public static final int inc_mcht_no=0x7f070041;
        public static final int inc_term_id=0x7f070042;
        public static final int inc_txn_amt=0x7f070043;
        public static final int inc_err_desc=0x7f070044;
        public static final int inc_txn_id=0x7f070045;
        public static final int inc_mcht_nm=0x7f070046;
        public static final int inc_settle_amt=0x7f07004a;
        public static final int inc_tran_fee_amt=0x7f070049;
        public static final int inc_fee_amt=0x7f070048;
        public static final int inc_cash_amt=0x7f070047;
        public static final int inc_bank_code=0x7f07004e;
        public static final int inc_txn_status=0x7f07004f;
        public static final int inc_brh_id=0x7f070050;
        public static final int inc_brh_nm=0x7f070051;
        public static final int inc_settle_type=0x7f070052;
        public static final int inc_settle_bank_nm=0x7f070053;
        public static final int inc_settle_acct_nm=0x7f070054;
        public static final int inc_settle_acct_no=0x7f070055;
        public static final int inc_tel=0x7f070056;
        public static final int inc_addr=0x7f070057;
        public static final int imageView=0x7f070058;
        public static final int textView=0x7f070059;
        public static final int invisible_header=0x7f07005a;
        public static final int template=0x7f07005b;
        public static final int reload=0x7f07005c;
        public static final int inc_acct_nm=0x7f07004b;
        public static final int inc_acct_no=0x7f07004c;
        public static final int inc_bank_nm=0x7f07004d;
        public static final int title=0x7f070061;
        public static final int message=0x7f07005d;
        public static final int btn_from_carema=0x7f07005e;
        public static final int btn_from_album=0x7f07005f;
        public static final int btn_cancel=0x7f070060;
        public static final int tv_message=0x7f070065;
        public static final int year=0x7f070062;
        public static final int month=0x7f070063;
        public static final int day=0x7f070064;
        public static final int tv_version_label=0x7f070066;
        public static final int tv_version_name=0x7f070067;
        public static final int tv_version_desc=0x7f070068;
        public static final int text=0x7f070070;
        public static final int tv_question=0x7f070071;
        public static final int tv_txn_amt_02=0x7f070073;
        public static final int tv_txn_fee_02=0x7f070074;
        public static final int tv_settle_date=0x7f070075;
        public static final int tv_txn_amt=0x7f070076;
        public static final int tv_txn_num=0x7f070077;
        public static final int tv_resp_code=0x7f070078;
        public static final int tv_txn_date=0x7f070079;
        public static final int tv_cash_status=0x7f07007a;
        public static final int tv_fee_amt=0x7f07007b;
        public static final int tv_fee_rate=0x7f07007c;
        public static final int tv_cash_patch=0x7f07007d;
        public static final int tv_cash_amt=0x7f07007e;
        public static final int tv_txn_status=0x7f07007f;
        public static final int tv_tran_fee_amt=0x7f070080;
        public static final int tv_settle_amt=0x7f070081;
        public static final int lyt_receipt=0x7f070082;
        public static final int iv_receipt=0x7f070083;
        public static final int lyt_middle=0x7f070084;
        public static final int checkButton=0x7f070085;
        public static final int frame_temp=0x7f070072;
        public static final int gridview=0x7f070009;
        public static final int progress_text=0x7f070088;
        public static final int text_download_filename=0x7f070086; 
        public static final int progressbar=0x7f070087;
        public static final int fl_inner=0x7f070089; 
        public static final int pull_to_refresh_image=0x7f07008a;
        public static final int pull_to_refresh_progress=0x7f07008b;
        public static final int pull_to_refresh_text=0x7f07008c;
        public static final int pull_to_refresh_sub_text=0x7f07008d;
        public static final int load_more_lyt=0x7f07008e;
        public static final int load_more_progress=0x7f07008f;
        public static final int load_more_label=0x7f070090;
        public static final int load_end_lyt=0x7f070091;
        public static final int load_end_label=0x7f070092;
        public static final int tv_tx_time=0x7f070093;
        public static final int iv_ripple1=0x7f070013;
        public static final int iv_ripple2=0x7f070014;
        public static final int iv_ripple3=0x7f070015;
        public static final int iv_ripple4=0x7f070016;
        public static final int gv_menu=0x7f070017;
        public static final int tv_mcht_name=0x7f070012;
        public static final int listView=0x7f07000f;
        public static final int webView=0x7f070010;
        public static final int btn_dial=0x7f070011;
        public static final int tv_telephone=0x7f07000e;
        public static final int tv_version=0x7f07000d;
        public static final int header_back_button=0x7f07006d;
        public static final int header_title=0x7f07006e;
        public static final int header_right_button=0x7f07006f;
        public static final int label=0x7f070069;
        public static final int value=0x7f07006a;
        public static final int tv_label=0x7f07006b;
        public static final int tv_value=0x7f07006c;
    }
    public static final class layout {
        public static final int activity_contact=0x7f030000;
        public static final int activity_help=0x7f030001;
        public static final int activity_help_answer=0x7f030002;
        public static final int activity_home=0x7f030003;
        public static final int activity_login=0x7f030004;
        public static final int activity_modify_password=0x7f030005;
        public static final int activity_settings=0x7f030006;
        public static final int activity_settle_cond=0x7f030007;
        public static final int activity_settle_detail=0x7f030008;
        public static final int activity_settle_list=0x7f030009;
        public static final int activity_success=0x7f03000a;
        public static final int activity_trans_cond=0x7f03000b;
        public static final int activity_trans_detail=0x7f03000c;
        public static final int activity_trans_list=0x7f03000d;
        public static final int activity_tx_check_progress_cond=0x7f03000e;
        public static final int activity_tx_check_progress_detail=0x7f03000f;
        public static final int activity_tx_check_progress_list=0x7f030010;
        public static final int activity_tx_out_progress_cond=0x7f030011;
        public static final int activity_tx_out_progress_detail=0x7f030012;
        public static final int activity_tx_out_progress_list=0x7f030013;
        public static final int activity_tx_trans_list=0x7f030014;
        public static final int activity_user=0x7f030015;
        public static final int activity_welcome=0x7f030016;
        public static final int common_empty=0x7f030017;
        public static final int common_load=0x7f030018;
        public static final int common_load_failed=0x7f030019;
        public static final int common_progress=0x7f03001a;
        public static final int dialog_choose_photo=0x7f03001b;
        public static final int dialog_cond_date=0x7f03001c;
        public static final int dialog_cond_select=0x7f03001d;
        public static final int dialog_confirm=0x7f03001e;
        public static final int dialog_message=0x7f03001f;
        public static final int dialog_version=0x7f030020;
        public static final int include_cond_date=0x7f030021;
        public static final int include_cond_input=0x7f030022;
        public static final int include_cond_select=0x7f030023;
        public static final int include_detail_row=0x7f030024;
        /**  include header layout 
         */
        public static final int include_header_back=0x7f030025;
        public static final int item_cond_date_spinnerwheel=0x7f030026;
        public static final int item_cond_select=0x7f030027;
        public static final int item_help=0x7f030028;
        public static final int item_main_menu=0x7f030029;
        public static final int item_settle_list=0x7f03002a;
        public static final int item_trans_list=0x7f03002b;
        public static final int item_tx_check_progress_list=0x7f03002c;
        public static final int item_tx_out_progress_list=0x7f03002d;
        public static final int item_tx_trans_list=0x7f03002e;
        public static final int notification_download=0x7f03002f;
        public static final int pull_refresh_header=0x7f030030;
        public static final int pull_refresh_load_more=0x7f030031;
        public static final int view_tx_trans_list_header=0x7f030032;
    }
    public static final class string {
        public static final int app_name=0x7f080006;
        public static final int progressing=0x7f080007;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int DialogTheme=0x7f090001;
        public static final int DimDialogTheme=0x7f090002;
        public static final int GetFocus=0x7f090003;
        public static final int vline=0x7f090005;
        public static final int hline=0x7f090004;
        public static final int hline_marginleft=0x7f090006;
    }
    public static final class styleable {
        public static final int[] AbstractWheelView={
            0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d
        };
        public static final int AbstractWheelView_isAllVisible=0x00000001;
        public static final int AbstractWheelView_isCyclic=0x00000008;
        public static final int AbstractWheelView_itemOffsetPercent=0x00000002;
        public static final int AbstractWheelView_itemsDimmedAlpha=0x00000007;
        public static final int AbstractWheelView_itemsPadding=0x00000003;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha=0x00000004;
        public static final int AbstractWheelView_selectionDividerActiveAlpha=0x00000005;
        public static final int AbstractWheelView_selectionDivider=0x00000006;
        /**  Count of visible items. 
         */
        public static final int AbstractWheelView_visibleItems=0x00000000;
        public static final int[] ClearEditText={
            0x7f010000
        };
        /**  drawable for clear button 
         */
        public static final int ClearEditText_clearDrawable=0x00000000;
        public static final int[] IconButton={
            0x7f010001
        };
        public static final int IconButton_iconPadding=0x00000000;
        public static final int[] PullToRefresh={
            0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        public static final int PullToRefresh_ptrRefreshableViewBackground=0x00000000;
        /**  The background of the header and footer Views 
         */
        public static final int PullToRefresh_ptrHeaderBackground=0x00000001;
        public static final int PullToRefresh_ptrHeaderTextColor=0x00000002;
        public static final int PullToRefresh_ptrHeaderSubTextColor=0x00000003;
        /**  Default Mode to set 
         */
        public static final int PullToRefresh_ptrMode=0x00000004;
        /**  Whether an indicator graphic should be displayed 
         */
        public static final int PullToRefresh_ptrShowIndicator=0x00000005;
        /**  A drawable to use as the whole Header/Footer Loading Image 
         */
        public static final int PullToRefresh_ptrDrawable=0x00000006;
        public static final int PullToRefresh_ptrDrawableStart=0x00000007;
        public static final int PullToRefresh_ptrDrawableEnd=0x00000008;
        /**  Whether Android's built-in Over Scroll should be utilised for this View. 
         */
        public static final int PullToRefresh_ptrOverScroll=0x00000009;
        public static final int PullToRefresh_ptrHeaderTextAppearance=0x0000000a;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=0x0000000b;
        public static final int PullToRefresh_ptrAnimationStyle=0x0000000c;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=0x0000000d;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=0x0000000e;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=0x0000000f;
        public static final int PullToRefresh_ptrAdapterViewBackground=0x00000010;
        public static final int PullToRefresh_ptrDrawableTop=0x00000011;
        public static final int PullToRefresh_ptrDrawableBottom=0x00000012;
        public static final int[] WheelHorizontalView={
            0x7f01001f
        };
        /**  Width of wheel selection divider. 
         */
        public static final int WheelHorizontalView_selectionDividerWidth=0x00000000;
        public static final int[] WheelVerticalView={
            0x7f01001e
        };
        /**  Height of wheel selection divider. 
         */
        public static final int WheelVerticalView_selectionDividerHeight=0x00000000;
    }
}

package com.example.ry_heart;

public final class R {

    public static final class anim {
        public static final int loading_progress_bar = 2130968576;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int C188FED = 2131165190;
        public static final int Cc6c6c6 = 2131165191;
        public static final int Cffffff = 2131165192;
        public static final int blue_0c8ac8 = 2131165188;
        public static final int downgreen = 2131165184;
        public static final int gray_757576 = 2131165189;
        public static final int green = 2131165186;
        public static final int greendeep = 2131165187;
        public static final int undown = 2131165185;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int back = 2130837504;
        public static final int begin1 = 2130837505;
        public static final int begin2 = 2130837506;
        public static final int begin3 = 2130837507;
        public static final int clear_normal = 2130837508;
        public static final int clear_pressed = 2130837509;
        public static final int clear_selector = 2130837510;
        public static final int dialog_common_bk = 2130837511;
        public static final int dialog_loading_with_text_shape = 2130837512;
        public static final int fson = 2130837513;
        public static final int grzxon = 2130837514;
        public static final int h2 = 2130837515;
        public static final int h3 = 2130837516;
        public static final int h4 = 2130837517;
        public static final int h5 = 2130837518;
        public static final int h6 = 2130837519;
        public static final int h7 = 2130837520;
        public static final int ic_launcher = 2130837521;
        public static final int ic_pulltorefresh_arrow = 2130837522;
        public static final int ic_pulltorefresh_arrow_up = 2130837523;
        public static final int icon1 = 2130837524;
        public static final int icon2 = 2130837525;
        public static final int icon3 = 2130837526;
        public static final int icon4 = 2130837527;
        public static final int icon5 = 2130837528;
        public static final int icon6 = 2130837529;
        public static final int icon7 = 2130837530;
        public static final int loading = 2130837531;
        public static final int login_password_icon = 2130837532;
        public static final int login_username_icon = 2130837533;
        public static final int loginshi = 2130837534;
        public static final int metopview = 2130837535;
        public static final int mystyle = 2130837536;
        public static final int mystyle1 = 2130837537;
        public static final int mystyle2 = 2130837538;
        public static final int oon = 2130837539;
        public static final int ruiyangxingyv = 2130837540;
        public static final int ry = 2130837541;
        public static final int shiyongdayv = 2130837542;
        public static final int syon = 2130837543;
        public static final int tabbar1 = 2130837544;
        public static final int tabbar2 = 2130837545;
        public static final int tabbar4 = 2130837546;
        public static final int touxiang = 2130837547;
        public static final int xian = 2130837548;
        public static final int yuanofff = 2130837549;
        public static final int yuanon = 2130837550;
    }

    public static final class id {
        public static final int action_settings = 2131361873;
        public static final int baogao = 2131361852;
        public static final int bodyreax = 2131361843;
        public static final int btn = 2131361824;
        public static final int btnimg = 2131361809;
        public static final int ceping = 2131361851;
        public static final int clean = 2131361858;
        public static final int code = 2131361829;
        public static final int content = 2131361802;
        public static final int cpbaogao = 2131361815;
        public static final int dialog_cancel_edit = 2131361806;
        public static final int fangsong = 2131361795;
        public static final int fasongyanzhengma = 2131361828;
        public static final int forget = 2131361823;
        public static final int gerenzhongxing = 2131361798;
        public static final int gongsiid = 2131361849;
        public static final int heartreax = 2131361842;
        public static final int img = 2131361845;
        public static final int img1 = 2131361793;
        public static final int img2 = 2131361796;
        public static final int img3 = 2131361799;
        public static final int lianxikefu = 2131361818;
        public static final int message = 2131361803;
        public static final int modifypassword = 2131361856;
        public static final int myline = 2131361832;
        public static final int myline2 = 2131361840;
        public static final int mylinefr = 2131361844;
        public static final int mypage = 2131361850;
        public static final int mywebview = 2131361810;
        public static final int mywebview1 = 2131361826;
        public static final int negativeButton = 2131361805;
        public static final int oksub = 2131361831;
        public static final int phone = 2131361827;
        public static final int phonenumthis = 2131361870;
        public static final int positiveButton = 2131361804;
        public static final int progress = 2131361807;
        public static final int pwd = 2131361822;
        public static final int quxiao = 2131361821;
        public static final int registered = 2131361872;
        public static final int repwd = 2131361830;
        public static final int shezhiyvbangzhu = 2131361819;
        public static final int shouye = 2131361792;
        public static final int thefir1 = 2131361833;
        public static final int thefir2 = 2131361834;
        public static final int thefir3 = 2131361835;
        public static final int thefir4 = 2131361836;
        public static final int thefir5 = 2131361837;
        public static final int thefir6 = 2131361841;
        public static final int title = 2131361801;
        public static final int touxiang = 2131361812;
        public static final int tuichu = 2131361859;
        public static final int tvShow = 2131361808;
        public static final int tx = 2131361847;
        public static final int txt = 2131361846;
        public static final int txt1 = 2131361794;
        public static final int txt2 = 2131361797;
        public static final int txt3 = 2131361800;
        public static final int uname = 2131361813;
        public static final int user = 2131361871;
        public static final int username = 2131361811;
        public static final int version = 2131361857;
        public static final int wdyv = 2131361853;
        public static final int web = 2131361820;
        public static final int wodeyvyue = 2131361816;
        public static final int woyaozhixun = 2131361817;
        public static final int xian = 2131361838;
        public static final int xlfw = 2131361855;
        public static final int xlist = 2131361839;
        public static final int xlistview_footer_content = 2131361860;
        public static final int xlistview_footer_hint_textview = 2131361862;
        public static final int xlistview_footer_progressbar = 2131361861;
        public static final int xlistview_header_arrow = 2131361867;
        public static final int xlistview_header_content = 2131361863;
        public static final int xlistview_header_hint_textview = 2131361865;
        public static final int xlistview_header_progressbar = 2131361868;
        public static final int xlistview_header_text = 2131361864;
        public static final int xlistview_header_time = 2131361866;
        public static final int xlyz = 2131361854;
        public static final int yc = 2131361848;
        public static final int yingpage = 2131361869;
        public static final int zhongxing = 2131361814;
        public static final int zhuce = 2131361825;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int custom_dialog_layout = 2130903041;
        public static final int dialog_loading = 2130903042;
        public static final int dialog_loading_withtext = 2130903043;
        public static final int gerenh5 = 2130903044;
        public static final int gerenzhongxing = 2130903045;
        public static final int h5yemian = 2130903046;
        public static final int huanying = 2130903047;
        public static final int login = 2130903048;
        public static final int modifypas = 2130903049;
        public static final int myfragment1 = 2130903050;
        public static final int myfragment2 = 2130903051;
        public static final int relax = 2130903052;
        public static final int shengtitiaojie = 2130903053;
        public static final int shouye = 2130903054;
        public static final int showh5 = 2130903055;
        public static final int wangjimima = 2130903056;
        public static final int xinglitiaojie = 2130903057;
        public static final int xingtongshezhi = 2130903058;
        public static final int xlistview_footer = 2130903059;
        public static final int xlistview_header = 2130903060;
        public static final int yingdaoye = 2130903061;
        public static final int zhuce = 2130903062;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099650;
        public static final int index = 2131099657;
        public static final int personal = 2131099659;
        public static final int relax = 2131099658;
        public static final int xlistview_footer_hint_normal = 2131099655;
        public static final int xlistview_footer_hint_ready = 2131099656;
        public static final int xlistview_header_hint_loading = 2131099653;
        public static final int xlistview_header_hint_normal = 2131099651;
        public static final int xlistview_header_hint_ready = 2131099652;
        public static final int xlistview_header_last_time = 2131099654;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int Dialog = 2131230723;
        public static final int loading = 2131230722;
    }
}

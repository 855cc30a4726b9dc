package bratania.android.wls;

public final class R {
  private R(){}

  public static final class attr {
    private attr(){}

    public static final int res_f869b0ab__display_name=0x7f04034c;
    /**
     * <p>Baseline X. When drawing text, this is the offset to the baseline X.</p>
     */
    public static final int res_f869b0ab__dx=0x7f04034d;
    /**
     * <p>Baseline Y. When drawing text, this is the offset to the baseline Y.</p>
     */
    public static final int res_f869b0ab__dy=0x7f04034e;
    public static final int res_f869b0ab__font=0x7f04034f;
    public static final int res_f869b0ab__font__style=0x7f040350;
    public static final int res_f869b0ab__fonts=0x7f040351;
    public static final int res_f869b0ab__padding_bottom=0x7f040352;
    public static final int res_f869b0ab__padding_left=0x7f040353;
    public static final int res_f869b0ab__padding_right=0x7f040354;
    public static final int res_f869b0ab__padding_top=0x7f040355;
    /**
     * <p>URI of Font.</p>
     */
    public static final int res_f869b0ab__uri=0x7f040356;
  }
  public static final class bool {
    private bool(){}

    /**
     * <p>Android API 10+</p>
     */
    public static final int res_f869b0ab__apis__10_plus=0x7f05002e;
    /**
     * <p>Android API 11+</p>
     */
    public static final int res_f869b0ab__apis__11_plus=0x7f05002f;
    /**
     * <p>Android API 12+</p>
     */
    public static final int res_f869b0ab__apis__12_plus=0x7f050030;
    /**
     * <p>Android API 13+</p>
     */
    public static final int res_f869b0ab__apis__13_plus=0x7f050031;
    /**
     * <p>Android API 14+</p>
     */
    public static final int res_f869b0ab__apis__14_plus=0x7f050032;
    /**
     * <p>Android API 15+</p>
     */
    public static final int res_f869b0ab__apis__15_plus=0x7f050033;
    /**
     * <p>Android API 16+</p>
     */
    public static final int res_f869b0ab__apis__16_plus=0x7f050034;
    /**
     * <p>Android API 17+</p>
     */
    public static final int res_f869b0ab__apis__17_plus=0x7f050035;
    /**
     * <p>Android API 18+</p>
     */
    public static final int res_f869b0ab__apis__18_plus=0x7f050036;
    /**
     * <p>Android API 19+</p>
     */
    public static final int res_f869b0ab__apis__19_plus=0x7f050037;
    /**
     * <p>Android API 20+</p>
     */
    public static final int res_f869b0ab__apis__20_plus=0x7f050038;
    /**
     * <p>Android API 21+</p>
     */
    public static final int res_f869b0ab__apis__21_plus=0x7f050039;
    /**
     * <p>Android API 22+</p>
     */
    public static final int res_f869b0ab__apis__22_plus=0x7f05003a;
    /**
     * <p>Android API 23+</p>
     */
    public static final int res_f869b0ab__apis__23_plus=0x7f05003b;
    /**
     * <p>Android API 24+</p>
     */
    public static final int res_f869b0ab__apis__24_plus=0x7f05003c;
    /**
     * <p>Android API 25+</p>
     */
    public static final int res_f869b0ab__apis__25_plus=0x7f05003d;
    /**
     * <p>Android API 26+</p>
     */
    public static final int res_f869b0ab__apis__26_plus=0x7f05003e;
    /**
     * <p>Android API 27+</p>
     */
    public static final int res_f869b0ab__apis__27_plus=0x7f05003f;
    /**
     * <p>Android API 28+</p>
     */
    public static final int res_f869b0ab__apis__28_plus=0x7f050040;
    /**
     * <p>Android API 29+</p>
     */
    public static final int res_f869b0ab__apis__29_plus=0x7f050041;
    /**
     * <p>Android API 30+</p>
     */
    public static final int res_f869b0ab__apis__30_plus=0x7f050042;
    public static final int res_f869b0ab__apis__4_plus=0x7f050043;
    public static final int res_f869b0ab__apis__5_plus=0x7f050044;
    public static final int res_f869b0ab__apis__6_plus=0x7f050045;
    /**
     * <p>Android API 7+</p>
     */
    public static final int res_f869b0ab__apis__7_plus=0x7f050046;
    public static final int res_f869b0ab__apis__8_plus=0x7f050047;
    public static final int res_f869b0ab__apis__9_plus=0x7f050048;
    /**
     * <p>Android API &lt; 10</p>
     */
    public static final int res_f869b0ab__apis__less_than_10=0x7f050049;
    /**
     * <p>Android API &lt; 11</p>
     */
    public static final int res_f869b0ab__apis__less_than_11=0x7f05004a;
    /**
     * <p>Android API &lt; 12</p>
     */
    public static final int res_f869b0ab__apis__less_than_12=0x7f05004b;
    /**
     * <p>Android API &lt; 13</p>
     */
    public static final int res_f869b0ab__apis__less_than_13=0x7f05004c;
    /**
     * <p>Android API &lt; 14</p>
     */
    public static final int res_f869b0ab__apis__less_than_14=0x7f05004d;
    /**
     * <p>Android API &lt; 15</p>
     */
    public static final int res_f869b0ab__apis__less_than_15=0x7f05004e;
    /**
     * <p>Android API &lt; 16</p>
     */
    public static final int res_f869b0ab__apis__less_than_16=0x7f05004f;
    /**
     * <p>Android API &lt; 17</p>
     */
    public static final int res_f869b0ab__apis__less_than_17=0x7f050050;
    /**
     * <p>Android API &lt; 18</p>
     */
    public static final int res_f869b0ab__apis__less_than_18=0x7f050051;
    /**
     * <p>Android API &lt; 19</p>
     */
    public static final int res_f869b0ab__apis__less_than_19=0x7f050052;
    /**
     * <p>Android API &lt; 20</p>
     */
    public static final int res_f869b0ab__apis__less_than_20=0x7f050053;
    /**
     * <p>Android API &lt; 21</p>
     */
    public static final int res_f869b0ab__apis__less_than_21=0x7f050054;
    /**
     * <p>Android API &lt; 22</p>
     */
    public static final int res_f869b0ab__apis__less_than_22=0x7f050055;
    /**
     * <p>Android API &lt; 23</p>
     */
    public static final int res_f869b0ab__apis__less_than_23=0x7f050056;
    /**
     * <p>Android API &lt; 24</p>
     */
    public static final int res_f869b0ab__apis__less_than_24=0x7f050057;
    /**
     * <p>Android API &lt; 25</p>
     */
    public static final int res_f869b0ab__apis__less_than_25=0x7f050058;
    /**
     * <p>Android API &lt; 26</p>
     */
    public static final int res_f869b0ab__apis__less_than_26=0x7f050059;
    /**
     * <p>Android API &lt; 27</p>
     */
    public static final int res_f869b0ab__apis__less_than_27=0x7f05005a;
    /**
     * <p>Android API &lt; 28</p>
     */
    public static final int res_f869b0ab__apis__less_than_28=0x7f05005b;
    /**
     * <p>Android API &lt; 29</p>
     */
    public static final int res_f869b0ab__apis__less_than_29=0x7f05005c;
    /**
     * <p>Android API &lt; 30</p>
     */
    public static final int res_f869b0ab__apis__less_than_30=0x7f05005d;
    /**
     * <p>Android API &lt; 4</p>
     */
    public static final int res_f869b0ab__apis__less_than_4=0x7f05005e;
    /**
     * <p>Android API &lt; 5</p>
     */
    public static final int res_f869b0ab__apis__less_than_5=0x7f05005f;
    /**
     * <p>Android API &lt; 6</p>
     */
    public static final int res_f869b0ab__apis__less_than_6=0x7f050060;
    /**
     * <p>Android API &lt; 7</p>
     */
    public static final int res_f869b0ab__apis__less_than_7=0x7f050061;
    /**
     * <p>Android API &lt; 8</p>
     */
    public static final int res_f869b0ab__apis__less_than_8=0x7f050062;
    /**
     * <p>Android API &lt; 9</p>
     */
    public static final int res_f869b0ab__apis__less_than_9=0x7f050063;
  }
  public static final class dimen {
    private dimen(){}

    /**
     * <p>Action icon size</p>
     */
    public static final int res_f869b0ab__action_icon__size=0x7f070207;
    /**
     * <p>Normal margin</p>
     */
    public static final int res_f869b0ab__app_widget__margin=0x7f070208;
    /**
     * <p>1 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_1_cell=0x7f070209;
    /**
     * <p>1.5 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_1p5_cells=0x7f07020a;
    /**
     * <p>2 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_2_cells=0x7f07020b;
    /**
     * <p>2.5 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_2p5_cells=0x7f07020c;
    /**
     * <p>3 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_3_cells=0x7f07020d;
    /**
     * <p>3.5 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_3p5_cells=0x7f07020e;
    /**
     * <p>4 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_4_cells=0x7f07020f;
    /**
     * <p>5 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_5_cells=0x7f070210;
    /**
     * <p>6 × 1 cells.</p>
     */
    public static final int res_f869b0ab__app_widget__min_width_6_cells=0x7f070211;
    /**
     * <p>Text size small</p>
     */
    public static final int res_f869b0ab__text_size__small=0x7f070212;
  }
  public static final class integer {
    private integer(){}

    public static final int res_f869b0ab__menu_order__max=0x7f0a0033;
  }
  public static final class style {
    private style(){}

    /**
     * <p>Base helper for theme</p>
     */
    public static final int Res_F869B0AB__BaseThemeHelper_Translucent_NoActionBar=0x7f12015f;
    /**
     * <p>Base theme</p>
     */
    public static final int Res_F869B0AB__BaseTheme_Translucent_NoActionBar=0x7f120160;
    /**
     * <p>Typical theme</p>
     */
    public static final int Res_F869B0AB__Theme_Translucent_NoActionBar=0x7f120161;
  }
  public static final class styleable {
    private styleable(){}

    /**
     * <p>Attributes for {@code <Res_F869B0AB:Font>}</p>
     */
    public static final int[] Res_f869b0ab_Font={
      0x7f04034c, 0x7f04034d, 0x7f04034e, 0x7f040350, 0x7f040352, 0x7f040353,
      0x7f040354, 0x7f040355, 0x7f040356
    };
    public static final int Res_f869b0ab_Font_res_f869b0ab__display_name=0;
    public static final int Res_f869b0ab_Font_res_f869b0ab__dx=1;
    public static final int Res_f869b0ab_Font_res_f869b0ab__dy=2;
    public static final int Res_f869b0ab_Font_res_f869b0ab__font__style=3;
    public static final int Res_f869b0ab_Font_res_f869b0ab__padding_bottom=4;
    public static final int Res_f869b0ab_Font_res_f869b0ab__padding_left=5;
    public static final int Res_f869b0ab_Font_res_f869b0ab__padding_right=6;
    public static final int Res_f869b0ab_Font_res_f869b0ab__padding_top=7;
    public static final int Res_f869b0ab_Font_res_f869b0ab__uri=8;
  }
}

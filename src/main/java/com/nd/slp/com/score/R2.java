/*
 * Holds integer resource ids as plain constants, grouped by kind, which CircleNumberView and
 * ScoreStandardView pass to inflation, view lookup and attribute reading. Each Styleable array
 * lists attribute ids in a fixed order. The index constants next to it give positions in that
 * array, so a TypedArray from obtainStyledAttributes is read with those indices.
 */
package com.nd.slp.com.score;

public final class R2 {
	public static final class ColorRes2 {
		public static final int dash_red=2131362023;
		public static final int gray=2131362080;
		public static final int light_gray=2131362291;
		public static final int score_color=2131362423;
		public static final int scardard_text=2131362422;
	}
	public static final class DimenRes2 {
		public static final int divider_line_width=2131427514;
		public static final int dp10=2131427515;
		public static final int dp15=2131427516;
		public static final int dp20=2131427517;
		public static final int dp25=2131427518;
		public static final int dp3=2131427519;
		public static final int dp30=2131427520;
		public static final int dp5=2131427521;
		public static final int scard_content_text=2131427723;
		public static final int scard_title_text=2131427724;
	}
	public static final class LayoutRes2 {
		public static final int item_content=2130968884;
		public static final int item_title=2130968907;
		public static final int score_standard=2130969049;
	}
	public static final class DrawableRes2 {
		public static final int shape_line=2130838940;
	}
	public static final class IdRes2 {
		public static final int cnv_title=2131493973;
		public static final int ll_score_container=2131494209;
		public static final int radiobutton=2131493895;
		public static final int tv_title=2131493284;
	}
	public static final class StringRes2 {
		public static final int app_name=2131624153;
		public static final int score_score=2131625740;
		public static final int score_stand=2131625741;
	}
	/**
	 * Each index constant must match its array's order; for example, CircleNumberView_textSize is
	 * 2 because textSize is the third entry of CircleNumberView.
	 */
	public static final class Styleable {
		public static final int CircleNumberView_foreColor=0;
		public static final int CircleNumberView_numberIndex=1;
		public static final int CircleNumberView_textSize=2;
		public static final int[] CircleNumberView=new int[]{
				AttrRes.foreColor,
				AttrRes.numberIndex,
				AttrRes.textSize
		};
		public static final int ScoreStandardView_scoreColor=0;
		public static final int ScoreStandardView_choiceDrawable=1;
		public static final int[] ScoreStandardView=new int[]{
				AttrRes.scoreColor,
				AttrRes.choiceDrawable
		};
		/**
		 * This array holds the same attribute that ScoreStandardView passes directly as its
		 * default style attribute.
		 */
		public static final int ScoreStandardViewThemes_scoreStandardViewStyle=0;
		public static final int[] ScoreStandardViewThemes=new int[]{
				AttrRes.scoreStandardViewStyle
		};
	}
	/**
	 * These are the attribute ids listed by the Styleable arrays, so changing one here changes
	 * what every matching index reads.
	 */
	public static final class AttrRes {
		public static final int choiceDrawable=2130772275;
		public static final int foreColor=2130772071;
		public static final int numberIndex=2130772072;
		public static final int scoreColor=2130772274;
		public static final int scoreStandardViewStyle=2130772276;
		public static final int textSize=2130772073;
	}
}

/*
 * Hard-coded Android resource ids for the recorder's strings, views, layout and drawables, grouped
 * by resource type. The code passes them straight to getString, Toast, findViewById, inflate and
 * decodeResource, so each value must match the id generated for the named resource in the app that
 * contains these classes.
 */
package com.nd.android.common.widget.recorder.library;

public final class RecordResources
{
	/**
	 * Used for toast text and for RecordException messages.
	 */
	public static final class StringIds
	{
		public static final int audio_record_failed = 2131624176;
		public static final int audio_record_file_not_exist = 2131624177;
		public static final int audio_record_file_null = 2131624178;
		public static final int audio_record_finger_move_to_cancel = 2131624179;
		public static final int audio_record_finger_release_to_cancell = 2131624180;
		public static final int audio_record_oper_cancel = 2131624181;
		public static final int audio_record_too_long = 2131624182;
		public static final int audio_record_too_short = 2131624183;
	}

	/**
	 * Child views that AudioRecordPopWindow looks up inside audio_record_popup.
	 */
	public static final class ViewIds
	{
		public static final int tvRemaining = 2131493182;
		public static final int volume_view = 2131493184;
		public static final int ivCancel = 2131493185;
		public static final int llMobileHint = 2131493183;
		public static final int tvMoveFingerHint = 2131493186;
		public static final int tvReleaseHint = 2131493187;
	}

	public static final class LayoutIds
	{
		public static final int audio_record_popup = 2130968645;
	}

	/**
	 * VolumeView loads the seven volume drawables in order as meter levels 0 to 6.
	 */
	public static final class DrawableIds
	{
		public static final int audio_record_bg_cancel_text = 2130837591;
		public static final int audio_record_bg_recording_popup = 2130837592;
		public static final int audio_record_cancel_arrow = 2130837593;
		public static final int audio_record_default_play = 2130837594;
		public static final int audio_record_phone_hint = 2130837595;
		public static final int audio_record_playing_01 = 2130837596;
		public static final int audio_record_playing_02 = 2130837597;
		public static final int audio_record_playing_03 = 2130837598;
		public static final int audio_record_volume_1 = 2130837599;
		public static final int audio_record_volume_2 = 2130837600;
		public static final int audio_record_volume_3 = 2130837601;
		public static final int audio_record_volume_4 = 2130837602;
		public static final int audio_record_volume_5 = 2130837603;
		public static final int audio_record_volume_6 = 2130837604;
		public static final int audio_record_volume_7 = 2130837605;
	}
}

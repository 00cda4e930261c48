/*
 * Binds the view fields of ReaderActivity from a root view and releases them in unbind. The
 * constructor looks up each id in source. It casts to ReaderView, ImageView, TextView or SeekBar
 * where the field is typed, and keeps a plain View otherwise. unbind clears the stored target
 * before setting the fields to null, so it can run only once; a second call throws
 * IllegalStateException. Fields are written directly, so they cannot be private in ReaderActivity.
 */
package com.zj.novel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.widget.reader.page.ReaderView;
import com.zj.novel.R;

/**
 * 描述：阅读界面视图绑定
 */
public class ReaderActivity_ViewBinding implements Unbinder {

	private ReaderActivity target;

	@UiThread
	public ReaderActivity_ViewBinding(ReaderActivity target) {
		// Defaults the root to the window's decor view, which holds the content layout only after
		// it has been set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
		this.target = target;
		// Any id absent from source makes the lookup fail, with the field named in the message.
		// The fields after it are then left unset because the constructor stops at that point.
		target.readerView = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'readerView'", ReaderView.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.reader_bar_back_image, "field 'ivBack'", ImageView.class);
		target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.reader_bar_title_text, "field 'chapterTitle'", TextView.class);
		target.chpatersLL = Utils.findRequiredView(source, R.id.chapter_list_layout, "field 'chpatersLL'");
		target.topLayout = Utils.findRequiredView(source, R.id.reader_top_layout, "field 'topLayout'");
		target.bottomLayout = Utils.findRequiredView(source, R.id.reader_bottom_layout, "field 'bottomLayout'");
		// ivChapters is bound as a plain View without a cast, unlike the other icon fields.
		target.ivChapters = Utils.findRequiredView(source, R.id.iv_reader_chapters, "field 'ivChapters'");
		target.ivFontSetting = Utils.findRequiredViewAsType(source, R.id.iv_font_setting, "field 'ivFontSetting'", ImageView.class);
		target.fontSettingLayout = Utils.findRequiredView(source, R.id.reader_font_setting_layout, "field 'fontSettingLayout'");
		target.ivFontDown = Utils.findRequiredViewAsType(source, R.id.iv_reader_font_down, "field 'ivFontDown'", ImageView.class);
		target.ivFontUp = Utils.findRequiredViewAsType(source, R.id.iv_reader_font_up, "field 'ivFontUp'", ImageView.class);
		target.moreSettingLL = Utils.findRequiredView(source, R.id.reader_bottom_more_setting, "field 'moreSettingLL'");
		// The five circles come from separate ids starting with reader_model_, and each must exist
		// in the layout.
		target.circleDefault = Utils.findRequiredViewAsType(source, R.id.reader_model_default, "field 'circleDefault'", ImageView.class);
		target.circleEyes = Utils.findRequiredViewAsType(source, R.id.reader_model_eyes, "field 'circleEyes'", ImageView.class);
		target.circleGreen = Utils.findRequiredViewAsType(source, R.id.reader_model_green, "field 'circleGreen'", ImageView.class);
		target.circleGirl = Utils.findRequiredViewAsType(source, R.id.reader_model_girl, "field 'circleGirl'", ImageView.class);
		target.circleNight = Utils.findRequiredViewAsType(source, R.id.reader_model_night, "field 'circleNight'", ImageView.class);
		// brightSeekbar must be a SeekBar in the layout; otherwise the typed lookup fails on the
		// cast.
		target.brightSeekbar = Utils.findRequiredViewAsType(source, R.id.reader_light_seekbar, "field 'brightSeekbar'", SeekBar.class);
		target.tvBrightSystem = Utils.findRequiredViewAsType(source, R.id.reader_bright_system, "field 'tvBrightSystem'", TextView.class);
		target.ivBright = Utils.findRequiredViewAsType(source, R.id.iv_reader_bright, "field 'ivBright'", ImageView.class);
		target.brightLayout = Utils.findRequiredView(source, R.id.reader_light_adjust_layout, "field 'brightLayout'");
		target.ivTextType = Utils.findRequiredViewAsType(source, R.id.iv_reader_text_type, "field 'ivTextType'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReaderActivity target = this.target;
		// Clearing target first makes a repeated unbind throw instead of setting the fields to
		// null twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Every field set in the constructor is set to null here, so the activity holds no bound
		// views once the bindings end.
		target.readerView = null;
		target.ivBack = null;
		target.chapterTitle = null;
		target.chpatersLL = null;
		target.topLayout = null;
		target.bottomLayout = null;
		target.ivChapters = null;
		target.ivFontSetting = null;
		target.fontSettingLayout = null;
		target.ivFontDown = null;
		target.ivFontUp = null;
		target.moreSettingLL = null;
		target.circleDefault = null;
		target.circleEyes = null;
		target.circleGreen = null;
		target.circleGirl = null;
		target.circleNight = null;
		target.brightSeekbar = null;
		target.tvBrightSystem = null;
		target.ivBright = null;
		target.brightLayout = null;
		target.ivTextType = null;
	}
}

/*
 * Renders one question for marking into two scroll panes, a student pane with the question body,
 * the student's answers and photo answers, and a teacher pane with analysis text or score-standard
 * views, choosing the layout by the question type code and by mode. A caller sets the mode, then
 * calls loadMark or loadEleanMark; these reset the stored mark data, keep the new data and render
 * it, because rendering reads mode and the stored answers as it builds views. Every score-standard
 * view made during a render is kept in one list. A change in any of them is summed with the stored
 * scores of the choice-type sub items and passed to the outer listener. getMarkResultInfo reads
 * those views back to build per-sub-item scores and statuses, a remark JSON and an overall status,
 * while tapping a photo answer opens PictureExplorerActivity with every photo URL.
 */
package com.nd.android.slp.teacher.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.PictureExplorerActivity;
import com.nd.android.slp.teacher.biz.AnswerParser;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkSubItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultItemInfo;
import com.nd.android.slp.teacher.entity.question.AnswerInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerItemInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.entity.question.QuestionItemInfo;
import com.nd.android.slp.teacher.entity.question.ScoreStandardInfo;
import com.nd.android.slp.teacher.entity.question.ScoreStandardItemInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.hy.android.ele.exam.media.view.QuizVideoContentView;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nd.sdp.component.quiz.option.OptionItemGroup;
import com.nd.sdp.component.quiz.option.state.OptionState;
import com.nd.slp.com.score.OnScoreChangeListener;
import com.nd.slp.com.score.ScoreStandardView;
import com.nd.slp.com.score.bean.MarkScoreItem;
import com.nd.slp.com.score.bean.QuestionItem;
import com.nd.slp.com.score.bean.QuestionScore;
import com.nd.slp.com.score.bean.ScoreStandard;
import com.nd.slp.com.score.bean.ScoreStandardItem;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CorrectWidget extends LinearLayout {

	/**
	 * Used for resources, inflation and starting the picture activity; the image adapter also
	 * reads it through the outer instance to load its drawables.
	 */
	private Context context;

	/**
	 * Set only by the load methods and only when their question argument is non-null;
	 * buildResultItems relies on this when getMarkResultInfo finds mark data.
	 */
	private QuestionInfo question;

	/**
	 * At most one of these two is non-null after a load, because clearData nulls both and each
	 * loader sets only its own.
	 */
	private QuestionEleanMarkInfo eleanMarkInfo;
	private QuestionMarkInfo markInfo;

	private ImageAnswerInfo imageAnswerInfo;
	/**
	 * Indexed in parallel with the question's sub items: entry i holds the student's answer, score
	 * and status for sub item i.
	 */
	private List<QuestionMarkItemInfo> subItemMarks;
	/**
	 * Matched to sub items by sq_code, not by index.
	 */
	private List<MarkRemarkItemInfo> markRemarkItems;

	/**
	 * Filled in creation order by createScoreStandardView and emptied at the start of each render,
	 * so it only holds views of the question on screen.
	 */
	private List<ScoreStandardView> scoreStandardViews;

	private LinearLayout questionContainer;
	private LinearLayout analysisContainer;
	private ScrollView teacherContainer;
	private ScrollView studentContainer;
	private OnScoreChangeListener scoreChangeListener;

	/**
	 * Read while views are built, so a change takes effect only on the next load; toScoreMode
	 * translates it for the score views.
	 */
	private int mode = 1;

	/**
	 * Both constructors inflate the layout that supplies studentContainer and teacherContainer,
	 * which rendering writes into.
	 */
	public CorrectWidget(Context context) {
		this(context, null);
		// The two-argument constructor has already stored the same context.
		this.context = context;
	}

	public CorrectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated with no parent, so the layout params come from the addView call that follows.
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.correct_widget, null);
		this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		studentContainer = (ScrollView) this
				.findViewById(AppResources.id.sv_student_module);
		teacherContainer = (ScrollView) this
				.findViewById(AppResources.id.sv_teacher_module);

	}

	/**
	 * Leaves the containers and scoreStandardViews alone; renderQuestion resets those.
	 */
	private void clearData() {
		question = null;
		eleanMarkInfo = null;
		markInfo = null;
		imageAnswerInfo = null;
		subItemMarks = null;
		markRemarkItems = null;
	}

	/**
	 * With a null question nothing is rendered, so the panes keep the previous question's views
	 * while the stored data is already cleared.
	 */
	public void loadEleanMark(QuestionInfo questionInfo,
                              QuestionEleanMarkInfo questionEleanMarkInfo) {
		clearData();
		if (questionInfo != null) {
			this.question = questionInfo;
			this.eleanMarkInfo = questionEleanMarkInfo;
			if (questionEleanMarkInfo != null) {
				imageAnswerInfo = questionEleanMarkInfo.getImageAnswerInfo();
				subItemMarks = questionEleanMarkInfo.getSubs();
				markRemarkItems = questionEleanMarkInfo.getMarkRemarkItemInfos();
			}
			renderQuestion(questionInfo);
		}
	}

	/**
	 * Same flow as loadEleanMark; the two differ in which mark field is kept, which decides where
	 * getMarkResultInfo reads the question id and marker id from.
	 */
	public void loadMark(QuestionInfo questionInfo,
                         QuestionMarkInfo questionMarkInfo) {
		clearData();
		if (questionInfo != null) {
			this.question = questionInfo;
			this.markInfo = questionMarkInfo;
			if (questionMarkInfo != null) {
				imageAnswerInfo = questionMarkInfo.getImageAnswerInfo();
				subItemMarks = questionMarkInfo.getSubs();
				markRemarkItems = questionMarkInfo.getMarkRemarkItemInfos();
			}
			renderQuestion(questionInfo);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Clearing the list first keeps score views of an earlier question out of the totals; type
	 * codes not listed render nothing and leave the old panes in place.
	 */
	private void renderQuestion(QuestionInfo questionInfo) {
		if (scoreStandardViews != null) {
			scoreStandardViews.clear();
		}
		switch (questionInfo.getQuestion_type()) {
		case 10:
		case 15:
		case 18:
		case 30:
		case 40:
			renderObjectiveQuestion(questionInfo);
			break;
		case 20:
		case 25:
			renderSingleQuestion(questionInfo);
			break;
		case 50:
			renderComplexQuestion(questionInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * The student pane is reused and emptied, while the analysis pane is always rebuilt. Each sub
	 * item adds a labelled body to both panes, the student's answer below it in the student pane
	 * and a marking view in the analysis pane. For example, the second sub item with code 20 is
	 * labelled "(2)" followed by that code's type name.
	 */
	private void renderComplexQuestion(QuestionInfo questionInfo) {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		String quetionTip;
		if (questionContainer == null) {
			questionContainer = new LinearLayout(context);
		}
		questionContainer.removeAllViews();
		questionContainer.setOrientation(LinearLayout.VERTICAL);
		// Mode 0 heads the shared body with the stem label; the other modes use the complex-type
		// label.
		if (mode == 0) {
			quetionTip = context.getResources().getString(
					AppResources.string.str_correctwidget_question_stem);
		} else {
			quetionTip = context.getResources().getString(
					AppResources.string.str_question_type_complex);
		}
		questionContainer
				.addView(createQuestionBodyView(
						questionInfo.getComplex_body(), quetionTip, null),
						layoutParams);

		if (analysisContainer == null) {
			analysisContainer = new LinearLayout(context);
		}
		analysisContainer = new LinearLayout(context);
		analysisContainer.setOrientation(LinearLayout.VERTICAL);
		// The analysis pane repeats the shared body without a tip.
		analysisContainer.addView(
				createQuestionBodyView(questionInfo.getComplex_body(), null,
						null), layoutParams);

		List<QuestionItemInfo> questionItemInfos = questionInfo.getSub_items();
		if (questionItemInfos != null && questionItemInfos.size() > 0) {
			for (int i = 0; i < questionItemInfos.size(); i++) {
				QuestionItemInfo itemInfo = questionItemInfos.get(i);
				// Labels are 1-based while position i stays 0-based for lookups in subItemMarks.
				String index = Integer.toString(i + 1);
				if (itemInfo != null) {
					questionContainer
							.addView(
									createQuestionBodyView(
											itemInfo.getBody(),
											null,
											"("
													+ index
													+ ")"
													+ getQuestionTypeName(itemInfo
															.getQuestion_type())),
									layoutParams);
					// Passing i makes the answer come from the subItemMarks entry at the same
					// index as this sub item.
					View studentAnswerView = createStudentAnswerView(itemInfo,
							i);
					if (studentAnswerView != null) {
						questionContainer.addView(studentAnswerView);
					}
					analysisContainer
							.addView(
									createQuestionBodyView(
											itemInfo.getBody(),
											null,
											"("
													+ index
													+ ")"
													+ getQuestionTypeName(itemInfo
															.getQuestion_type())),
									layoutParams);
					// 同步各子题型的评阅状态
					syncMarkItemStatus(itemInfo, i);
					// Runs after syncMarkItemStatus, so a score view built here gets the status
					// just copied into markRemarkItems.
					View searchAnswerView = createTeacherCorrectView(itemInfo);
					if (searchAnswerView != null) {
						analysisContainer.addView(searchAnswerView);
					}
				}
			}

			// The photo grid is added once, after all sub items, and only in modes 0 and 2 when at
			// least one sub item is outside the choice codes.
			boolean isContainSubjective = hasSubjectiveItem(questionInfo);
			// 包含主观题时在正文后显示用户作答图片
			if ((mode == 0 || mode == 2) && isContainSubjective) {
				questionContainer.addView(getSubjectiveUserAnswerView(),
						layoutParams);
			}
		}
		// With no sub items the panes hold only the shared body.
		studentContainer.removeAllViews();
		studentContainer.addView(questionContainer);
		teacherContainer.removeAllViews();
		teacherContainer.addView(analysisContainer);
	}

	/**
	 * 是否包含主观题
	 */
	private boolean hasSubjectiveItem(QuestionInfo questionInfo) {
		List<QuestionItemInfo> questionItemInfos = questionInfo.getSub_items();
		if (questionItemInfos != null && questionItemInfos.size() > 0) {
			for (int i = 0; i < questionItemInfos.size(); i++) {
				QuestionItemInfo itemInfo = questionItemInfos.get(i);
				if (itemInfo != null && !isChoiceType(itemInfo.getQuestion_type())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 同步各子题型的评阅状态，确保该方法在createTeacherCorrectView之前调用
	 */
	private void syncMarkItemStatus(QuestionItemInfo itemInfo, int position) {
		// Copies the status of subItemMarks[position] into every remark with the same sq_code; the
		// sub item's sq_code must be non-null, and positions beyond subItemMarks are skipped.
		if (markRemarkItems != null)
			for (int i = 0; i < markRemarkItems.size(); i++) {
				if ((itemInfo.getSq_code().equals(markRemarkItems.get(i)
						.getSq_code()))
						&& subItemMarks != null
						&& subItemMarks.size() > 0
						&& position < subItemMarks.size()) {
					markRemarkItems.get(i).setQuestion_answer_status(
							subItemMarks.get(position)
									.getQuestion_answer_status());
				}
			}
	}

	/**
	 * For choice codes, mode 0 shows the options with only the correct answer marked, since -1
	 * selects no student answer, and other modes show a fixed no-explanation text under the
	 * analysis tip. Codes 20 and 25 get a score view that is registered for totals. Any other code
	 * returns null, which the caller skips.
	 */
	private View createTeacherCorrectView(QuestionItemInfo itemInfo) {
		View view = null;
		switch (itemInfo.getQuestion_type()) {
		case 10:
		case 15:
		case 18:
		case 30:
		case 40:
			if (mode == 0) {
				view = createOptionAnswerView(itemInfo,
						context.getResources().getString(
								AppResources.string.str_correctwidget_standard_answer), -1);
			} else {
				view = createQuestionBodyView(
						context.getResources().getString(
								AppResources.string.str_correctwidget_no_explan),
						context.getResources().getString(
								AppResources.string.str_correctwidget_analysis),
						null);
			}
			break;
		case 20:
		case 25:
			view = createScoreStandardView(itemInfo);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * For choice codes, mode 0 adds a tip and the student's choice, mode 1 shows only the correct
	 * answer, and other modes show the student's choice without a tip. For codes 20 and 25, mode 1
	 * shows the reference answer, while other modes show the student's text, parsed into numbered
	 * blanks for code 20 and raw for code 25.
	 */
	private View createStudentAnswerView(QuestionItemInfo itemInfo, int position) {
		View view = null;
		switch (itemInfo.getQuestion_type()) {
		case 10:
		case 15:
		case 18:
		case 30:
		case 40:
			if (mode == 0) {
				view = createOptionAnswerView(
						itemInfo,
						context.getResources().getString(
								AppResources.string.str_correctwidget_student_answer),
						position);
			} else if (mode == 1) {
				view = createOptionAnswerView(itemInfo, null, -1);
			} else {
				view = createOptionAnswerView(itemInfo, null, position);
			}
			break;
		case 20:
		case 25:
			if (mode == 1) {
				if (itemInfo != null) {
					view = createQuestionBodyView(itemInfo.getAnswer(),
							context.getResources().getString(
									AppResources.string.str_correctwidget_reference_answer), null);
				}
			} else {
				if (itemInfo != null) {
					if (20 == itemInfo
							.getQuestion_type()) {
						view = createParsedTextAnswerView(position);

					} else {
						view = createTextAnswerView(position);
					}

				}
			}
			break;

		default:
			break;
		}
		return view;
	}

	// 生成题目正文视图，可带提示或题型标识
	private View createQuestionBodyView(String body, String tip,
                                        String questionType) {

		// The body must be non-null. Each numbered blank marker gets an underline appended, so "x
		// 【3】 y" becomes "x 【3】________ y".
		String content = body.replaceAll("[【]([1-9]?[0-9]+)[】]",
				"【$1】________").trim();

		List<AnswerInfo> answers = null;
		// Content that looks like a JSON array is treated as an answer list. Each answer becomes
		// "(index)value " from its first index and first value, so answers (1,"a") and (2,"b")
		// give "(1)a (2)b ".
		if (content.startsWith("[{")) {
			answers = AnswerParser.parseAnswers(content);
		}
		if (answers != null && answers.size() > 0) {
			content = "";
			for (int i = 0; i < answers.size(); i++) {
				content = content + "("
						+ String.valueOf(answers.get(i).getIndex().get(0))
						+ ")" + answers.get(i).getValue().get(0) + " ";
			}
		}

		// The cast needs the widget to sit in a FragmentActivity.
		View mediaRichView = QuizVideoContentView.create((FragmentActivity) this.getContext(), content);

		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
				AppResources.layout.view_commonquestion, null);
		TextView tvTip = ((TextView) viewGroup
				.findViewById(AppResources.id.tv_question_tip));
		TextView tvQuestionType = ((TextView) viewGroup
				.findViewById(AppResources.id.tv_question_type));
		ImageView ivTip = ((ImageView) viewGroup
				.findViewById(AppResources.id.iv_bolder));

		// The tip shows only when there is a tip and no type label; otherwise the tip is hidden,
		// and an empty type label leaves that view at its inflated visibility.
		if (!TextUtils.isEmpty(tip) && TextUtils.isEmpty(questionType)) {
			ivTip.setVisibility(View.VISIBLE);
			tvTip.setVisibility(View.VISIBLE);
			tvQuestionType.setVisibility(View.GONE);
			tvTip.setText(tip);
		} else {
			ivTip.setVisibility(View.GONE);
			tvTip.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(questionType)) {
				tvQuestionType.setVisibility(View.VISIBLE);
				tvQuestionType.setText(questionType);
			}
		}
		// The rich content view goes after the header views from the inflated layout.
		viewGroup.addView(mediaRichView);
		return viewGroup;
	}

	/**
	 * The adapter reads imageAnswerInfo when it is built, so this must run after a load has set
	 * it; when there are no images, the empty text view stands in for the grid.
	 */
	private View getSubjectiveUserAnswerView() {
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_photo_answer, null);

		ImageGridView imgGridview = (ImageGridView) v
				.findViewById(AppResources.id.gv_image);
		TextView tv = (TextView) v.findViewById(AppResources.id.tv_empty);
		imgGridview.setEmptyView(tv);

		imgGridview.setFocusable(false);
		imgGridview.setNumColumns(3);
		imgGridview.setAdapter(new ImageAnswerAdapter(context));

		imgGridview.setOnItemClickListener(pictureItemClickListener);
		return v;
	}

	/**
	 * Whenever subItemMarks is non-empty, questionIndex must be within it; an empty answer or list
	 * shows the placeholder string resource instead.
	 */
	private View createTextAnswerView(int questionIndex) {
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_text_answer, null);
		TextView tvTextAnswer = (TextView) v
				.findViewById(AppResources.id.tv_text_answer);
		if (!CollectionUtils.isEmpty(subItemMarks)
				&& !StringUtils.isEmpty(subItemMarks.get(questionIndex)
						.getAnswer())) {
			tvTextAnswer.setText(subItemMarks.get(questionIndex).getAnswer());
		} else {
			tvTextAnswer
					.setText(AppResources.string.str_correctwidget_no_text_answer);
		}
		return v;
	}

	/**
	 * Each parsed answer becomes "【index】value" followed by a blank line, so (1,"cat") and
	 * (2,"dog") give "【1】cat", a blank line, then "【2】dog". A parse that yields nothing falls back
	 * to the placeholder.
	 */
	private View createParsedTextAnswerView(int questionIndex) {
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_text_answer, null);
		TextView tvTextAnswer = (TextView) v
				.findViewById(AppResources.id.tv_text_answer);
		if (!CollectionUtils.isEmpty(subItemMarks)
				&& !StringUtils.isEmpty(subItemMarks.get(questionIndex)
						.getAnswer())) {
			List<AnswerInfo> answerInfoList = AnswerParser
					.parseAnswers(subItemMarks.get(questionIndex).getAnswer());
			if (!CollectionUtils.isEmpty(answerInfoList)) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < answerInfoList.size(); i++) {
					AnswerInfo answerInfo = answerInfoList.get(i);
					sb.append("【")
							.append(((int) answerInfo.getIndex().get(0)))
							.append("】")
							.append(answerInfo.getValue().get(0)).append("\n\n");
				}
				tvTextAnswer.setText(sb.toString());
			} else {
				tvTextAnswer
						.setText(AppResources.string.str_correctwidget_no_text_answer);
			}
		} else {
			tvTextAnswer
					.setText(AppResources.string.str_correctwidget_no_text_answer);
		}
		return v;
	}

	/**
	 * Here position -1 means show no student answer; other positions read the answer from
	 * subItemMarks when they are in range, and otherwise the answer stays empty.
	 */
	private View createOptionAnswerView(QuestionItemInfo itemInfo, String tips, int position) {
		List<String> itemOptions = itemInfo.getOptions();
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_common_answer, null);
		OptionItemGroup tvStudentAnswer = (OptionItemGroup) v
				.findViewById(AppResources.id.tv_answer_content);
		TextView tvStudentContextTip = (TextView) v
				.findViewById(AppResources.id.tv_answer_tip);
		ImageView itTlStudentTip = (ImageView) v
				.findViewById(AppResources.id.iv_answer_bolder);

		if (TextUtils.isEmpty(tips)) {
			tvStudentContextTip.setVisibility(View.GONE);
			itTlStudentTip.setVisibility(View.GONE);
		} else {
			tvStudentContextTip.setVisibility(View.VISIBLE);
			itTlStudentTip.setVisibility(View.VISIBLE);
			tvStudentContextTip.setText(tips);
		}

		// 获取学生作答
		String answer = "";
		List<QuestionMarkItemInfo> items = subItemMarks;
		if (items != null && items.size() > 0 && position != -1
				&& position < items.size()) {
			answer = items.get(position).getAnswer();
		}

		// Choice codes 10 and 30 get their own option style, and every other code gets the default
		// style.
		int type = mapOptionType(itemInfo.getQuestion_type());

		// With no options the group is left without any option state.
		if (itemOptions != null && itemOptions.size() > 0) {
			String[] options = new String[itemOptions.size()];
			int j = itemOptions.size();
			for (int i = 0; i < j; i++) {
				options[i] = itemOptions.get(i);
			}
			// The view is read-only: checked marks the student's answer and marked shows the
			// item's correct answer.
			OptionState state = new OptionState.OptionStateBuilder(type)
					.setEnabled(false).setContents(options)
					.setCheckedAnswer(answer)
					.setMarkedAnswer(itemInfo.getAnswer()).build();
			tvStudentAnswer.setOptionState(state);
		}

		return v;
	}

	/**
	 * 10 maps to 1 and 30 to 3; 15, 18 and every other code, 40 included, fall back to 2.
	 */
	private int mapOptionType(int nType) {
		int type = 2;
		switch (nType) {
		case 10:
			type = 1;
			break;
		case 15:
		case 18:
			type = 2;
			break;
		case 30:
			type = 3;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Only 10, 15, 18, 30 and 40 count as choice codes; this set drives the subjective check, the
	 * answer views and which stored scores calculateTotalScore adds.
	 */
	private boolean isChoiceType(int nType) {
		boolean result = false;
		switch (nType) {
		case 10:
		case 15:
		case 18:
		case 30:
		case 40:
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Unknown codes give an empty name, so a complex sub item label is then just "(n)".
	 */
	private String getQuestionTypeName(int nType) {
		String name = "";
		switch (nType) {
		case 10:
			name = context.getResources().getString(
					AppResources.string.str_question_type_singlechoice);
			break;
		case 15:
			name = context.getResources().getString(
					AppResources.string.str_question_type_multiplechoice);
			break;
		case 18:
			name = context.getResources().getString(
					AppResources.string.str_question_type_indefinitechoice);
			break;
		case 20:
			name = context.getResources().getString(
					AppResources.string.str_question_type_completion);
			break;
		case 25:
			name = context.getResources().getString(
					AppResources.string.str_question_type_subjectivity);
			break;
		case 30:
			name = context.getResources().getString(
					AppResources.string.str_question_type_judgment);
			break;
		case 40:
			name = context.getResources().getString(
					AppResources.string.str_question_type_matching);
			break;
		case 50:
			name = context.getResources().getString(
					AppResources.string.str_question_type_complex);
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * Uses only the first sub item and always rebuilds both panes. The student pane holds the body
	 * (stem tip in mode 0, type name otherwise), the typed answer except in mode 1, then the photo
	 * grid in modes 0 and 2 or the reference answer otherwise. The teacher pane holds one score
	 * view.
	 */
	private void renderSingleQuestion(QuestionInfo questionInfo) {
		questionContainer = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		questionContainer.setOrientation(LinearLayout.VERTICAL);

		analysisContainer = new LinearLayout(context);
		analysisContainer.setOrientation(LinearLayout.VERTICAL);

		QuestionItemInfo itemInfo = null;
		if (questionInfo != null && questionInfo.getSub_items() != null
				&& questionInfo.getSub_items().size() > 0) {
			itemInfo = questionInfo.getSub_items().get(0);
		}
		if (itemInfo != null) {
			if (mode == 0) {
				questionContainer.addView(
						createQuestionBodyView(itemInfo.getBody(), context
								.getResources().getString(
										AppResources.string.str_correctwidget_question_stem), null),
						layoutParams);
			} else {
				questionContainer
						.addView(
								createQuestionBodyView(
										itemInfo.getBody(),
										getQuestionTypeName(itemInfo
												.getQuestion_type()), null),
								layoutParams);
			}
			if (mode != 1) {
				if (20 == itemInfo.getQuestion_type()) {
					// Index 0, since a single question's answer is the first entry of
					// subItemMarks.
					questionContainer.addView(createParsedTextAnswerView(0));
				} else {
					questionContainer.addView(createTextAnswerView(0));
				}
			}
		}
		if (mode == 0) {
			questionContainer.addView(getSubjectiveUserAnswerView(),
					layoutParams);
		} else if (mode == 2) {
			questionContainer.addView(getAnswerViewByDisMode(), layoutParams);
		} else {
			if (itemInfo != null) {
				questionContainer.addView(
						createQuestionBodyView(itemInfo.getAnswer(), context
								.getResources().getString(
										AppResources.string.str_correctwidget_reference_answer), null),
						layoutParams);
			}
		}
		// This becomes the only registered score view, so totals come from it plus any stored
		// choice scores.
		if (itemInfo != null) {
			analysisContainer.addView(
					createScoreStandardView(itemInfo), layoutParams);
		}
		studentContainer.removeAllViews();
		studentContainer.addView(questionContainer);
		teacherContainer.removeAllViews();
		teacherContainer.addView(analysisContainer);
	}

	/**
	 * Builds the same photo grid as getSubjectiveUserAnswerView, with the same adapter and click
	 * handling.
	 */
	private View getAnswerViewByDisMode() {
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_photo_answer, null);
		ImageGridView imgGridview = (ImageGridView) v
				.findViewById(AppResources.id.gv_image);
		TextView tv = (TextView) v.findViewById(AppResources.id.tv_empty);
		imgGridview.setEmptyView(tv);

		imgGridview.setFocusable(false);
		imgGridview.setNumColumns(3);
		imgGridview.setAdapter(new ImageAnswerAdapter(context));

		imgGridview.setOnItemClickListener(pictureItemClickListener);
		return v;
	}

	/**
	 * The view gets the item's standards, its earlier remark (null when no sq_code matches) and
	 * the translated mode. On any change, the total is recomputed over all registered views, so
	 * the listener gets the whole question's score, not this item's alone.
	 */
	private View createScoreStandardView(QuestionItemInfo itemInfo) {
		View v = LayoutInflater.from(context).inflate(
				AppResources.layout.view_scor_standard, null);
		ScoreStandardView scoreStandardView = (ScoreStandardView) v
				.findViewById(AppResources.id.ssv_score_standard);
		TextView tvScoreTip = (TextView) v
				.findViewById(AppResources.id.tv_score_tip);
		tvScoreTip.setText(context.getResources().getString(
				AppResources.string.str_correctwidget_standard_score));

		scoreStandardView
				.setChoiceDrawable(AppResources.drawable.rb_common_selector);

		scoreStandardView.setQuestionItem(toScoreQuestionItem(itemInfo),
				buildMarkRemarkItem(itemInfo), toScoreMode(mode));

		scoreStandardView.setOnItemChangeListener(new OnScoreChangeListener() {

			@Override
			public void onScoreChanged(float score, MarkScoreItem scoreItem) {
				float totalScore = calculateTotalScore(score);
				if (null != scoreChangeListener) {
					scoreChangeListener.onScoreChanged(totalScore, scoreItem);
				}

			}
		});
		if (null == scoreStandardViews) {
			scoreStandardViews = new ArrayList<ScoreStandardView>();
		}
		scoreStandardViews.add(scoreStandardView);
		return v;
	}

	/**
	 * 0 maps to 1, 2 to 2, 1 to 0, and any other value falls back to 1.
	 */
	private int toScoreMode(int questionMode) {
		int mode = 1;
		if (questionMode == 0) {
			mode = 1;
		} else if (questionMode == 2) {
			mode = 2;
		} else if (questionMode == 1) {
			mode = 0;
		}
		return mode;
	}

	/**
	 * When score views exist, the passed score is replaced by the sum of their current remark
	 * scores; the stored scores of choice sub items are then added by index. For example, views at
	 * 3 and 4 plus a choice sub item stored at 2 give 9. With no views, the passed score is kept
	 * and only the choice scores are added.
	 */
	private float calculateTotalScore(float score) {
		if (scoreStandardViews != null && scoreStandardViews.size() > 0) {
			float totalScore = 0;
			Log.d("CorrectWidget", "size:" + scoreStandardViews.size());
			for (int i = 0; i < scoreStandardViews.size(); i++) {
				ScoreStandardView scoreStandardView = scoreStandardViews.get(i);
				if (scoreStandardView != null) {
					QuestionScore markRemarkItem = scoreStandardView
							.getMarkRemarkItem();
					if (markRemarkItem != null) {
						Log.d("CorrectWidget",
								"getScore:" + markRemarkItem.getScore());
						totalScore += markRemarkItem.getScore();
					}
				}
			}
			score = totalScore;
		}

		// Sub item j is paired with subItemMarks entry j, the same parallel indexing used in
		// rendering.
		List<QuestionItemInfo> questionItemInfoList = question != null ? question.getSub_items() : null;
		if (questionItemInfoList != null && questionItemInfoList.size() > 0) {
			for (int j = 0; j < questionItemInfoList.size(); j++) {
				QuestionItemInfo itemInfo = questionItemInfoList.get(j);

				if (itemInfo != null
						&& isChoiceType(itemInfo.getQuestion_type())
						&& subItemMarks != null && j < subItemMarks.size()
						&& null != subItemMarks.get(j)) {
					score += subItemMarks.get(j).getScore();
				}
			}
		}

		return score;
	}

	/**
	 * Returns an empty result unless a load stored mark data. markInfo's marker id is a string, so
	 * it must parse as a decimal long or Long.parseLong throws NumberFormatException.
	 */
	public QuestionMarkResultInfo getMarkResultInfo() {
		QuestionMarkResultInfo resultInfo = new QuestionMarkResultInfo();

		long markingUserId;
		if (markInfo != null || eleanMarkInfo != null) {
			if (markInfo != null) {
				resultInfo.setQuestion_id(markInfo.getQuestion_id());
				markingUserId = Long.parseLong(markInfo.getMarking_user_id());
			} else {
				resultInfo.setQuestion_id(eleanMarkInfo.getQuestion_id());
				markingUserId = eleanMarkInfo.getMarking_user_id();
			}

			resultInfo.setQuestion_version(0);
			// Passing 0 means the result is the view sum plus the choice scores.
			resultInfo.setScore(calculateTotalScore(0));
			resultInfo.setMarking_user_id(markingUserId);

			// buildResultItems writes the view scores back into subItemMarks before creating one
			// result per entry, so the result list follows sub item order.
			List<MarkRemarkItemInfo> markRemarkItemInfoList = getScoreResultData();
			List<QuestionMarkResultItemInfo> resultItems = buildResultItems(markRemarkItemInfoList);
			resultInfo.setSubs(resultItems);
			// 复合题型需要补充评分分项
			fillMissingMarkItems(markRemarkItemInfoList, resultItems);
			// fillMissingMarkItems has already added entries to this list, so the JSON includes
			// them.
			String markRemarkJson = toJson(markRemarkItemInfoList);
			resultInfo.setMarking_remark(markRemarkJson);

			// Must follow setSubs, since the status is derived from the sub results.
			updateResultStatus(resultInfo);
		}
		return resultInfo;
	}

	/**
	 * This only applies to questions with more than one sub item. Each missing sq_code is inserted
	 * at the sub item's own index so the remark list keeps sub item order. When resultItems has no
	 * entry at a sub item position, the new entry keeps its default status and score.
	 */
	private void fillMissingMarkItems(
			List<MarkRemarkItemInfo> markRemarkItemInfos,
			List<QuestionMarkResultItemInfo> resultItems) {
		if (question != null && !CollectionUtils.isEmpty(question.getSub_items())) {
			int size = question.getSub_items().size();
			// 复合题型
			if (size > 1) {
				for (int i = 0; i < size; i++) {
					QuestionItemInfo questionItemInfo = question.getSub_items()
							.get(i);
					if (!containsSqCode(markRemarkItemInfos,
							questionItemInfo.getSq_code())) {
						MarkRemarkItemInfo markRemarkItemInfo = new MarkRemarkItemInfo();
						markRemarkItemInfo.setSq_code(questionItemInfo
								.getSq_code());
						// Scores and statuses are read by position, relying on resultItems
						// following sub item order.
						if (i < resultItems.size()) {
							markRemarkItemInfo.setQuestion_answer_status(resultItems
									.get(i).getQuestion_answer_status());
							markRemarkItemInfo.setScore(resultItems.get(i)
									.getScore());
						}
						List<MarkRemarkSubItemInfo> markRemarkSubItemInfos = new ArrayList<MarkRemarkSubItemInfo>();
						markRemarkItemInfo.setItems(markRemarkSubItemInfos);
						markRemarkItemInfos.add(i, markRemarkItemInfo);
					}
				}
			}
		}
	}

	/**
	 * Each remark must have a non-null sq_code for the equals call; an empty or null list gives
	 * false.
	 */
	private boolean containsSqCode(
			List<MarkRemarkItemInfo> markRemarkItemInfos, String sqCode) {
		if (!CollectionUtils.isEmpty(markRemarkItemInfos)) {
			for (MarkRemarkItemInfo info : markRemarkItemInfos) {
				if (info.getSq_code().equals(sqCode)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据各子题的评阅状态更新试题评阅状态
	 */
	private void updateResultStatus(QuestionMarkResultInfo resultInfo) {

		List<QuestionMarkResultItemInfo> items = resultInfo.getSubs();
		// 标识本次批阅是否已经完成
		boolean markCompleted = false;
		int status = 7;
		if (eleanMarkInfo != null) {
			status = eleanMarkInfo.getQuestion_answer_status();
		} else if (markInfo != null) {
			status = markInfo.getQuestion_answer_status();
		}
		int count = 0;
		int count1 = 0;
		if (items != null && items.size() > 0) {

			for (int i = 0; i < items.size(); i++) {
				QuestionMarkResultItemInfo item = items.get(i);
				if (item.getQuestion_answer_status() == 5) {
					count++;
				}
				if (item.getQuestion_answer_status() == 7
						|| item.getQuestion_answer_status() == 9) {
					count1++;
				}
			}
			if (count + count1 == items.size()) {
				if (count == items.size()) {
					status = 5;
				} else {
					status = 7;
				}
				markCompleted = true;
			}

		}

		resultInfo.setQuestion_answer_status(status);
		resultInfo.setMarkCompleted(markCompleted);
	}

	/**
	 * The first pass copies score and status from each remark into the subItemMarks entry of the
	 * sub item with the same sq_code, skipping sub items with an empty sq_code. The second pass
	 * emits one result per subItemMarks entry, so choice sub items keep their stored values. The
	 * first pass changes subItemMarks itself, so later totals see the copied scores.
	 */
	private List<QuestionMarkResultItemInfo> buildResultItems(
			List<MarkRemarkItemInfo> markRemarkItemInfoList) {
		List<QuestionMarkResultItemInfo> resultItemInfoList = new ArrayList<QuestionMarkResultItemInfo>();

		List<QuestionItemInfo> questionItemInfoList = question.getSub_items();
		if (questionItemInfoList != null && questionItemInfoList.size() > 0) {
			for (int i = 0; i < questionItemInfoList.size(); i++) {
				QuestionItemInfo questionItemInfo = questionItemInfoList.get(i);
				if (markRemarkItemInfoList != null
						&& markRemarkItemInfoList.size() > 0) {
					for (int j = 0; j < markRemarkItemInfoList.size(); j++) {
						MarkRemarkItemInfo markRemarkItemInfo = markRemarkItemInfoList
								.get(j);
						if (!TextUtils.isEmpty(questionItemInfo.getSq_code())
								&& (questionItemInfo.getSq_code().equals(markRemarkItemInfo
										.getSq_code())) && subItemMarks != null
								&& subItemMarks.size() > 0
								&& i < subItemMarks.size()) {
							subItemMarks.get(i).setScore(
									markRemarkItemInfo.getScore());
							subItemMarks.get(i)
									.setQuestion_answer_status(
											markRemarkItemInfo
													.getQuestion_answer_status());
						}
					}
				}
			}
		}

		if (subItemMarks != null && subItemMarks.size() > 0) {

			for (int i = 0; i < subItemMarks.size(); i++) {
				QuestionMarkResultItemInfo item = new QuestionMarkResultItemInfo();
				item.setQuestion_answer_status(subItemMarks.get(i)
						.getQuestion_answer_status());
				item.setScore(subItemMarks.get(i).getScore());
				resultItemInfoList.add(item);
			}

		}

		return resultItemInfoList;
	}

	/**
	 * Returns null when the mapper throws IOException.
	 */
	public String toJson(Object obj) {
		String objString = null;
		try {
			objString = AppStorageConfig.jsonMapper.writeValueAsString(
					obj);
		} catch (IOException e) {

		}

		return objString;
	}

	/**
	 * The listener receives the total from calculateTotalScore together with the changed item.
	 */
	public void setOnscoreChangeListener(OnScoreChangeListener listener) {
		this.scoreChangeListener = listener;
	}

	/**
	 * Builds one remark per score view that has a remark, in view order. Sub entries carry only
	 * the mark index and standard code, and the items list is left unset when there are none.
	 */
	private List<MarkRemarkItemInfo> getScoreResultData() {
		List<MarkRemarkItemInfo> markRemarkItemInfoList = new ArrayList<MarkRemarkItemInfo>();
		if (scoreStandardViews != null && scoreStandardViews.size() > 0) {
			for (int i = 0; i < scoreStandardViews.size(); i++) {
				QuestionScore markRemarkItem = scoreStandardViews.get(i)
						.getMarkRemarkItem();
				if (markRemarkItem != null) {
					MarkRemarkItemInfo item = new MarkRemarkItemInfo();
					List<MarkScoreItem> markRemarkSubItemList = markRemarkItem.getItems();
					if (markRemarkSubItemList != null
							&& markRemarkSubItemList.size() > 0) {
						List<MarkRemarkSubItemInfo> markRemarkSubItemInfos = new ArrayList<MarkRemarkSubItemInfo>();
						for (int j = 0; j < markRemarkSubItemList.size(); j++) {
							MarkScoreItem markRemarkSubItem = markRemarkSubItemList.get(j);
							MarkRemarkSubItemInfo remarkSubItemInfo = new MarkRemarkSubItemInfo();
							remarkSubItemInfo.setMark_index(markRemarkSubItem
									.getMarkIndex());
							remarkSubItemInfo.setStandard_code(markRemarkSubItem
									.getStandardCode());
							markRemarkSubItemInfos.add(remarkSubItemInfo);
						}
						item.setItems(markRemarkSubItemInfos);
					}
					item.setScore(markRemarkItem.getScore());
					item.setSq_code(markRemarkItem.getSqCode());
					item.setQuestion_answer_status(markRemarkItem.getStatus());
					markRemarkItemInfoList.add(item);
				}

			}
		}
		return markRemarkItemInfoList;
	}

	/**
	 * When several remarks share the sq_code, the last one wins because the loop does not stop.
	 * Returns null when markRemarkItems is null or empty or nothing matches; items are set only
	 * when the matched remark has sub entries.
	 */
	private QuestionScore buildMarkRemarkItem(QuestionItemInfo itemInfo) {
		QuestionScore markRemarkItem = null;
		List<MarkScoreItem> markRemarkSubItemList = new ArrayList<MarkScoreItem>();
		if (markRemarkItems != null) {
			List<MarkRemarkItemInfo> markRemarkItemInfoList = markRemarkItems;
			if (markRemarkItemInfoList != null
					&& markRemarkItemInfoList.size() > 0) {
				MarkRemarkItemInfo markRemarkItemInfo = null;
				for (int ii = 0; ii < markRemarkItemInfoList.size(); ii++) {
					if ((itemInfo.getSq_code().equals(markRemarkItemInfoList
							.get(ii).getSq_code()))) {
						markRemarkItemInfo = markRemarkItemInfoList.get(ii);
					}
				}
				if (markRemarkItemInfo != null) {
					markRemarkItem = new QuestionScore();
					List<MarkRemarkSubItemInfo> markRemarkSubItemInfoList = markRemarkItemInfo
							.getItems();
					if (markRemarkSubItemInfoList != null
							&& markRemarkSubItemInfoList.size() > 0) {
						for (int i = 0; i < markRemarkSubItemInfoList.size(); i++) {
							MarkRemarkSubItemInfo markRemarkSubItemInfo = markRemarkSubItemInfoList
									.get(i);
							MarkScoreItem remarkSubItem = new MarkScoreItem();
							remarkSubItem.setMarkIndex(markRemarkSubItemInfo
									.getMark_index());
							remarkSubItem.setStandardCode(markRemarkSubItemInfo
									.getStandard_code());
							markRemarkSubItemList.add(remarkSubItem);
						}
						markRemarkItem.setItems(markRemarkSubItemList);
					}
					markRemarkItem.setSqCode(markRemarkItemInfo.getSq_code());
					markRemarkItem.setScore(markRemarkItemInfo.getScore());
					markRemarkItem.setStatus(markRemarkItemInfo.getQuestion_answer_status());
				}
			}
		}
		return markRemarkItem;
	}

	// 将题目的评分标准转换为评分部件使用的数据
	private QuestionItem toScoreQuestionItem(QuestionItemInfo itemInfo) {
		// Null standards and null mark items are skipped, and a null standards list gives an empty
		// list.
		QuestionItem item = new QuestionItem();
		item.setSqCode(itemInfo.getSq_code());
		List<ScoreStandardInfo> scoreStandardInfoList = itemInfo.getItems();
		List<ScoreStandard> scoreStandardList = new ArrayList<ScoreStandard>();
		if (scoreStandardInfoList != null) {
			for (int i = 0; i < scoreStandardInfoList.size(); i++) {
				ScoreStandardInfo scoreStandardInfo = scoreStandardInfoList
						.get(i);
				List<ScoreStandardItem> scoreStandardItemList = new ArrayList<ScoreStandardItem>();
				if (scoreStandardInfo != null) {
					List<ScoreStandardItemInfo> scoreStandardItemInfoList = scoreStandardInfo
							.getMark_items();
					if (scoreStandardItemInfoList != null) {
						for (int j = 0; j < scoreStandardItemInfoList.size(); j++) {
							ScoreStandardItemInfo scoreStandardItemInfo = scoreStandardItemInfoList
									.get(j);
							if (scoreStandardItemInfo != null) {
								ScoreStandardItem scoreStandardItem = new ScoreStandardItem(
										scoreStandardItemInfo.getScore(),
										scoreStandardItemInfo.getRemark());
								scoreStandardItemList.add(scoreStandardItem);
							}
						}
					}
					ScoreStandard scoreStandard = new ScoreStandard(
							scoreStandardInfo.getStandard_code(),
							scoreStandardInfo.getPaper_id(),
							scoreStandardItemList);
					scoreStandardList.add(scoreStandard);
				}
			}
		}
		item.setItems(scoreStandardList);
		return item;
	}

	/**
	 * Uses the first sub item: the student pane gets the body and the options with the student's
	 * choice at index 0, with tips only in mode 0. The teacher pane always holds the fixed
	 * no-explanation text. No score views are made, so totals come only from stored choice scores.
	 */
	private void renderObjectiveQuestion(QuestionInfo questionInfo) {
		LinearLayout questionView = new LinearLayout(context);
		questionView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout analysisView = new LinearLayout(context);
		analysisView.setOrientation(LinearLayout.VERTICAL);
		if (questionInfo != null && questionInfo.getSub_items() != null
				&& questionInfo.getSub_items().size() > 0) {
			QuestionItemInfo itemInfo = questionInfo.getSub_items().get(0);
			if (itemInfo != null) {
				if (mode == 0) {
					questionView.addView(createQuestionBodyView(
							itemInfo.getBody(),
							context.getResources().getString(
									AppResources.string.str_correctwidget_question_stem),
							null));
					questionView.addView(createOptionAnswerView(
							itemInfo,
							context.getResources().getString(
									AppResources.string.str_correctwidget_student_answer),
							0));
					analysisView.addView(createQuestionBodyView(
							context.getResources().getString(
									AppResources.string.str_correctwidget_no_explan),
							context.getResources().getString(
									AppResources.string.str_correctwidget_analysis),
							null));
				} else {
					questionView.addView(createQuestionBodyView(
							itemInfo.getBody(),
							getQuestionTypeName(itemInfo.getQuestion_type()),
							null));
					questionView.addView(createOptionAnswerView(itemInfo,
							null, 0));
					analysisView.addView(createQuestionBodyView(
							context.getResources().getString(
									AppResources.string.str_correctwidget_no_explan),
							context.getResources().getString(
									AppResources.string.str_correctwidget_analysis),
							null));
				}
			}
		}
		studentContainer.removeAllViews();
		studentContainer.addView(questionView);
		teacherContainer.removeAllViews();
		teacherContainer.addView(analysisView);
	}

	/**
	 * Image data is taken from imageAnswerInfo once, in the constructor, so later loads need a new
	 * adapter; the rendering paths create one for each grid.
	 */
	private class ImageAnswerAdapter extends BaseAdapter {
		private class ImageViewHolder {
			ImageView thumbnail;
		}

		private final String cacheDir = Environment
				.getExternalStorageDirectory().getPath()
				+ "/.slp-teacher/";
		private Context context;
		private List<ImageAnswerItemInfo> imageData;
		private Drawable loadingDrawable;
		private Drawable failedDrawable;
		private DisplayImageOptions displayOptions;

		public ImageAnswerAdapter(Context context) {
			this.context = context;
			ImageAnswerInfo answerInfo = imageAnswerInfo;
			if (answerInfo != null) {
				imageData = answerInfo.getData();
			}

			loadingDrawable = CorrectWidget.this.context.getResources()
					.getDrawable(AppResources.drawable.ic_image_loading);

			failedDrawable = CorrectWidget.this.context.getResources()
					.getDrawable(AppResources.drawable.ic_image_failed);

			// Creates the cache folder under external storage when it is missing.
			File file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			// Images are cached on disk only, and RGB_565 keeps the bitmaps at two bytes per
			// pixel.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(loadingDrawable)
					.showImageForEmptyUri(failedDrawable)
					.showImageOnFail(failedDrawable).cacheInMemory(false)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			int size = 0;
			if (imageData != null) {
				Log.d("CorrectWidget", "mImageData.size():" + imageData.size());
				size = imageData.size();
			} else {
				Log.d("CorrectWidget", "mImageData size = 0");
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads the data through getImageData, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (imageData != null && imageData.size() > 0) {
				ImageViewHolder holder;
				// Rows are recycled through the holder; each bind reloads the image into the
				// reused thumbnail.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							AppResources.layout.item_img_gridview, null);
					holder = new ImageViewHolder();

					holder.thumbnail = (ImageView) convertView
							.findViewById(AppResources.id.iv_item_gridview);
					convertView.setTag(holder);
				} else {
					holder = (ImageViewHolder) convertView.getTag();
				}
				String url = imageData.get(position).getUrl();

				// An empty URL becomes the literal "text". Otherwise a size parameter is appended,
				// which assumes the URL already has a query, so a query ending "id=1" becomes
				// "id=1&size=120".
				if (TextUtils.isEmpty(url)) {
					url = "text";

				} else {
					url = url + "&size=" + 120;
				}

				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(url, holder.thumbnail,
						displayOptions, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								Log.d("CorrectWidget", "onLoadingFailed");
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								Log.d("CorrectWidget", "onLoadingComplete");
							}

						});
			}
			return convertView;
		}

		public List<ImageAnswerItemInfo> getImageData() {
			return imageData;
		}
	}

	/**
	 * Every image URL gets "&size=" with no value, and an empty URL is kept as "", so list
	 * positions match grid positions and the tapped position can be passed as the start index. The
	 * adapter cast holds because both grids use ImageAnswerAdapter.
	 */
	private AdapterView.OnItemClickListener pictureItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ArrayList<String> pictureUrls = new ArrayList<String>();
			List<ImageAnswerItemInfo> imageDates = ((ImageAnswerAdapter) parent
					.getAdapter()).getImageData();
			String url;
			if (imageDates != null && imageDates.size() > 0) {
				for (ImageAnswerItemInfo iaii : imageDates) {
					url = iaii.getUrl();
					if (!TextUtils.isEmpty(url)) {
						url = url + "&" + "size=";
					} else {
						url = "";
					}
					pictureUrls.add(url);
				}
			}
			Intent intent = new Intent();
			intent.setClass(context, PictureExplorerActivity.class);
			intent.putStringArrayListExtra(
					"EXTRA_PICTURE_URLS", pictureUrls);
			intent.putExtra("EXTRA_PICTURE_INDEX",
					position);
			context.startActivity(intent);

		}

	};

	/**
	 * Logs each touch, then leaves handling to the default LinearLayout behaviour.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("CorrectWidget", "onTouchEvent");
		return super.onTouchEvent(event);
	}
}
